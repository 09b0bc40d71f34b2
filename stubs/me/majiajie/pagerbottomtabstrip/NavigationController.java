// Stand-in for NavigationController of the bottom tab library me.majiajie.pagerbottomtabstrip (no registry serves it):
// keeps the tabs of a PageNavigationView and a ViewPager in step.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class NavigationController {
    private final List<PageNavigationView.TabItem> mItems;

    NavigationController(List<PageNavigationView.TabItem> items) {
        mItems = items;
    }

    public int getItemCount() {
        return mItems.size();
    }

    /**
     * A tab click shows its page; paging selects the page's tab.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            mItems.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(i == position);
        }
    }
}
