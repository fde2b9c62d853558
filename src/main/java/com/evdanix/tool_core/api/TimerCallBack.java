package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evernote.android.job.Job;

import io.reactivex.ObservableOnSubscribe;

/**
 * What the host app does around the class reminders of TimerManagerHelper: the notification of a
 * background timer job, the next entry to schedule, and the clicks and custom tips.
 */
public interface TimerCallBack {
    void sendNotification(Job.Params params);

    ObservableOnSubscribe<TimeMangerEntity> getNextJob();

    void onCustomTimeTip(TimeMangerEntity entity);

    void onDialogClick(TimeMangerEntity entity);
}
