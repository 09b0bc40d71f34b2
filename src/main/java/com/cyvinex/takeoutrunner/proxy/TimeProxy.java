/*
 * Drives a pair of start and end date fields with one shared bottom-anchored date picker. The
 * constructor puts start five days before now and end at now. init wires each TextView to open the
 * picker preset to its own calendar and shows the first dates. When a date is picked, the view
 * that opened the picker decides which calendar and label change, and toString gives the range as
 * two yyyy-MM-dd strings joined by a colon.
 */
package com.cyvinex.takeoutrunner.proxy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.timelib.picker.TimePickerBuilder;
import com.cyvinex.timelib.picker.listener.OnTimeSelectListener;
import com.cyvinex.timelib.picker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择器
 */

public class TimeProxy {
    private Context mContext;
    private TimePickerView pvTime;
    private TimePickerBuilder pickerBuilder;
    private Calendar mEndCalendar;
    private Calendar mStartCalendar;
    private SimpleDateFormat dateFormat;

    public TimeProxy(Context context) {
        mContext = context;
        // A fixed locale keeps the yyyy-MM-dd text the same whatever the device's language
        // settings.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mEndCalendar = Calendar.getInstance();
        mStartCalendar = Calendar.getInstance();
        // For example, a run on the 10th of a month starts the range on the 5th.
        mStartCalendar.add(Calendar.DAY_OF_YEAR, -5);
    }

    public void init(TextView startTv, TextView endTv) {
        // This must come before any click, since both listeners use pvTime. tvStart and tvEnd are
        // set below, in the same call, before any click can reach onTimeSelect.
        initDatePickerDialog();
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.setDate(mStartCalendar);
                pvTime.show(view);
            }
        });
        endTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.setDate(mEndCalendar);
                pvTime.show(view);
            }
        });
        tvStart = startTv;
        tvStart.setText(dateFormat.format(mStartCalendar.getTime()));
        tvEnd = endTv;
        tvEnd.setText(dateFormat.format(mEndCalendar.getTime()));
    }

    private TextView tvStart, tvEnd;

    private void initDatePickerDialog() {
        // The builder and its listener are made once and kept, but each init call still builds a
        // fresh pvTime from it.
        if (pickerBuilder == null) {
            pickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // v is the view passed to show, so the two TextViews need different ids; if
                    // they shared one, every pick would change only the start date.
                    int id = v.getId();
                    if (id == tvStart.getId()) {
                        mStartCalendar.setTime(date);
                        tvStart.setText(dateFormat.format(mStartCalendar.getTime()));
                    } else if (id == tvEnd.getId()) {
                        mEndCalendar.setTime(date);
                        tvEnd.setText(dateFormat.format(mEndCalendar.getTime()));
                    }
                    Log.i("pvTime", "onTimeSelect" + date);
                }
            })
                    .setDividerColor(Color.WHITE)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.c_222))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.c_222))
                    .setTitleColor(ContextCompat.getColor(mContext, R.color.c_222))
                    .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
        createPvTime();
    }

    private void createPvTime() {
        pvTime = pickerBuilder.build();
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            // A full-width container pinned to the bottom, with zero side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // A light 0.1 dim on the content behind the dialog.
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    @Override
    public String toString() {
        return dateFormat.format(mStartCalendar.getTime()) + ":" +dateFormat.format(mEndCalendar.getTime());

    }
}
