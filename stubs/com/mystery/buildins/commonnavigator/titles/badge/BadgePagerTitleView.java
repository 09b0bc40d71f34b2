// Stand-in for BadgePagerTitleView of the tab indicator library com.mystery (no registry serves it):
// a tab holding its title and a small badge; the badge shows while it has text.
package com.mystery.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BadgePagerTitleView extends FrameLayout {
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF222222;

    private final TextView mTitleView;
    private final TextView mBadgeView;

    public BadgePagerTitleView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        setPadding(pad, 0, pad, 0);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setTextColor(COLOR_NORMAL);
        mTitleView.setSingleLine();
        row.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBadgeView = new TextView(context);
        mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mBadgeView.setTextColor(Color.WHITE);
        mBadgeView.setGravity(Gravity.CENTER);
        mBadgeView.setMinWidth((int) (16 * density));
        mBadgeView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF3B30);
        bg.setCornerRadius(8 * density);
        mBadgeView.setBackground(bg);
        mBadgeView.setVisibility(GONE);
        // 有文字才显示角标
        mBadgeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBadgeView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) (16 * density));
        badgeParams.gravity = Gravity.TOP;
        badgeParams.leftMargin = (int) (2 * density);
        row.addView(mBadgeView, badgeParams);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * The badge, a TextView.
     */
    public View getBadgeView() {
        return mBadgeView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTitleView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
