/*
 * Schedules reminders for a list of timed entries, each due at its real time minus its delay.
 * Every add, delete or settings change goes through `realStart`, which sorts the list, drops
 * entries already due and arms a single delayed callback for the earliest entry. The delay uses
 * server-adjusted time from `ServerTimeHelper`, and a background job is also scheduled for the
 * same entry. When the callback fires, it either hands the entry to the registered callback or
 * shows a dialog over the top activity. One minute later it prunes the list again and arms the
 * next entry.
 */
package com.evdanix.tool_core.helper;

import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.puwmanager.DuiaManagedPuwObj;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.PuwPriority;
import com.evdanix.tool_core.api.TimerCallBack;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.dialog.OpenClassDialog;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evernote.android.job.JobManager;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimerManagerHelper {
    /**
     * Null until the first add; after `realStart` it is sorted by due time, and `delPast` replaces
     * it with a new list.
     */
    private volatile List<TimeMangerEntity> entities;
    /**
     * Handle to the one pending delay; it is disposed before any new delay is armed, so at most
     * one stays active.
     */
    private Disposable disposable;
    private OpenClassDialog dialog;
    private volatile static TimerManagerHelper instance;
    private TimerCallBack callBack;

    private TimerManagerHelper() {
    }

    public static TimerManagerHelper getInstance() {
        if (instance == null) {
            synchronized (TimerManagerHelper.class) {
                if (instance == null) {
                    instance = new TimerManagerHelper();
                }
            }
        }
        return instance;
    }


    public TimerCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(TimerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Entries are matched with equals. The list is then rescheduled, and if it is now empty
     * `realStart` cancels the pending delay.
     */
    public void delData(TimeMangerEntity entity) {
        if (entities == null || entities.size() == 0) return;
        if (entities.contains(entity)) {
            entities.remove(entity);
        }
        realStart();
    }

    public void delData(List<TimeMangerEntity> dels) {
        if (entities == null || entities.size() == 0) return;
        if (dels.size() > 0) {
            for (TimeMangerEntity entity : dels) {
                if (entities.contains(entity)) {
                    entities.remove(entity);
                }
            }
        }
        realStart();
    }


    /**
     * The first call copies the incoming list as a whole; later calls skip entries already present
     * by equals.
     */
    public void addData(List<TimeMangerEntity> adds) {
        if (entities == null) {
            entities = new ArrayList<>();
            entities.addAll(adds);
        } else {
            if (ToolUtils.checkList(adds)) {
                for (TimeMangerEntity entity : adds) {
                    if (!entities.contains(entity)) {
                        entities.add(entity);
                    }
                }
            }
        }
        realStart();
    }

    public void addData(TimeMangerEntity entity) {
        if (entities == null) {
            entities = new ArrayList<>();
            entities.add(entity);
        } else {
            if (!entities.contains(entity)) {
                entities.add(entity);
            }
        }
        realStart();
    }

    /**
     * The order matters: `delPast` only scans a leading run, so it needs the sorted list, and
     * `startTime` arms index 0. Any error here is logged and not thrown.
     */
    private synchronized void realStart() {
        if (entities == null || entities.size() == 0) {
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            return;
        }
        try {
            // earliest trigger time first; on ties, higher type first
            Collections.sort(entities, new Comparator<TimeMangerEntity>() {
                @Override
                public int compare(TimeMangerEntity lhs, TimeMangerEntity rhs) {
                    // Due time is real time minus delay, for example 600,000 − 300,000 = 300,000.
                    long t1 = lhs.getRealTime() - lhs.getDelayedTime();
                    long t2 = rhs.getRealTime() - rhs.getDelayedTime();
                    if (t1 == t2) {
                        // Below API 19 the comparator returns 0 for every pair, so the sort leaves
                        // the list in its existing order.
                        if (android.os.Build.VERSION.SDK_INT >= 19) {
                            return Integer.compare(rhs.getType(), lhs.getType());
                        } else {
                            return 0;
                        }
                    } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                        return Long.compare(t1, t2);
                    } else {
                        return 0;
                    }
                }
            });
            delPast();
            startTime();
        } catch (Throwable e) {
            Log.e("TimerMangerHelper", "定时器出现error" + e.getMessage());
        }

    }

    private void startTime() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (entities.size() == 0) return;
        // This is milliseconds until the head entry is due. Dividing by 1000 truncates it to whole
        // seconds, so 90,500 ms gives a 90-second delay.
        final long time = entities.get(0).getRealTime() - ServerTimeHelper.currentTimeMillis() - entities.get(0).getDelayedTime();
        BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, time / 1000, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable o) {
                // Kept so that the next reschedule or an empty list can cancel this delay.
                disposable = o;
            }
        }, new BaseListeners.DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                // This reads the head of the list when the delay fires, not the entry that was the
                // head when it was armed.
                showTip(entities.get(0));
            }
        });
        // The job is given one second more than the in-app delay.
        ToolUtils.scheduleReminderJob(entities.get(0), time + 1000);
    }

    public boolean isShow() {
        if (dialog == null || !dialog.isVisible()) {
            return false;
        } else {
            return true;
        }
    }

    // drops the leading entries whose trigger time has already passed
    private synchronized void delPast() {
        // Counts the leading entries whose due time is at or before now and keeps everything after
        // them. For due times [past, past, future], `sub` ends at 2. The scan stops at the first
        // future entry, so it relies on the sorted order.
        if (entities == null || entities.size() == 0) return;
        List<TimeMangerEntity> temp = new ArrayList<>();
        int sub = 0;
        for (TimeMangerEntity entity : entities) {
            sub++;
            if (entity.getRealTime() > ServerTimeHelper.currentTimeMillis() + entity.getDelayedTime()) {
                sub--;
                break;
            }
        }
        temp.addAll(entities.subList(sub, entities.size()));
        entities = temp;
    }


    /**
     * Keeps only entries of type 1, then reschedules.
     */
    public synchronized void delClass() {
        if (entities == null || entities.size() == 0) return;
        List<TimeMangerEntity> temp = new ArrayList<>();
        if (entities == null || entities.size() <= 0) {
            return;
        } else {
            for (TimeMangerEntity entity : entities) {
                if (entity.getType() == 1) {
                    temp.add(entity);
                }
            }
        }
        entities = temp;
        realStart();
    }

    private void showTip(final TimeMangerEntity entity) {
        // With no dialog, the entry goes to the registered callback. The background job whose id
        // is stored under key 0 is then cancelled, and that id is reset to 0.
        if (entity.isNoShowDialog()) {
            if (instance.callBack != null) {
                callBack.onCustomTimeTip(entity);
            }
            try {
                JobManager.instance().cancel(ClassPreferences.getJobId(AppHelper.context(), 0));
                ClassPreferences.setJobId(AppHelper.context(), 0);
            } catch (Exception e) {
                Log.e("LG", "TimerMangerHelper后台任务出错：" + e.getMessage());
            }
        } else {
            FragmentActivity activity = TopActivityManager.getInstance().getTopActivity();
            // Type 2 entries are shown only while the class-tip setting, which defaults to true,
            // is on. Other types are always shown when an activity is present.
            if (activity != null && (ClassPreferences.getClassTipState(AppHelper.context(), true) || entity.getType() != 2)) {
                StringBuffer tag = new StringBuffer();
                tag.append(activity.getClass().getSimpleName());
                if ("VideoPlayActivity".equals(tag.toString()) || "RecordPlayActivity".equals(tag.toString()) || "LivingSDKActivity".equals(tag.toString()) || "StudentActivity".equals(tag.toString())) {
                    // no dialog over playback and live screens
                } else {
                    // One dialog instance is reused, and its texts and click handler are replaced
                    // on each tip.
                    if (dialog == null) {
                        dialog = OpenClassDialog.getInstance(true, false, Gravity.CENTER, true);
                    }
                    dialog.setTitleTv(entity.getTitle())
                            .setActionTv(entity.getAction())
                            .setContentFirstTv(entity.getContent())
                            .setContentSecondTv(entity.getShowTime())
                            .setOnClickListener(new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View v) {
                                    if (instance.callBack != null) {
                                        callBack.onDialogClick(entity);
                                    }
                                }
                            });

                    // The dialog is queued through `PuwManager` with a priority instead of being
                    // shown directly, so it can be ordered among other pop-ups.
                    PuwManager.getInstance().add(activity.getSupportFragmentManager(), dialog, "", PuwPriority.ORDER_ADD_ADDRESS.getmPriority(), DuiaManagedPuwObj.PuwDisplaySpace.ANY_WHERE);
                    try {
                        JobManager.instance().cancel(ClassPreferences.getJobId(AppHelper.context(), 0));
                        ClassPreferences.setJobId(AppHelper.context(), 0);
                    } catch (Exception e) {
                        Log.e("LG", "TimerMangerHelper后台任务出错：" + e.getMessage());
                    }
                }
            }
        }
        // This runs in every branch, even when nothing was shown. One minute later, past entries
        // are dropped and the next entry is armed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delPast();
                startTime();
            }
        }, 1 * 60 * 1000);
    }


    /**
     * 修改开课提醒
     */
    public void changeClassTip(boolean state) {
        // Stores the flag that `showTip` reads for type 2 entries, then reschedules the list.
        ClassPreferences.setClassTipState(AppHelper.context(), state);
        realStart();
    }


}
