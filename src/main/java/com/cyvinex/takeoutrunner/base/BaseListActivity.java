/*
 * Provides the shared pull-to-refresh, load-more list screen that activity subclasses fill in.
 * onCreate loads the common layout, titles the toolbar from titleBar(), and wires a RecyclerView
 * whose adapter hands each row to the subclass's convert. It then creates the presenter and calls
 * initData. Refresh and load-more gestures record the request kind in isRefresh and call the
 * presenter. Each success stops the refresh spinner, the load-more footer and the loading dialog
 * before the data reaches successChild.
 */
package com.cyvinex.takeoutrunner.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.mvp.base.Contract;
import com.cyvinex.takeoutrunner.ui.BaseActivity;
import com.cyvinex.takeoutrunner.utis.MyToolBar;

public abstract class BaseListActivity<T, E> extends BaseActivity implements Contract.PV<T>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Assigned from createPresenter in onCreate; onRefresh and onLoadMoreRequested call it
     * directly, so it must exist before the user can swipe or scroll.
     */
    public BasePresenter<T> mPresenter;
    public BaseQuickAdapter<E, BaseViewHolder> mAdapter;
    public SwipeRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public LinearLayout mLlContainer;
    /**
     * True after a pull-to-refresh and false after a load-more request, so subclasses can tell
     * which request a result answers; it starts true so the first load counts as a refresh.
     */
    public boolean isRefresh = true;
    public TextView tvNoData;
    /**
     * Empty-state view, inflated once against the RecyclerView with attachToRoot false so it gets
     * list-style layout params without being added; noData reuses this same instance.
     */
    private View inflate;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baselist);
        bindToolbar(titleBar());
        mLlContainer = findViewById(R.id.ll_container);
        mRefreshLayout = findViewById(R.id.swipeRefresh);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_nodata, mRecyclerView,false);
        tvNoData = inflate.findViewById(R.id.tv_noData);
        mAdapter = new ListAdapter(layoutResId());
        // BaseQuickAdapter calls onLoadMoreRequested when the RecyclerView scrolls near its last
        // item.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is created before initData, so initData can already use mPresenter.
        mPresenter=createPresenter();
        initData();

    }
    /**
     * Uses the toolbar from activity_baselist; its icon calls onBackPressed, so tapping it acts
     * like the back key.
     */
    public void bindToolbar(String s) {
        MyToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setTvTitle(s)
                .setIconOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
    }

    protected abstract void initData();

    protected abstract BasePresenter<T> createPresenter();

    protected abstract String titleBar();

    protected abstract int layoutResId();

    /**
     * Binds one item to its row; ListAdapter forwards every row it binds to this method.
     */
    protected abstract void convert(BaseViewHolder helper, E item);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        // Set before the presenter call so the flag already matches when success arrives.
        isRefresh=true;
        mPresenter.onRefresh();
    }
    public abstract void successChild(T t);
    @Override
    public final void success(T t) {
        mRefreshLayout.setRefreshing(false);
        // Returns the footer to its idle state so a later scroll can request the next page again.
        mAdapter.loadMoreComplete();
        mLoadingDialog.dismiss();
        successChild(t);
    }

    @Override
    public void noData() {
        mAdapter.setEmptyView(inflate);
    }

    @Override
    public void moreEnd() {
        // Marks the list as fully loaded; the adapter shows its end footer and stops requesting
        // more pages.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void hideProgress() {
        // Stops only the pull-to-refresh spinner; the load-more footer and the loading dialog are
        // left as they are.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh=false;
        mPresenter.onLoadMore();
    }

    /**
     * A non-static inner class, so it can call the outer class's convert for each item.
     */
    private class ListAdapter extends BaseQuickAdapter<E, BaseViewHolder> {
        ListAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, E e) {
            BaseListActivity.this.convert(baseViewHolder, e);
        }


    }
}
