// Stand-in for PageNavigationView of the bottom tab library me.majiajie.pagerbottomtabstrip (no registry serves it):
// a row of icon + title tabs built by material()...build().
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    public class MaterialBuilder {
        private final List<TabItem> mItems = new ArrayList<>();

        /**
         * One tab: its icon, its icon when selected, its title and the title's color when selected.
         */
        public MaterialBuilder addItem(int drawableRes, int checkedDrawableRes, String title, int checkedColor) {
            mItems.add(new TabItem(getContext(), drawableRes, checkedDrawableRes, title, checkedColor));
            return this;
        }

        public NavigationController build() {
            removeAllViews();
            for (TabItem item : mItems) {
                addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            return new NavigationController(mItems);
        }
    }

    static class TabItem extends LinearLayout {
        private static final int COLOR_NORMAL = 0xFF999999;
        private final ImageView mIcon;
        private final TextView mTitle;
        private final int mDrawableRes;
        private final int mCheckedDrawableRes;
        private final int mCheckedColor;

        TabItem(Context context, int drawableRes, int checkedDrawableRes, String title, int checkedColor) {
            super(context);
            mDrawableRes = drawableRes;
            mCheckedDrawableRes = checkedDrawableRes;
            mCheckedColor = checkedColor;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
            mIcon = new ImageView(context);
            addView(mIcon, new LayoutParams(iconSize, iconSize));
            mTitle = new TextView(context);
            mTitle.setText(title);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setChecked(false);
        }

        void setChecked(boolean checked) {
            mIcon.setImageResource(checked ? mCheckedDrawableRes : mDrawableRes);
            mTitle.setTextColor(checked ? mCheckedColor : COLOR_NORMAL);
            setSelected(checked);
        }
    }
}
