/*
 * Task screen with a spinner that chooses between the takeaway set (index 0) and the errand set of
 * order pages, each shown as three tabs with count badges. The chosen index is stored under
 * order_index and restored on load. refreshUI rebuilds the fragment and title lists, hands them to
 * the pager adapter and rebinds the tab indicator on the last selected tab. Badge counts come from
 * getNum, which runs on every rebuild, on each timer tick and on each NumEvent. It copies values
 * from the response into badge views by reflective field lookup.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.BaseLazyFragment;
import com.cyvinex.takeoutrunner.base.BasePagerAdapter;
import com.cyvinex.takeoutrunner.bean.NumBean;
import com.cyvinex.takeoutrunner.event.NumEvent;
import com.cyvinex.takeoutrunner.utis.FontManager;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.mystery.BindMagicUtil;
import com.mystery.MagicIndicator;
import com.mystery.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.tang.spinner.NiceSpinner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的任务
 */

public class ToBeCompletedFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener {

    private MagicIndicator mTabLayout;
    private ViewPager mViewPager;
    private BasePagerAdapter<Fragment> mPagerAdapter;
    /**
     * Reused across set switches: cleared and refilled by createTakeaway or createErrand, then
     * passed to the adapter and indicator.
     */
    private List<Fragment> mFragmentLists = new ArrayList<>();
    private List<String> mTitleLists = new ArrayList<>();
    private NiceSpinner mNiceSpinner;
    private CountDownTimer mTimer;
    /**
     * Taken from BindMagicUtil.BADGE by reference and looked up by tab index; getNum only fills
     * badges for entries present when its response arrives.
     */
    private SparseArray<BadgePagerTitleView> mPositions;
    /**
     * Set by onPageSelected and reused when the set changes, so switching sets keeps the same tab
     * index.
     */
    private int currentTab;
    private NiceSpinner mSpinnerTask;
    /**
     * Chooses the order1 or order2 prefix of the count field names.
     */
    private boolean isTakeaway = true;
    private BindMagicUtil bindMagicUtil;

    public ToBeCompletedFragment() {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.viewpager);
        mNiceSpinner = view.findViewById(R.id.spinner);
        mSpinnerTask = view.findViewById(R.id.spinner_newTask);
        return view;
    }

    @Override
    protected void initData() {
        FontManager.fontSwitch(mContext, mNiceSpinner);
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.newTask)));
        mSpinnerTask.attachDataSource(dataset);
        // Defaults to 0, the takeaway set, before any choice is saved.
        int orderIndex = PrefsUtils.getInt(mContext, "order_index", 0);
        mSpinnerTask.setSelectedIndex(orderIndex);
        mSpinnerTask.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrefsUtils.setInt(mContext, "order_index", position);
                refreshUI(position);
            }
        });

        mPagerAdapter = new BasePagerAdapter<>(getChildFragmentManager());
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(mPagerAdapter);

        //tablayout的宽度
        int itemWidth = getResources().getDisplayMetrics().widthPixels / 3;
        mPositions = BindMagicUtil.BADGE.getPositions();
        bindMagicUtil = new BindMagicUtil.Builder(mContext)
                .setMinWidth(itemWidth)
                .badgePageView(BindMagicUtil.BADGE)
                .create(mViewPager, mTabLayout);

        refreshUI(orderIndex);
        // Started after the first rebuild so mPositions and the lists are in place.
        createCountTimer();
    }

    /**
     * isTakeaway is set before createData because getNum builds field names from it. Clearing
     * mPositions drops the title views of the previous page set.
     */
    private void refreshUI(int position) {
        isTakeaway = position == 0;
        mPositions.clear();
        createData(position);
        mPagerAdapter.replaceAll(mTitleLists, mFragmentLists);
        bindMagicUtil.bind(mTitleLists, currentTab);
        mViewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelled so the timer stops calling getNum after the fragment is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * This uses the default thread mode, so the handler runs on the posting thread. getNum only
     * enqueues a request. A page that was never shown has no badges yet; initData reads the counts
     * when it is.
     */
    @Subscribe
    public void numEvent(NumEvent event) {
        if (mPositions != null) {
            getNum();
        }
    }

    private void createCountTimer() {
        // 每两分钟刷新一次角标数量
        mTimer = new CountDownTimer(Long.MAX_VALUE, 120000L) {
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

    private void getNum() {
        RetrofitUtils.create().getNum().enqueue(new JsonCallBack<NumBean>() {
            @Override
            public void success(NumBean numBean) {
                // The loop index is used as the SparseArray key, so it expects keys 0 up to size
                // minus 1.
                for (int i = 0; i < mPositions.size(); i++) {
                    reflectValue(numBean, i);
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    private void reflectValue(NumBean numBean, int pos) {
        TextView badgeView = (TextView) mPositions.get(pos).getBadgeView();
        Class<? extends NumBean> aClass = numBean.getClass();

        try {
            // Builds the field name from the set and the tab: the errand set's second tab (pos 1)
            // reads order2_num2, and the takeaway set's first tab reads order1_num1.
            Field declaredField = aClass.getDeclaredField(String.format("order%s_num%s", isTakeaway ? 1 : 2, pos + 1));
            declaredField.setAccessible(true);
            Object value = declaredField.get(numBean);
            // The field must hold a String; a missing field or another type is caught and printed,
            // leaving the badge text as it was.
            badgeView.setText((String) value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createData(int position) {
        if (position == 0) {
            createTakeaway();
        } else {
            createErrand();
        }
        // Counts are requested on every rebuild so the new set's badges are filled.
        getNum();
    }

    private void createTakeaway() {
        mTitleLists.clear();
        mFragmentLists.clear();
        // Fragment i pairs with title i below, and with the numN suffix N = i + 1 used for its
        // badge.
        mFragmentLists.add(OrderFragment.newInstance("newTask"));
        mFragmentLists.add(OrderFragment.newInstance("3"));
        mFragmentLists.add(OrderFragment.newInstance("4"));
        mTitleLists.add(getString(R.string.newTask));
        mTitleLists.add(getString(R.string.toBePickUp));
        mTitleLists.add(getString(R.string.delivering));
    }

    private void createErrand() {
        mTitleLists.clear();
        mFragmentLists.clear();
        // Same arguments, titles and order as the takeaway set, with the errand fragment type.
        mFragmentLists.add(OrderErrandFragment.newInstance("newTask"));
        mFragmentLists.add(OrderErrandFragment.newInstance("3"));
        mFragmentLists.add(OrderErrandFragment.newInstance("4"));
        mTitleLists.add(getString(R.string.newTask));
        mTitleLists.add(getString(R.string.toBePickUp));
        mTitleLists.add(getString(R.string.delivering));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so refreshUI can reselect this tab after a set switch.
        currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
