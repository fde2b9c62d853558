/*
 * Implements Alarm as a plain visibility flag: both show methods set it, dismiss and cancel clear
 * it, and isShowing reads it back, while setAlarmListener stores a listener for getAlarmListener
 * to return.
 */
package com.evdanix.recruit.ui.resume.other;

import android.content.Context;

public class AlarmDialog implements Alarm {
    private AlarmListener alarmListener;
    /**
     * Protected, so subclasses can read or set the flag directly.
     */
    protected boolean showing;

    @Override
    public void show() {
        this.showing = true;
    }

    @Override
    public void show(final long timeInMillis) {
        this.showing = true;
    }

    @Override
    public void dismiss() {
        this.showing = false;
    }

    @Override
    public void cancel() {
        this.showing = false;
    }

    @Override
    public void setAlarmListener(AlarmListener alarmListener) {
        this.alarmListener = alarmListener;
    }

    public AlarmListener getAlarmListener() {
        return alarmListener;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public Context getContext() {
        return null;
    }
}
