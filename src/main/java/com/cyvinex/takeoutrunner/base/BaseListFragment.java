/*
 * Applies the same refresh and load-more list pattern to fragments built on BaseLazyFragment.
 * initView inflates getLayoutId() and looks up the refresh layout, list and container.
 * onViewCreated does the adapter and presenter setup only on its first run, then calls
 * initChildData. initData is final and only forwards to startLoadData. lazyLoad defers to the
 * superclass only until a success has set isLoaded. As in the activity version, success resets the
 * refresh spinner and load-more footer before successChild receives the data.
 */
package com.cyvinex.takeoutrunner.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.mvp.base.Contract;

public abstract class BaseListFragment<T, E> extends BaseLazyFragment implements Contract.PV<T>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public BasePresenter<T> mPresenter;
    public BaseQuickAdapter<E, BaseViewHolder> mAdapter;
    public SwipeRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public FrameLayout mContainer;
    public boolean isRefresh = true;
    /**
     * Limits setup in onViewCreated to one run per fragment instance; any later call skips it
     * entirely.
     */
    private boolean isViewCreated = false;
    /**
     * Set on the first success and never cleared in this class; from then on lazyLoad stops
     * calling the superclass.
     */
    private boolean isLoaded = false;


    @Override
    protected final View initView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the view is only returned to the caller, not added to
        // the container here.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mContainer = rootView.findViewById(R.id.fl_container);
        return rootView;
    }

    protected abstract int layoutResId();

    /**
     * An overriding layout must still contain swipeRefresh and recyclerView, since onViewCreated
     * calls methods on both lookups.
     */
    protected int getLayoutId() {
        return R.layout.fragment_baselist;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isViewCreated) {
            isViewCreated = true;
            mRefreshLayout.setOnRefreshListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new ListAdapter(layoutResId());
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
            mPresenter=createPresenter();
            initChildData();
        }
    }

    protected abstract void initChildData();

    protected abstract BasePresenter<T> createPresenter();


    protected abstract void convert(BaseViewHolder helper, E item);

    @Override
    public void onRefresh() {
        // When no presenter exists yet, the gesture does nothing and isRefresh keeps its previous
        // value.
        if (mPresenter != null) {
            isRefresh = true;
            mPresenter.onRefresh();
        }
    }

    public abstract void successChild(T t);

    @Override
    public final void success(T t) {
        // Set before anything else, so even a subclass exception in successChild leaves the
        // fragment marked as loaded.
        isLoaded = true;
        mRefreshLayout.setRefreshing(false);
        mAdapter.loadMoreComplete();
        successChild(t);
    }

    @Override
    protected void lazyLoad() {
        // Once the first success has arrived, later lazy-load triggers are ignored.
        if (!isLoaded) super.lazyLoad();
    }

    @Override
    protected final void initData() {
        startLoadData();
    }

    protected abstract void startLoadData();

    @Override
    public  void noData() {
        // Inflates a fresh empty view on every call, unlike the activity version, which reuses
        // one.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_nodata, mRecyclerView,false);
        mAdapter.setEmptyView(inflate);
    }

    @Override
    public  void moreEnd() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void hideProgress() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Cleared before the request so the result is recognised as an appended page.
        isRefresh = false;
        mPresenter.onLoadMore();
    }

    private class ListAdapter extends BaseQuickAdapter<E, BaseViewHolder> {
        ListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, E e) {
            BaseListFragment.this.convert(baseViewHolder, e);
        }
    }
}
