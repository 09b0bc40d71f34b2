/*
 * Draws grid dividers for a RecyclerView, with the subclass deciding for each adapter position
 * which of the four sides gets one. getItemOffsets reserves mDividerWidth pixels on each chosen
 * side, and onDraw paints a filled rectangle into that reserved strip for every attached child.
 * Both rely on getItemSidesIsHaveOffsets returning the same flags for the same position.
 * Horizontal lines are stretched over the neighbouring vertical strips so the corners join.
 */
package com.cyvinex.takeoutrunner.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvinex.takeoutrunner.R;

/**
 * Grid divider whose sides are chosen per item by the subclass. The flags are ordered
 * [left, top, right, bottom]; each set side gets a 1dp offset with a light grey line drawn in it.
 */
public abstract class StatisticGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private final int mDividerWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StatisticGridItemDecoration(Context context) {
        // Width and colour are read once from resources. A width of 0 reserves no space and draws
        // nothing visible.
        mDividerWidth = context.getResources().getDimensionPixelSize(R.dimen.helpers_divider_width);
        mPaint.setColor(ContextCompat.getColor(context, R.color.helpers_divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @return four flags in the order left, top, right, bottom
     */
    protected abstract boolean[] getItemSidesIsHaveOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound report NO_POSITION. They get no offset here and no
        // line in onDraw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The array must hold at least four flags, or reading index BOTTOM throws.
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[LEFT] ? mDividerWidth : 0,
                sides[TOP] ? mDividerWidth : 0,
                sides[RIGHT] ? mDividerWidth : 0,
                sides[BOTTOM] ? mDividerWidth : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so rows scrolled off screen draw nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Subtracting the margins reaches the inner edge of the decoration strip, because
            // RecyclerView places the offsets outside the margins. Each line then fills outward
            // from there by mDividerWidth.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // 横线向两侧延伸到竖线的位置，使交角处连上
            int lineLeft = sides[LEFT] ? left - mDividerWidth : left;
            // For example, with width 2, left 100, right 300 and both side flags set, a top or
            // bottom line spans 98 to 302 and covers the ends of both vertical lines.
            int lineRight = sides[RIGHT] ? right + mDividerWidth : right;
            if (sides[LEFT]) {
                c.drawRect(left - mDividerWidth, top, left, bottom, mPaint);
            }
            if (sides[TOP]) {
                c.drawRect(lineLeft, top - mDividerWidth, lineRight, top, mPaint);
            }
            if (sides[RIGHT]) {
                c.drawRect(right, top, right + mDividerWidth, bottom, mPaint);
            }
            // onDraw runs before the children draw, but these strips lie outside each child's
            // bounds, so a child's background does not cover them.
            if (sides[BOTTOM]) {
                c.drawRect(lineLeft, bottom, lineRight, bottom + mDividerWidth, mPaint);
            }
        }
    }
}
