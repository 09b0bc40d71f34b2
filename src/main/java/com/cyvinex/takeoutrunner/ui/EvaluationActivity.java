/*
 * Lists the runner's evaluations page by page. The presenter loads lists of EvaluationBean, and
 * successChild replaces the shown rows on a refresh and appends them otherwise. convert fills each
 * row with avatar, name, time, comment, content and a set of tags. initData only adds row spacing
 * and starts the first load.
 */
package com.cyvinex.takeoutrunner.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.base.BaseListActivity;
import com.cyvinex.takeoutrunner.bean.EvaluationBean;
import com.cyvinex.takeoutrunner.decoration.IntervalDecoration;
import com.cyvinex.takeoutrunner.mvp.EvaluationPresenter;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.utis.ImgUtil;
import com.cyvinex.takeoutrunner.widget.tag.FlowTagLayout;
import com.cyvinex.takeoutrunner.widget.tag.TagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluationActivity extends BaseListActivity<List<EvaluationBean>, EvaluationBean> {

    @Override
    protected String titleBar() {
        return getString(R.string.main_MessageEvaluation);
    }

    @Override
    protected BasePresenter<List<EvaluationBean>> createPresenter() {
        return new EvaluationPresenter(this);
    }

    @Override

    protected void initData() {
        // c10 is converted to pixels and used as the gap between rows.
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.c10);
        mRecyclerView.addItemDecoration(new IntervalDecoration(itemSpace));
        mPresenter.startLoad();
    }

    @Override
    public void successChild(List<EvaluationBean> data) {
        // isRefresh comes from BaseListActivity; when true the page replaces what is shown, so a
        // refresh doesn't duplicate rows.
        if (isRefresh) {
            mAdapter.replaceData(data);
        } else {
            mAdapter.addData(data);
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_evaltation;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationBean item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImgUtil.into(mContext, item.getUser_avatar(), ivAvatar);
        helper.setText(R.id.tv_name, item.getU_name()).setText(R.id.tv_create_time, item.getCreate_time());
        helper.setText(R.id.tv_comment, item.getRunner_comment());
        helper.setText(R.id.tv_content, item.getRunner_content());
        FlowTagLayout tagLayout = helper.getView(R.id.tagLayout);
        // A new TagAdapter on each bind, so a recycled row never shows the previous item's tags.
        TagAdapter adapter = new TagAdapter(mContext);
        tagLayout.setAdapter(adapter);

        String runnerTags = item.getRunner_tags();
        // Tags arrive as one comma-separated string, e.g. "a,b" gives two tags; null or empty
        // gives an empty list, which still clears the row.
        if (!TextUtils.isEmpty(runnerTags)) {
            adapter.clearAndAddAll(Arrays.asList(runnerTags.split(",")));
        } else {
            adapter.clearAndAddAll(new ArrayList<>());
        }
    }
}
