// Stand-in for the time picker library com.cyvinex.timelib (no registry serves it): builds a TimePickerView.
package com.cyvinex.timelib.picker;

import android.content.Context;

import com.cyvinex.timelib.picker.listener.OnTimeSelectListener;
import com.cyvinex.timelib.picker.view.TimePickerView;

public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private int mDividerColor = 0xFFDDDDDD;
    private int mSubmitColor = 0xFF222222;
    private int mCancelColor = 0xFF222222;
    private int mTitleColor = 0xFF222222;
    private int mTitleBgColor = 0xFFFFFFFF;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setDividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    /**
     * Columns year, month, day, hour, minute, second. This stand-in always picks a date (year, month, day).
     */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    /**
     * The picker is always shown in a dialog here.
     */
    public TimePickerBuilder isDialog(boolean dialog) {
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        mTitleColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        mTitleBgColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mDividerColor, mSubmitColor, mCancelColor, mTitleColor, mTitleBgColor);
    }
}
