package com.cyvinex.takeoutrunner.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical gap of a fixed pixel size between list items; the first item gets none above it.
 */
public class IntervalDecoration extends RecyclerView.ItemDecoration {

    private final int mInterval;

    public IntervalDecoration(int interval) {
        mInterval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = mInterval;
        }
    }
}
