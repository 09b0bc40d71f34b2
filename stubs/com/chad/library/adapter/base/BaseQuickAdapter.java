// Stand-in for BaseQuickAdapter of the adapter library com.chad.library (no registry serves it).
// Only what the app calls: one row layout, convert, data updates, an empty view, load more and child clicks.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds a list of items to one row layout through convert. It shows the empty view as the single
 * row while the data is empty and an empty view was set. When the last data row is bound, it asks
 * for the next page by posting to the RecyclerView. Unlike the library's adapter, this stub adds
 * no header, footer or load-more rows: getItemCount counts only data rows or the empty row, and
 * loadMoreEnd(gone) only sets flags instead of hiding a load-more footer.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_EMPTY = 0x10000555;

    private final int mLayoutResId;
    private final List<T> mData = new ArrayList<>();
    // 空布局放在一个固定的容器里, 同一个 View 可以反复设置
    private FrameLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadEnd;
    OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Null when the position is outside the data.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void replaceData(Collection<? extends T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The view is shown as the only row while the data is empty.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 容器可能正显示在列表里, 只改它现有参数的宽高
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        if (lp != null) {
            mEmptyLayout.getLayoutParams().width = lp.width;
            mEmptyLayout.getLayoutParams().height = lp.height;
        }
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Enables load more; the listener is called when the last row is bound.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoading = false;
        mLoadEnd = false;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        mLoading = false;
    }

    /**
     * This page has arrived; more pages may follow.
     */
    public void loadMoreComplete() {
        mLoading = false;
        mLoadEnd = false;
    }

    /**
     * No more pages.
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No more pages. Without a footer view, gone changes nothing here.
     */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadEnd = true;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    private boolean showEmpty() {
        return mData.isEmpty() && mEmptyLayout != null;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            view = mEmptyLayout;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        }
        K holder = createBaseViewHolder(view);
        holder.mAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            return;
        }
        convert(holder, mData.get(position));
        if (position == mData.size() - 1) {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        if (!mLoadMoreEnable || mLoading || mLoadEnd || mLoadMoreListener == null || mRecyclerView == null) {
            return;
        }
        mLoading = true;
        // 不在布局过程中回调
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreEnable && !mLoadEnd) {
                    mLoadMoreListener.onLoadMoreRequested();
                } else {
                    mLoading = false;
                }
            }
        });
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
