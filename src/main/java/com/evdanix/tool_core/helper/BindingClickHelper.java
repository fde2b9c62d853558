/*
 * Turns Android view events (clicks, RecyclerView adapter data and scroll state, checkbox state,
 * text edits) and a delay timer into RxJava subscriptions that pass each event on to a callback.
 * Every method subscribes at once and drops the returned Disposable, so forwarding lasts as long
 * as the view or adapter emits. doSomeThingDelay is the exception and hands its Disposable back.
 * Errors are logged through xlog, and the click and main-thread paths also show a toast in debug
 * builds. A null callback is allowed and simply drops events. Each set* method only delegates to
 * its matching event method.
 */
package com.evdanix.tool_core.helper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView;
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerViewAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 类描述：RxBinding 封装的辅助类
 */
public class BindingClickHelper {

    /**
     * 点击事件
     *
     * @param view     view
     * @param callback callback
     */
    public static void clicks(final View view, final BaseListeners.ClickCallback callback) {
        // throttleFirst lets the first click through and drops every click in the next 1000 ms.
        // Clicks at 0, 400 and 1100 ms reach the callback at 0 and 1100. The callback gets the
        // original view, not the emitted object.
        RxView.clicks(view).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (callback != null) {
                    callback.onClick(view);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Debug builds also show the error text as a toast, while release builds only log
                // it.
                if (AppInfoHelper.isDebug()) {
                    SingleToastHelper.showShortSafe(throwable.toString());
                }
                Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
            }
        });
    }

    public static void noFastClicks(final View view, final BaseListeners.ClickCallback callback) {
        // Same as clicks but with a 1500 ms window. Clicks at 0, 1400 and 1600 ms are delivered at
        // 0 and 1600.
        RxView.clicks(view).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (callback != null) {
                    callback.onClick(view);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (AppInfoHelper.isDebug()) {
                    SingleToastHelper.showShortSafe(throwable.toString());
                }
                // This logs under the same tag as clicks, so log lines from both methods look
                // alike.
                Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
            }
        });
    }


    public static void setOnClickListener(final View view, final BaseListeners.ClickCallback callback) {
        // Alias for clicks, so the 1000 ms throttle applies.
        clicks(view, callback);
    }

    /**
     * RecyclerView  dataChanges
     */
    public static void recycleDataChanges(final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final BaseListeners.DataChangeCallback callback) {
        // RxBinding's dataChanges emits the adapter once on subscribe and again after each notify
        // call. The callback therefore runs at once with the current adapter.
        RxRecyclerViewAdapter.dataChanges(adapter).subscribe(new Consumer<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>() {
            @Override
            public void accept(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) throws Exception {
                if (callback != null) {
                    callback.onDataChanges(adapter);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Unlike the click paths, errors here are only logged and never toasted.
                Log.printErrStackTrace("BindingClickHelper>recycleDataChanges", throwable, "UTF-8", "");
            }
        });
    }

    public static void setRecycleDataChangesListener(final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final BaseListeners.DataChangeCallback callback) {
        recycleDataChanges(adapter, callback);
    }


    /**
     * The check goes through clicks, so the 1000 ms throttle runs before the connectivity test.
     * Rapid taps while offline show at most one toast per window.
     */
    public static void setOnClickListenerNetRequest(View view, final BaseListeners.ClickCallback callback) {
        // Connectivity is checked on each click. If offline at that moment, the click is not
        // passed on to the callback.
        clicks(view, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    SingleToastHelper.showCenterMessage("网络不给力，请检查网络设置");
                    return;
                }
                if (callback != null) {
                    callback.onClick(v);
                }
            }
        });
    }

    public static void recycleScrollStateChanges(final RecyclerView view, final BaseListeners.ScrollStateCallback callback) {
        // Emits the RecyclerView scroll-state int, such as idle, dragging or settling, on each
        // change. It is forwarded unchanged.
        RxRecyclerView.scrollStateChanges(view).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (callback != null) {
                    callback.onScrollStateChanges(integer);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.printErrStackTrace("BindingClickHelper>recycleScrollStateChanges", throwable, "UTF-8", "");
            }
        });
    }

    public static void setRecycleScrollStateChangesListener(final RecyclerView view, final BaseListeners.ScrollStateCallback callback) {
        recycleScrollStateChanges(view, callback);
    }

    /**
     * RxCompoundButton.checkedChanges emits the current checked state on subscribe, so the
     * callback fires once at once. Despite its name, the isChange value is the checked state, not
     * a change flag.
     */
    public static void checkedChanges(CheckBox checkBox, final BaseListeners.CheckBoxCallback callback) {
        RxCompoundButton.checkedChanges(checkBox).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isChange) throws Exception {
                if (callback != null) {
                    callback.onCheckBoxChanges(isChange);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.printErrStackTrace("BindingClickHelper>checkedChanges", throwable, "UTF-8", "");
            }
        });
    }

    public static void setCheckeBoxChangesListener(CheckBox checkBox, final BaseListeners.CheckBoxCallback callback) {
        checkedChanges(checkBox, callback);
    }

    public static void textChanges(TextView textView, final BaseListeners.TextChangeCallback callback) {
        // textChanges emits the current text on subscribe and then after every edit. The callback
        // gets the whole text each time, not a delta.
        RxTextView.textChanges(textView).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (callback != null) {
                    callback.onTextViewChanges(charSequence);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.printErrStackTrace("BindingClickHelper>textChanges", throwable, "UTF-8", "");
            }
        });
    }

    public static void setTextChangesListener(TextView textView, final BaseListeners.TextChangeCallback callback) {
        textChanges(textView, callback);
    }

    /**
     * Receives the timer's Disposable so the caller can cancel a pending delay.
     */
    public interface DisposableCallback {
        void getDisposable(Disposable disposable);
    }

    /**
     * 延时调用(封装rxJava)
     *
     * @param callback callback
     */
    public static void doSomeThingDelay(TimeUnit unit, long time, final DisposableCallback disposableCallback, final BaseListeners.DelayCallback callback) {
        // Observable.timer emits a single 0L once the delay ends. observeOn moves that to the main
        // thread, so onDelay always receives 0. For example, (SECONDS, 3, ...) calls onDelay(0) on
        // the main thread about 3 seconds later. Disposing the handed-out Disposable before then
        // stops the callback.
        Observable.timer(time, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (callback != null) {
                    callback.onDelay(aLong);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.printErrStackTrace("BindingClickHelper>doSomeThingDelay", throwable, "UTF-8", "");
            }
        }, new Action() {
            // The timer completes right after its only value, which onDelay already handled, so
            // completion needs no work.
            @Override
            public void run() throws Exception {
            }
        }, new Consumer<Disposable>() {
            // This onSubscribe consumer runs before the timer fires, so the caller holds the
            // Disposable for the whole delay.
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (disposableCallback != null) {
                    disposableCallback.getDisposable(disposable);
                }
            }
        });
    }

    /**
     * Receives the typeNum given to runInMainThread unchanged.
     */
    public interface MainThreadCallback {
        void mianThreadCallBack(int typeNum);
    }

    /**
     * 主线程调用（typeNum 作为标志位）
     */
    public static void runInMainThread(int typeNum, final MainThreadCallback callback) {
        // subscribeOn with the main-thread scheduler makes just emit, and the callback run, on the
        // main thread through that scheduler. The work is not run inline on the calling thread.
        Observable.just(typeNum).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer typeUcNum) throws Exception {
                if (callback != null) {
                    callback.mianThreadCallBack(typeUcNum);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (AppInfoHelper.isDebug()) {
                    SingleToastHelper.showShortSafe(throwable.toString());
                }
                // The trace goes to standard error as well as to xlog.
                throwable.printStackTrace();
                Log.printErrStackTrace("BindingClickHelper>runInMainThread", throwable, "UTF-8", "");
            }
        });
    }

    /**
     * Alias for noFastClicks, so the 1500 ms throttle applies.
     */
    public static void setOnNoFastClickListener(View view, final BaseListeners.ClickCallback callback) {
       noFastClicks(view,callback);
    }


}
