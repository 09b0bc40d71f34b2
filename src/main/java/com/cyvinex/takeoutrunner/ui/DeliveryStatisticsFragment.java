/*
 * Shows the runner's delivery statistics as a two-column grid of label and value cards. The
 * presenter loads one RunnerInfoBean. successChild flattens it into eight items in a fixed order
 * and replaces the adapter's data. convert then writes each item's value and label into a card.
 * Load-more is switched off because one response carries all the data.
 */
package com.cyvinex.takeoutrunner.ui;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.base.BaseListFragment;
import com.cyvinex.takeoutrunner.bean.RunnerInfoBean;
import com.cyvinex.takeoutrunner.bean.StatisticeItemBean;
import com.cyvinex.takeoutrunner.decoration.StatisticGridItemDecoration;
import com.cyvinex.takeoutrunner.mvp.RunnerInfoPresenter;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DeliveryStatisticsFragment extends BaseListFragment<RunnerInfoBean, StatisticeItemBean> {

    /**
     * Rebuilt on every successful load and cleared first, so a reload doesn't append a second set
     * of eight.
     */
    private List<StatisticeItemBean> mItems = new ArrayList<>();

    @Override
    protected BasePresenter<RunnerInfoBean> createPresenter() {
        return new RunnerInfoPresenter(this);
    }

    @Override
    protected void initChildData() {
        mRecyclerView.addItemDecoration(new StatisticGridItemDecoration(mContext) {
            @Override
            protected boolean[] getItemSidesIsHaveOffsets(int position) {
                boolean[] sides = new boolean[]{false, false, false, false};
                switch (position % 2) {
                    case 0:
                        sides[2] = true;
                        sides[3] = true;
                        break;
                    case 1:
                        sides[3] = true;
                        break;
                }
                return sides;
            }
        });

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // Full width but wrap-content height, so the grid is only as tall as its cards.
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);

        int top = getResources().getDimensionPixelOffset(R.dimen.c15);
        int intervalLength = getResources().getDimensionPixelOffset(R.dimen.c20);

        // Side padding is c20 and top padding c15, with none at the bottom.
        mRecyclerView.setPadding(intervalLength, top, intervalLength, 0);

        // No paging: the eight items come from a single response.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void startLoadData() {
        mPresenter.startLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delivery_statistics;
    }

    @Override
    public void successChild(RunnerInfoBean data) {
        mAdapter.loadMoreComplete();
        mItems.clear();
        // This order lays out the grid: each two-column row pairs an income with its delivery
        // count, e.g. items 0 and 1 are today's income and today's deliveries, and the last row is
        // the cumulative income and order count.
        createModel(getString(R.string.income_today), data.getRunner_today());
        createModel(getString(R.string.delivery_quantity), data.getRunner_today_num());
        createModel(getString(R.string.income_7), data.getRunner_7());
        createModel(getString(R.string.delivery_quantity), data.getRunner_7_num());
        createModel(getString(R.string.income_30), data.getRunner_30());
        createModel(getString(R.string.delivery_quantity), data.getRunner_30_num());
        createModel(getString(R.string.income_cumulative), data.getRunner_total());
        createModel(getString(R.string.oddNumber_cumulative), data.getRunner_total_num());
        mAdapter.replaceData(mItems);
    }


    private void createModel(String name, String value) {
        StatisticeItemBean itemBean = new StatisticeItemBean(name, value);
        mItems.add(itemBean);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_statistice;
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticeItemBean item) {
        helper.setText(R.id.tv_num, item.getValue());
        helper.setText(R.id.tv_title, item.getName());
    }


}
