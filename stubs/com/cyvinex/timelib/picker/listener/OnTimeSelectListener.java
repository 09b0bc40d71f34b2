// Stand-in for the time picker library com.cyvinex.timelib (no registry serves it): the selection callback.
package com.cyvinex.timelib.picker.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * date is the chosen date; v is the view passed to TimePickerView.show.
     */
    void onTimeSelect(Date date, View v);
}
