/*
 * Settlement screen showing the runner's balance above a paged list of settlement records.
 * initData adds a header with the balance and a withdraw button into the base container and shows
 * the balance cached under runnerInfo at once. It then refreshes that balance from the server and
 * starts the record load through SettleRecordPresenter. Results reach successChild, which replaces
 * or appends rows, and convert draws each row. A WithDrawEvent on the main thread reloads both
 * balance and list; the activity is registered with EventBus between onCreate and onDestroy.
 */
package com.cyvinex.takeoutrunner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.BaseListActivity;
import com.cyvinex.takeoutrunner.bean.RunnerInfoBean;
import com.cyvinex.takeoutrunner.bean.SettleBean;
import com.cyvinex.takeoutrunner.decoration.IntervalDecoration;
import com.cyvinex.takeoutrunner.event.WithDrawEvent;
import com.cyvinex.takeoutrunner.mvp.SettleRecordPresenter;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.cyvinex.takeoutrunner.utis.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当前结算
 */
public class SettleNowActivity extends BaseListActivity<List<SettleBean>, SettleBean> {
    TextView tvMoney;
    CardView cvWithDraw;

    @Override
    protected int layoutResId() {
        return R.layout.item_settlenow;
    }

    @Override
    protected String titleBar() {
        return getString(R.string.settle);
    }

    @Override
    protected BasePresenter<List<SettleBean>> createPresenter() {
        return new SettleRecordPresenter(this);
    }

    @Override
    protected void initData() {
        // Spacing between rows comes from the c1 dimension, converted to whole pixels.
        int space = getResources().getDimensionPixelSize(R.dimen.c1);
        mRecyclerView.addItemDecoration(new IntervalDecoration(space));
        // With a parent given, inflate attaches the layout to mLlContainer and returns that
        // container, so the lookups below search all of it.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_settlenow, mLlContainer);
        tvMoney = rootView.findViewById(R.id.tv_money);
        cvWithDraw = rootView.findViewById(R.id.cv_withDraw);
        cvWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WithDrawActivity.class));
            }
        });
        bindToolBar();
        // The cached object gives an immediate balance; it is null before any save, which
        // refreshUI ignores.
        refreshUI((RunnerInfoBean) PrefsUtils.getObject(mContext, "runnerInfo"));
        getInfo();
        getRecord();
    }


    private void refreshUI(RunnerInfoBean info) {
        // Null input leaves the old text. Each non-null result is saved back under runnerInfo, so
        // the next visit starts from the latest balance.
        if (info != null) {
            PrefsUtils.saveObject(mContext, "runnerInfo", info);
            tvMoney.setText(String.format("%s", StringUtil.getStr(info.getMoney())));
        }
    }

    private void getInfo() {
        RetrofitUtils.create().getInfo().enqueue(new JsonCallBack<RunnerInfoBean>() {
            @Override
            public void success(RunnerInfoBean info) {
                refreshUI(info);
            }

            // On failure the cached balance stays on screen.
            @Override
            public void failure() {

            }
        });
    }

    private void getRecord() {
        mPresenter.startLoad();
    }

    @Override
    public void successChild(List<SettleBean> list) {
        // isRefresh, kept by the base class, chooses between replacing the list on refresh and
        // appending a further page.
        if (isRefresh) {
            mAdapter.replaceData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SettleBean item) {
        helper.setText(R.id.tv_meta, item.getMeta())
                .setText(R.id.tv_amount, item.getAmount())
                .setText(R.id.tv_reason, item.getReason())
                .setText(R.id.tv_create_time, item.getCreat_time());
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Status 3 shows refused and reveals the reason line, and 2 shows passed. Any other value,
        // for example 1, shows pending review with the reason hidden.
        int status = item.getStatus();
        if (status == 3) {
            tvStatus.setText(getString(R.string.Refuse));
        } else if (status == 2) {
            tvStatus.setText(getString(R.string.Passed));
        } else {
            tvStatus.setText(getString(R.string.pendingReview));
        }

        helper.getView(R.id.tv_reason).setVisibility(status == 3 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void withDrawEvent(WithDrawEvent event) {
        getInfo();
        // Refetches the balance and refreshes the record list through the base onRefresh.
        onRefresh();
    }
}
