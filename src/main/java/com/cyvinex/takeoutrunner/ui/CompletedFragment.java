/*
 * Shows completed orders in two tabs, takeaway and errand, each an order list created with status
 * "5", and keeps the count badges on the tab titles up to date. initData builds the pager, binds
 * the indicator with badge titles and keeps their position map. It then fetches the counts at once
 * and starts a repeating two-minute timer. Counts are also fetched again when a NumEvent arrives
 * on EventBus after the badges exist. onDestroy unregisters from EventBus and stops the timer.
 */
package com.cyvinex.takeoutrunner.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.BaseLazyFragment;
import com.cyvinex.takeoutrunner.base.BasePagerAdapter;
import com.cyvinex.takeoutrunner.bean.NumBean;
import com.cyvinex.takeoutrunner.event.NumEvent;
import com.mystery.BindMagicUtil;
import com.mystery.MagicIndicator;
import com.mystery.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompletedFragment extends BaseLazyFragment {

    private MagicIndicator mTabLayout;
    private ViewPager mViewpager;
    private CountDownTimer mTimer;
    private SparseArray<BadgePagerTitleView> mPositions;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the home layout and hides its two spinners, which this screen doesn't use.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewpager = view.findViewById(R.id.viewpager);
        view.findViewById(R.id.spinner).setVisibility(View.GONE);
        view.findViewById(R.id.spinner_newTask).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // Both lists get "5". The order of fragments here must match the order of titles and the
        // badge positions 0 and 1 that getNum writes.
        fragmentList.add(OrderFragment.newInstance("5"));
        fragmentList.add(OrderErrandFragment.newInstance("5"));

        titles.add(getString(R.string.takeawayOrder));
        titles.add(getString(R.string.errandOrder));

        mViewpager.setAdapter(new BasePagerAdapter<>(getChildFragmentManager(), fragmentList, titles));

        // Badge title views keyed by tab position, taken from the shared BindMagicUtil.BADGE
        // object; getNum looks up tabs 0 and 1 in it.
        mPositions = BindMagicUtil.BADGE.getPositions();

        new BindMagicUtil.Builder(mContext)
                .setAdjustMode(true)
                .badgePageView(BindMagicUtil.BADGE)
                .create(mViewpager, mTabLayout)
                .bind(titles);

        // One fetch right away so the badges don't wait for the first timer tick.
        getNum();
        createCountTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so a NumEvent can come before initData has
        // set mPositions; numEvent skips it then, and initData reads the counts when shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    @Subscribe
    public void numEvent(NumEvent event) {
        if (mPositions != null) {
            getNum();
        }
    }

    private void createCountTimer() {
        // The same never-ending countdown: Long.MAX_VALUE ms in total with a tick every 120000 ms
        // refreshes the counts every two minutes while the fragment lives.
        mTimer = new CountDownTimer(Long.MAX_VALUE, 60 * 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getNum();
            }

            @Override
            public void onFinish() {
                this.cancel();
            }
        };

        mTimer.start();
    }

    /**
     * 获取待完成数量
     */
    private void getNum() {
        RetrofitUtils.create().getNum().enqueue(new JsonCallBack<NumBean>() {

            @Override
            public void success(NumBean data) {
                // A missing position makes SparseArray.get return null, and the view may not be a
                // TextView; either exception is caught and printed, and the badges keep their old
                // text.
                try {
                    TextView typeOne = (TextView) mPositions.get(0).getBadgeView();
                    // Tab 0 (takeaway) shows order1_num4 and tab 1 (errand) shows order2_num4.
                    typeOne.setText(data.getOrder1_num4());
                    TextView typeTwo = (TextView) mPositions.get(1).getBadgeView();
                    typeTwo.setText(data.getOrder2_num4());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {

            }
        });
    }
}
