// Stand-in for the time picker library com.cyvinex.timelib (no registry serves it):
// a dialog holding Android's DatePicker with cancel / confirm buttons.
package com.cyvinex.timelib.picker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvinex.timelib.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final OnTimeSelectListener mListener;
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private final DatePicker mDatePicker;
    private Calendar mDate = Calendar.getInstance();
    private View mClickView;

    public TimePickerView(Context context, OnTimeSelectListener listener, int dividerColor, int submitColor,
                          int cancelColor, int titleColor, int titleBgColor) {
        mListener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        // 标题栏: 取消 | 标题 | 确定
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(titleBgColor);
        TextView cancel = button(context, "取消", cancelColor, pad);
        TextView title = button(context, "选择日期", titleColor, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, "确定", submitColor, pad);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(submit);

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);

        mDatePicker = new DatePicker(context);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);
        mContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        mContainer.addView(mDatePicker, pickerParams);

        // 容器的父布局是 FrameLayout, 调用方可以给容器设置 FrameLayout.LayoutParams
        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = (Calendar) mDate.clone();
                chosen.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                mDialog.dismiss();
                mListener.onTimeSelect(chosen.getTime(), mClickView);
            }
        });
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * The date shown the next time the picker opens.
     */
    public void setDate(Calendar date) {
        mDate = (Calendar) date.clone();
    }

    /**
     * Opens the dialog; v is handed back to onTimeSelect.
     */
    public void show(View v) {
        mClickView = v;
        mDatePicker.updateDate(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        mDialog.show();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The picker's content; its parent is a FrameLayout.
     */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
