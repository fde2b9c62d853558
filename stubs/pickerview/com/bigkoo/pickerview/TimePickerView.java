/*
 * Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview), written from this project's callers:
 * wheels for the parts of a date and time that setType turns on (year, month, day, hours, minutes, seconds), each
 * value followed by its label; returnData() reports the chosen date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v) throws ParseException;
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    /** Calendar fields of the six wheels. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private int contentSize;
        private Calendar date;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** Which wheels show: year, month, day, hours, minutes, seconds. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * The flag is ignored here, and every value carries its label; in the library, true shows
         * the label on the centred item only and false shows it on every item.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            // every value carries its label
            return this;
        }

        /**
         * The colour is dropped here, while the library's wheels draw their divider lines in it.
         */
        public Builder setDividerColor(int dividerColor) {
            // the wheels draw the platform's divider
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /**
         * The size is dropped here, while the library's builder applies it to the picker's title
         * text.
         */
        public Builder setTitleSize(int titleSize) {
            // the title is the caller's own top bar: its size is the layout's
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The picker is a dialog of its own, whatever parent is given. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final String[] labels;

    TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.outSideCancelable);
        listener = builder.listener;
        labels = builder.labels;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(Color.BLACK, builder.contentSize);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        fill(wheels[0], START_YEAR, END_YEAR, labels[0]);
        fill(wheels[1], 1, 12, labels[1]);
        fill(wheels[3], 0, 23, labels[3]);
        fill(wheels[4], 0, 59, labels[4]);
        fill(wheels[5], 0, 59, labels[5]);
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fillDays());
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillDays());
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /** Turns the wheels to the given date. */
    public void setDate(Calendar date) {
        wheels[0].setValue(Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR))));
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        fillDays();
        wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        for (int i = 3; i < wheels.length; i++) {
            wheels[i].setValue(date.get(FIELDS[i]));
        }
    }

    @Override
    public void returnData() {
        if (listener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        try {
            listener.onTimeSelect(calendar.getTime(), clickView);
        } catch (ParseException e) {
            // A ParseException from the listener is rethrown here, unlike the library, which
            // catches it and prints its stack trace.
            throw new IllegalStateException(e);
        }
    }

    /** The day wheel holds the days of the chosen month. */
    private void fillDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        fill(wheels[2], 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), labels[2]);
    }

    private static void fill(NumberPicker wheel, int min, int max, String label) {
        int selected = wheel.getValue();
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (min + i) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(min, Math.min(max, selected)));
    }
}
