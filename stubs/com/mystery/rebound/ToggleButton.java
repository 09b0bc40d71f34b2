// Stand-in for the switch view com.mystery.rebound.ToggleButton (no registry serves it):
// a rounded track with a knob; a tap toggles it and tells the listener.
package com.mystery.rebound;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFDADADA;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Sets the state without calling the listener.
     */
    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    /**
     * Sets the state without calling the listener.
     */
    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // 用户点击: 切换并通知
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        mPaint.setColor(mToggleOn ? COLOR_ON : COLOR_OFF);
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float knob = radius - h / 15;
        float cx = mToggleOn ? left + w - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knob, mPaint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
