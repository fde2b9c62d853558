/*
 * Queues popups of four kinds (Dialog, PopupWindow, DialogFragment, activity Intent) and shows
 * them one at a time, from the head of the queue. Each add wraps its arguments in a managed
 * object, appends it and calls alreadyShow on the main thread. alreadyShow sorts the queue, asks
 * hasShowing whether the previous popup is still up, and checks the ban flag and the home page and
 * home fragment flags. It then shows and removes the head, or leaves it queued and keeps a
 * CountDownTimer retrying every checkShowIntervalMs. Queue changes happen under lock, and the
 * holder class creates the singleton.
 */
package com.evdanix.puwmanager;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DialogFragmentUtil;

/**
 * 处理业务中所有的弹窗, 包括dialog ， popupwindow ， activity , dialogfragment
 */

public class PuwManager {

    private static final String TAG = "PuwManager";

    /**
     * hasShowing uses this to ask whether the last DialogFragment still counts as shown.
     */
    DialogFragmentUtil displayChecker = null;
    /**
     * Holds pending popups, with index 0 as the next candidate after sorting. Adds, removals and
     * show attempts change it only while holding lock.
     */
    List<DuiaManagedPuwObj> queue = null;
    PuwSorter sorter = null;
    /**
     * Both flags are set and cleared by the host's resume and pause callbacks. alreadyShow reads
     * them to decide whether HOME_PAGE and HOME_FRAGMENT popups may show.
     */
    private boolean homePageResumed = false;
    private boolean homeFragmentResumed = false;
    /**
     * While true, alreadyShow shows nothing and keeps the retry timer running.
     */
    private boolean banOnDisplay = false;
    /**
     * Default retry interval of 30 seconds.
     */
    private long checkShowIntervalMs = 30000;
    /**
     * Monitor that guards queue across the add, removal and timer paths.
     */
    private Object lock = new Object();

    private PuwManager() {
        queue = new ArrayList<>();
        sorter = new PuwSorter();
        displayChecker = new DialogFragmentUtil();
    }

    /**
     * With the holder idiom, the JVM creates the instance once, on the first getInstance call,
     * without explicit locking.
     */
    private static class PuwManagerHolder {
        private static PuwManager instance = new PuwManager();
    }

    public static PuwManager getInstance() {
        return PuwManagerHolder.instance;
    }

    /**
     * Records the popup shown last. hasShowing polls it and clears it once it is gone, and null
     * means nothing counts as showing.
     */
    DuiaManagedPuwObj lastShownObj;

    public boolean getCurrentIsBanOnDisplay() {
        return banOnDisplay;
    }

    /**
     * Only a timer created after this call uses the new value; a running timer keeps its interval.
     */
    public void setCheckShowTimerInterval(long intv) {
        checkShowIntervalMs = intv;
    }

    /**
     * Resuming starts the retry timer if none is running, so queued HOME_PAGE popups get another
     * attempt.
     */
    public void onHomePageResume() {
        Log.e(TAG, "onHomePageResume");
        homePageResumed = true;
        startTimerCheckShow();
    }

    /**
     * Only clears the flag. The next alreadyShow call stops the timer, because it cancels it
     * whenever the home page is not resumed.
     */
    public void onHomePagePause() {
        Log.e(TAG, "onHomePagePause");
        homePageResumed = false;
    }

    public void onHomeFragmentResume() {
        Log.e(TAG, "onHomeFragmentResume");
        homeFragmentResumed = true;
        startTimerCheckShow();
    }

    public void onHomeFragmentPause() {
        Log.e(TAG, "onHomeFragmentPause");
        homeFragmentResumed = false;
    }

    /**
     * 禁止显示弹窗，直到调用 disableDisplay()
     */
    public void banOnDisplay() {
        Log.d(TAG, "禁止显示弹窗了");
        banOnDisplay = true;
    }

    /**
     * Only clears the flag. Because the ban kept the timer running, a queued popup shows on the
     * next alreadyShow call, from a tick or an add.
     */
    public void disableDisplay() {
        Log.d(TAG, "解除禁止显示");
        banOnDisplay = false;
    }

    /**
     * When dismiss is true and the last shown popup is a DialogFragment with this tag, it is
     * dismissed first. Then the first queued DialogFragment entry with an equal tag is dropped. If
     * none matches, toRemove stays null and remove(null) leaves the queue unchanged.
     */
    public void removeDialogFragment(String tag, boolean dismiss) {
        Log.d(TAG, "removeDialogFragment()  fragmentTag = " + tag);
        //判断当前showing的fragment是否是 要删的，如果是，就dismiss
        if (dismiss) {
            if (lastShownObj != null && lastShownObj instanceof ManagedDialogFragmentPuwObj) {
                ManagedDialogFragmentPuwObj lastManagedDialogFragmentPuwObj = (ManagedDialogFragmentPuwObj) lastShownObj;
                if (tag.equals(lastManagedDialogFragmentPuwObj.fragmentTag)) {
                    lastManagedDialogFragmentPuwObj.dialogFragment.dismiss();
                    // Clearing lastShownObj makes hasShowing report false at once, so the next
                    // popup may show.
                    lastShownObj = null;
                }
            }
        }
        //list中的也要删除
        ManagedDialogFragmentPuwObj toRemove = null;
        if (queue == null) {
            return;
        }
        synchronized (lock) {
        // Only the first match is removed, so another entry with the same tag stays queued.
        for (DuiaManagedPuwObj duiaManagedPuw : queue) {
            if (duiaManagedPuw instanceof ManagedDialogFragmentPuwObj) {
                if ((((ManagedDialogFragmentPuwObj) duiaManagedPuw).fragmentTag).equals(tag)) {
                    toRemove = (ManagedDialogFragmentPuwObj) duiaManagedPuw;
                    break;
                }
            }
        }
            queue.remove(toRemove);
        }
    }

    /**
     * 首页被销毁，则清除首页弹窗
     */
    public void onHomePageDestroy() {
        // Only HOME_PAGE entries are dropped, while ANY_WHERE and HOME_FRAGMENT entries stay
        // queued. lastShownObj is forgotten without being dismissed.
        synchronized (lock) {
            Log.e(TAG, "onHomePageDestroy");
            lastShownObj = null;

            if (queue != null && queue.size() > 0) {
                Iterator<DuiaManagedPuwObj> iterator = queue.iterator();

                while (iterator.hasNext()) {
                    DuiaManagedPuwObj puwObj = iterator.next();
                    if (puwObj.displaySpace == DuiaManagedPuwObj.PuwDisplaySpace.HOME_PAGE) {
                        Log.e(TAG, "onHomePageDestroy 首页弹窗被remove, Priority = " + puwObj.priority);
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop.
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Every overload without a display space defaults to HOME_PAGE.
     */
    public void add(Dialog dialog, int priority) {
        add(dialog, priority, DuiaManagedPuwObj.PuwDisplaySpace.HOME_PAGE);
    }

    /**
     * Each typed add stores its arguments in a new managed object and passes it to
     * addPuwToQueueAndAlreadyShow. Nothing checks for duplicates, so adding the same dialog twice
     * queues it twice.
     */
    public void add(Dialog dialog, int priority, DuiaManagedPuwObj.PuwDisplaySpace displaySpace) {
        Log.e(TAG, "Dialog add");

        ManagedDialogPuwObj duiaManagedDialog = new ManagedDialogPuwObj();

        duiaManagedDialog.priority = priority;
        duiaManagedDialog.dialog = dialog;
        duiaManagedDialog.displaySpace = displaySpace;

        addPuwToQueueAndAlreadyShow(duiaManagedDialog);
    }


    /**
     * parent becomes anchorView, the view passed to showAtLocation when the popup is shown.
     */
    public void add(View parent, PopupWindow popupWin, int priority) {
        add(parent, popupWin, priority, DuiaManagedPuwObj.PuwDisplaySpace.HOME_PAGE);
    }

    public void add(View parent, PopupWindow popupWin, int priority, DuiaManagedPuwObj.PuwDisplaySpace displaySpace) {
        Log.e(TAG, "PopupWindow add");

        ManagedPopupWindowPuwObj duiaManagedPopupWindow = new ManagedPopupWindowPuwObj();

        duiaManagedPopupWindow.priority = priority;
        duiaManagedPopupWindow.anchorView = parent;
        duiaManagedPopupWindow.popupWindow = popupWin;
        duiaManagedPopupWindow.displaySpace = displaySpace;

        addPuwToQueueAndAlreadyShow(duiaManagedPopupWindow);
    }

    public void add(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag, int priority) {
        add(fragmentManager, dialogFragment, tag, priority, DuiaManagedPuwObj.PuwDisplaySpace.HOME_PAGE);
    }

    /**
     * tag serves both as the FragmentManager tag used by show and as the key that
     * removeDialogFragment matches.
     */
    public void add(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag, int priority, DuiaManagedPuwObj.PuwDisplaySpace displaySpace) {
        Log.e(TAG, "DialogFragment add fragmentTag = " + tag);

        ManagedDialogFragmentPuwObj duiaManagedDialogFragment = new ManagedDialogFragmentPuwObj();

        duiaManagedDialogFragment.priority = priority;
        duiaManagedDialogFragment.dialogFragment = dialogFragment;
        duiaManagedDialogFragment.fragmentManager = fragmentManager;
        duiaManagedDialogFragment.fragmentTag = tag;
        duiaManagedDialogFragment.displaySpace = displaySpace;

        addPuwToQueueAndAlreadyShow(duiaManagedDialogFragment);
    }

    public void add(Context context, Intent intent, int priority) {
        add(context, intent, priority, DuiaManagedPuwObj.PuwDisplaySpace.HOME_PAGE);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added to the intent at show time, not here.
     */
    public void add(Context context, Intent intent, int priority, DuiaManagedPuwObj.PuwDisplaySpace displaySpace) {
        Log.e(TAG, "Intent add");

        ManagedActivityPuwObj duiaManagedPuwActivity = new ManagedActivityPuwObj();

        duiaManagedPuwActivity.context = context;
        duiaManagedPuwActivity.intent = intent;
        duiaManagedPuwActivity.priority = priority;
        duiaManagedPuwActivity.displaySpace = displaySpace;

        addPuwToQueueAndAlreadyShow(duiaManagedPuwActivity);
    }

    /**
     * 查询当前是否还有弹窗正在显示
     */
    public boolean hasShowing() {
        boolean puwIsShowing = false;
        if (this.lastShownObj != null) {
            Log.e(TAG, "alreadyShow()  lastShowDuiaManagedPuwObj not null");
            DuiaManagedPuwObj lastShowDuiaManagedPuwObj = this.lastShownObj;

            if (lastShowDuiaManagedPuwObj instanceof ManagedDialogPuwObj) {
                ManagedDialogPuwObj duiaManagedDialog = (ManagedDialogPuwObj) lastShowDuiaManagedPuwObj;
                puwIsShowing = duiaManagedDialog.dialog.isShowing();
                if (!puwIsShowing) {
                    duiaManagedDialog.dialog = null;
                    this.lastShownObj = null;
                }
            } else if (lastShowDuiaManagedPuwObj instanceof ManagedPopupWindowPuwObj) {
                ManagedPopupWindowPuwObj duiaManagedPopupWindow = (ManagedPopupWindowPuwObj) lastShowDuiaManagedPuwObj;
                puwIsShowing = duiaManagedPopupWindow.popupWindow.isShowing();
                if (!puwIsShowing) {
                    duiaManagedPopupWindow.popupWindow = null;
                    this.lastShownObj = null;
                }
            } else if (lastShowDuiaManagedPuwObj instanceof ManagedDialogFragmentPuwObj) {
                ManagedDialogFragmentPuwObj duiaManagedDialogFragment = (ManagedDialogFragmentPuwObj) lastShowDuiaManagedPuwObj;
                puwIsShowing = displayChecker.getDialogFragmentIsCallShow(duiaManagedDialogFragment.dialogFragment);
                if (!puwIsShowing) {
                    duiaManagedDialogFragment.dialogFragment = null;
                    this.lastShownObj = null;
                }
            } else if (lastShowDuiaManagedPuwObj instanceof ManagedActivityPuwObj) {
                ManagedActivityPuwObj duiaManagedPuwActivity = (ManagedActivityPuwObj) lastShowDuiaManagedPuwObj;

                ActivityManager am = (ActivityManager) duiaManagedPuwActivity.context.getSystemService(Context.ACTIVITY_SERVICE);
                // At most 100 tasks are inspected, most recent first, so the first matching task
                // is the latest one from that package.
                List<ActivityManager.RunningTaskInfo> appList = am.getRunningTasks(100);
                if (appList != null) {
                    for (ActivityManager.RunningTaskInfo taskInfo : appList) {
                        ComponentName topActivity = taskInfo.topActivity;
                        // intent.getComponent() is dereferenced here, so the queued intent must
                        // name an explicit component.
                        if (topActivity.getPackageName().equals(duiaManagedPuwActivity.intent.getComponent().getPackageName())) {
                            String className = topActivity.getClassName();
                            puwIsShowing = duiaManagedPuwActivity.intent.getComponent().getClassName().equals(className);
                            if (!puwIsShowing) {
                                duiaManagedPuwActivity.intent = null;
                                this.lastShownObj = null;
                            }

                            return puwIsShowing;
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "alreadyShow()  lastShowDuiaManagedPuwObj is null");
        }
        return puwIsShowing;
    }

    private void addPuwToQueueAndAlreadyShow(DuiaManagedPuwObj duiaManagedPuw) {
        //上锁，以免不同线程对queue 同时进行操作
        synchronized (lock) {
            // Every add triggers an immediate show attempt. Off the main thread the attempt is
            // posted to the main looper, where views must be shown, and that posted run takes
            // the lock itself.
            queue.add(duiaManagedPuw);

            // Holding lock while posting cannot block the posted run, because it only executes
            // later and then waits for this add to release lock. On the main thread, alreadyShow
            // runs inside the lock already held.
            if (!currentThreadIsMainThread()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            alreadyShow();
                        }
                    }
                });
            } else {
                alreadyShow();
            }
        }
    }

    /**
     * The retry timer is non-null only while it runs. startTimerCheckShow creates it and
     * cancleTimerCheckShow nulls it.
     */
    CountDownTimer countDownTimer;

    /**
     * 每隔指定毫秒数检查是否需要弹窗
     */
    private synchronized void startTimerCheckShow() {
        Log.e(TAG, "startTimerCheckShow() 开始调用");
        if (countDownTimer == null) {
            // The first argument is the total run time in milliseconds and the second the tick
            // interval. onTick fires every checkShowIntervalMs until the timer is cancelled or the
            // total elapses.
            countDownTimer = new CountDownTimer(1471228928L, checkShowIntervalMs) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //上锁，以免不同线程对queue 同时进行操作
                    synchronized (lock) {
                        Log.e(TAG, "startTimerCheckShow() onTick() threadId = " + Thread.currentThread().getName());
                        // Each tick makes one show attempt under lock, the same path an add takes.
                        alreadyShow();
                    }
                }

                @Override
                public void onFinish() {
                    Log.e(TAG, "startTimerCheckShow() onFinish()");
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 取消 定时查询 正在显示的弹窗
     */
    private synchronized void cancleTimerCheckShow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 判断 队列是否包含 PuwDisplaySpace.ANY_WHERE 的弹窗
     */
    private boolean checkHasAnyWherePuw() {
        boolean hasAnyWhere = false;
        for (DuiaManagedPuwObj duiaManagedPuwObj : queue) {
            if (duiaManagedPuwObj.displaySpace == DuiaManagedPuwObj.PuwDisplaySpace.ANY_WHERE) {
                hasAnyWhere = true;
                break;
            }
        }
        Log.e(TAG, "checkHasAnyWherePuw 队列里有全局弹窗？ = " + hasAnyWhere);
        return hasAnyWhere;
    }

    /**
     * 取队首弹窗，满足显示条件则显示并移出队列
     */
    private void alreadyShow() {
        Log.e(TAG, "alreadyShow()  threadId = " + Thread.currentThread().getName());
        Log.e(TAG, "alreadyShow() duiaManagedPuws.size()" + queue.size());

        boolean puwIsShowing;

        // An empty queue stops polling. A later add tries to show at once and restarts the timer
        // only if it cannot.
        if (queue == null || queue.size() == 0) {
            if (countDownTimer != null) {
                cancleTimerCheckShow();
                Log.e(TAG, "checkShowTimer 被取消 ，因为没有需要弹出的弹窗了");
            }
            return;
        }

        // With the home page hidden, the timer is stopped and only ANY_WHERE popups are still
        // considered. A queue holding only HOME_PAGE entries returns here and waits for
        // onHomePageResume.
        if (!homePageResumed) {
            cancleTimerCheckShow();
            Log.e(TAG, "checkShowTimer 被取消 ，因为首页不可见");
            if (!checkHasAnyWherePuw()) {
                return;
            }
        }

        // A ban keeps the timer alive, so the queue is retried after disableDisplay.
        if (banOnDisplay) {
            Log.e(TAG, "当前禁止显示弹窗，有可能是用户触发了弹窗，再显示就重叠了，体验不太好");
            startTimerCheckShow();
            return;
        }

        // The queue is re-sorted on every attempt, so a newer entry with a smaller priority moves
        // ahead. When hidden, display-space rank comes first. A queue of {HOME_PAGE priority 1,
        // ANY_WHERE priority 5} therefore puts the ANY_WHERE entry at index 0.
        if (this.queue.size() > 1) {
            if (homePageResumed) {
                Log.e(TAG, "首页可见，现在是全部弹窗的天下,按优先级排序");
                this.sorter.prioritySort(queue);
                //首页可见和首页不可见的规则不同
            } else {
                Log.e(TAG, "首页不可见，现在是全局弹窗的天下，全局弹窗在前，再按优先级排序，排序规则有问题！！！");
                this.sorter.puwDisplaySpacePrioritySort(queue);
            }
        }

        // hasShowing may clear lastShownObj as a side effect.
        puwIsShowing = hasShowing();
        Log.e(TAG, "puwIsShowing = " + puwIsShowing);

        DuiaManagedPuwObj toShowDuiaPuwObj = queue.get(0);

        //如果上一个弹窗还在显示 也不行
        if (toShowDuiaPuwObj.displaySpace == DuiaManagedPuwObj.PuwDisplaySpace.ANY_WHERE) {
            Log.e(TAG, "我是任何地方可显示的弹窗");
            if (puwIsShowing
                    && homePageResumed
                    ) {
                Log.e(TAG, "任何地方可显示的弹窗,但是现在有弹窗正在显示");
                startTimerCheckShow();
                return;
            }
        }else if (toShowDuiaPuwObj.displaySpace == DuiaManagedPuwObj.PuwDisplaySpace.HOME_PAGE ){
            Log.e(TAG, "我是只有在首页才可显示的弹窗");
            if (puwIsShowing
                    || !homePageResumed
                    ) {
                Log.e(TAG, "我只有在首页才可显示的弹窗 ，但有弹窗正在显示或者首页不可见");
                startTimerCheckShow();
                return;
            }
        } else if ( toShowDuiaPuwObj.displaySpace == DuiaManagedPuwObj.PuwDisplaySpace.HOME_FRAGMENT){
            if (puwIsShowing
                    || !homeFragmentResumed
                    ) {
                Log.e(TAG, "我只有在首页的第一个Fragment才可显示的弹窗 ，但有弹窗正在显示或者页的第一个Fragment不在用户眼前");
                startTimerCheckShow();
                return;
            }
        } else {
            queue.remove(0);
            Log.e(TAG, "弹窗显示PuwDisplaySpace不合法");
            return;
        }

        // A caught show failure is only logged. The entry is still recorded as last shown and
        // removed, so it is not retried.
        if (toShowDuiaPuwObj instanceof ManagedDialogPuwObj) {

            ManagedDialogPuwObj duiaManagedDialog = (ManagedDialogPuwObj) toShowDuiaPuwObj;

            try {
                duiaManagedDialog.dialog.show();
                Log.e(TAG, "duiaManagedDialog.mDialog.show()");
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Log.e(TAG, "duiaManagedDialog.mDialog.show 出现异常 = " + android.util.Log.getStackTraceString(e));
            }

        } else if (toShowDuiaPuwObj instanceof ManagedPopupWindowPuwObj) {
            ManagedPopupWindowPuwObj duiaManagedPopupWindow = (ManagedPopupWindowPuwObj) toShowDuiaPuwObj;
            try {
                duiaManagedPopupWindow.popupWindow.showAtLocation(
                        duiaManagedPopupWindow.anchorView, Gravity.CENTER, 0, 0);
                Log.e(TAG, "duiaManagedPopupWindow.mPopupWindow.showAtLocation");
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Log.e(TAG, "duiaManagedDialog.mPopupWindow.showAtLocation 出现异常 = " + android.util.Log.getStackTraceString(e));
            }
        } else if (toShowDuiaPuwObj instanceof ManagedDialogFragmentPuwObj) {
            ManagedDialogFragmentPuwObj duiaManagedDialogFragment = (ManagedDialogFragmentPuwObj) toShowDuiaPuwObj;
            try {
                duiaManagedDialogFragment.dialogFragment.show(
                        duiaManagedDialogFragment.fragmentManager,
                        duiaManagedDialogFragment.fragmentTag);
                Log.e(TAG, "duiaManagedPopupWindow.mDialogFragment.show");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "duiaManagedDialogFragment.mDialogFragment.show() 出现异常 = " + android.util.Log.getStackTraceString(e));
            }
        } else if (toShowDuiaPuwObj instanceof ManagedActivityPuwObj) {
            ManagedActivityPuwObj duiaManagedPuwActivity = (ManagedActivityPuwObj) toShowDuiaPuwObj;
            //context.startActivity(intent)，intent应该设置成FLAG_ACTIVITY_NEW_TASK
            if (duiaManagedPuwActivity.intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK) {
                duiaManagedPuwActivity.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // NEW_TASK lets a non-activity context, such as the application context, start the
            // activity.
            duiaManagedPuwActivity.context.startActivity(duiaManagedPuwActivity.intent);
            Log.e(TAG, "duiaManagedPuwActivity.mContext.startActivity");
        }

        // lastShownObj is set before the head is removed, so hasShowing polls this popup on the
        // next attempt.
        this.lastShownObj = toShowDuiaPuwObj;
        queue.remove(0);
        Log.e(TAG, " duiaManagedPuws.remove(0) , duiaManagedPuws.size()" + queue.size());
    }

    /**
     * Compares loopers, so a background thread with its own looper still counts as not main.
     */
    private boolean currentThreadIsMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
