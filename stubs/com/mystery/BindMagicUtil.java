// Stand-in for BindMagicUtil of the tab indicator library com.mystery (no registry serves it):
// builds one BadgePagerTitleView per title in a MagicIndicator and keeps the tabs and a ViewPager in step.
package com.mystery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mystery.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.List;

public class BindMagicUtil {
    /**
     * Badge tabs. Each getPositions() hands out a new map, which the next BindMagicUtil created with
     * this style keeps and refills on every bind, so two tab rows never share their badges.
     */
    public static final BadgeStyle BADGE = new BadgeStyle();

    private final Context mContext;
    private final boolean mAdjustMode;
    private final int mMinWidth;
    private final SparseArray<BadgePagerTitleView> mPositions;
    private final ViewPager mViewPager;
    private final MagicIndicator mIndicator;

    private BindMagicUtil(Builder builder, ViewPager viewPager, MagicIndicator indicator) {
        mContext = builder.mContext;
        mAdjustMode = builder.mAdjustMode;
        mMinWidth = builder.mMinWidth;
        mPositions = builder.mStyle == null ? null : builder.mStyle.mPositions;
        mViewPager = viewPager;
        mIndicator = indicator;
        // 翻页时选中对应的 tab
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.select(position);
            }
        });
    }

    public void bind(List<String> titles) {
        bind(titles, mViewPager.getCurrentItem());
    }

    /**
     * Rebuilds the tabs for titles and selects current.
     */
    public void bind(List<String> titles, int current) {
        if (mPositions != null) {
            mPositions.clear();
        }
        mIndicator.removeTabs();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            BadgePagerTitleView tab = new BadgePagerTitleView(mContext);
            tab.getTitleView().setText(titles.get(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params;
            if (mAdjustMode) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tab.setMinimumWidth(mMinWidth);
            }
            mIndicator.addTab(tab, params);
            if (mPositions != null) {
                mPositions.put(i, tab);
            }
        }
        mIndicator.select(current);
    }

    /**
     * Tab style with a badge; getPositions() holds the tab views keyed by tab position.
     */
    public static class BadgeStyle {
        private SparseArray<BadgePagerTitleView> mPositions = new SparseArray<>();

        public SparseArray<BadgePagerTitleView> getPositions() {
            mPositions = new SparseArray<>();
            return mPositions;
        }
    }

    public static class Builder {
        private final Context mContext;
        private boolean mAdjustMode;
        private int mMinWidth;
        private BadgeStyle mStyle;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * true: the tabs share the indicator's width equally.
         */
        public Builder setAdjustMode(boolean adjustMode) {
            mAdjustMode = adjustMode;
            return this;
        }

        /**
         * Smallest tab width in pixels (when not in adjust mode).
         */
        public Builder setMinWidth(int minWidth) {
            mMinWidth = minWidth;
            return this;
        }

        public Builder badgePageView(BadgeStyle style) {
            mStyle = style;
            return this;
        }

        public BindMagicUtil create(ViewPager viewPager, MagicIndicator indicator) {
            return new BindMagicUtil(this, viewPager, indicator);
        }
    }
}
