/*
 * Declares an alarm that can be shown, optionally at a time in milliseconds, dismissed or
 * cancelled, and that takes a listener for show, dismiss and cancel events.
 */
package com.evdanix.recruit.ui.resume.other;

import android.content.Context;

public interface Alarm {

    void show();

    void show(long timeInMillis);

    void dismiss();

    void cancel();

    Context getContext();

    void setAlarmListener(AlarmListener alarmListener);

    public interface AlarmListener {
        public void onShow(Alarm alarm);

        public void onDismiss(Alarm alarm);

        public void onCancel(Alarm alarm);
    }
}
