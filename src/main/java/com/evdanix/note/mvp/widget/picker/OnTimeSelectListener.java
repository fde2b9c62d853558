package com.evdanix.note.mvp.widget.picker;

import android.view.View;

import java.util.Date;

/**
 * Receives the date chosen in a picker built by {@link TimePickerBuilder}.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
