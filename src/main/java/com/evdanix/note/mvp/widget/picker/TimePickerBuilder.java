package com.evdanix.note.mvp.widget.picker;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds a date picker: setType turns the wheels on (year, month, day, hours, minutes, seconds), setDate
 * turns them to a date, and a chosen date outside setRangDate is brought back to the nearest end of the range
 * before it reaches the listener.
 */
public class TimePickerBuilder {
    private final TimePickerView.Builder builder;
    private Calendar start;
    private Calendar end;

    public TimePickerBuilder(Context context, final OnTimeSelectListener listener) {
        builder = new TimePickerView.Builder(context, (date, v) -> listener.onTimeSelect(inRange(date), v));
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        builder.setDate(date);
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        builder.setType(type);
        return this;
    }

    public TimePickerView build() {
        return builder.build();
    }

    private Date inRange(Date date) {
        if (start != null && date.before(start.getTime())) {
            return start.getTime();
        }
        if (end != null && date.after(end.getTime())) {
            return end.getTime();
        }
        return date;
    }
}
