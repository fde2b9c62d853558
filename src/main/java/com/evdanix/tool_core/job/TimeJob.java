/*
 * Runs when a "time_job_tag" job fires. It fetches the callback from the TimerManagerHelper
 * singleton and sends a notification built from the job params. If no activity is currently
 * tracked, it also asks the callback for the next timer entity and schedules that reminder one
 * minute ahead of it, using server time. The job reports success in every case.
 */
package com.evdanix.tool_core.job;

import com.evdanix.tool_core.api.TimerCallBack;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.TimerManagerHelper;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evernote.android.job.Job;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TimeJob extends Job {

    @Override
    protected Result onRunJob(Params params) {

        // When no callback is registered, nothing is sent or rescheduled, yet the job still
        // reports success.
        TimerCallBack callBack = TimerManagerHelper.getInstance().getCallBack();
        if (callBack != null) {
            callBack.sendNotification(params);
            // The next reminder is chained from here only when TopActivityManager counts zero
            // activities.
            if (TopActivityManager.getInstance().getActivityNum() == 0) {
                // The callback's next-job source runs on the io scheduler, and its result is
                // handled on the main thread.
                Observable.create(TimerManagerHelper.getInstance().getCallBack().getNextJob())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TimeMangerEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(TimeMangerEntity timeMangerEntity) {
                                if (timeMangerEntity != null) {
                                    // Delay in milliseconds is realTime minus server now minus
                                    // 60000, e.g. realTime 1,000,000 and now 400,000 give 540,000,
                                    // firing one minute before realTime. A null entity schedules
                                    // nothing.
                                    ToolUtils.scheduleReminderJob(timeMangerEntity, (timeMangerEntity.getRealTime() - ServerTimeHelper.currentTimeMillis()) - 60000L);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
        // Success is returned whether or not a callback existed, and before the asynchronous
        // scheduling above completes.
        return Result.SUCCESS;
    }
}
