// Stand-in for MagicIndicator of the tab indicator library com.mystery (no registry serves it):
// a horizontally scrolling row of tab views, filled by BindMagicUtil.
package com.mystery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class MagicIndicator extends HorizontalScrollView {
    private final LinearLayout mTabs;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // 内容不足一屏时撑满, 平分模式下各个 tab 按权重分宽度
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void removeTabs() {
        mTabs.removeAllViews();
    }

    void addTab(View tab, LinearLayout.LayoutParams params) {
        mTabs.addView(tab, params);
    }

    /**
     * Marks the tab at position as selected and scrolls it into sight.
     */
    void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
        }
        final View tab = mTabs.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
