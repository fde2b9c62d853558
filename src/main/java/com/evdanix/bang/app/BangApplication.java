package com.evdanix.bang.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zchu.rxcache.RxCache;

import pay.webview.WebViewCallback;

import java.lang.ref.WeakReference;

/**
 * Sends the Application lifecycle on to ApplicatonDelegate.
 */
public class BangApplication extends Application{
    private ApplicatonDelegate mApplicatonDelegate;

    /** The running Application, set as soon as its context is attached. */
    public static BangApplication instance;

    /** The app's response cache, which signing out empties. */
    public static RxCache rxCache = RxCache.getDefault();

    /** The activity in front, while one is resumed (its callers show dialogs on its fragment manager). */
    public static WeakReference<FragmentActivity> mResumedTopActivity;

    /** What a pay page of the SSX goods asks before ordering: whether to show the coupon first. */
    private SSXPayCallback mSSXPayCallback;

    public static BangApplication getInstance() {
        return instance;
    }

    public void setSSXPayCallBack(SSXPayCallback callback) {
        mSSXPayCallback = callback;
    }

    public SSXPayCallback getSSXPayCallBack() {
        return mSSXPayCallback;
    }

    /** Shows the coupon dialog for a pay page, which then goes on through webViewCallback. */
    public interface SSXPayCallback {
        void showDialog(Context context, WebViewCallback webViewCallback);
    }

    /** The environment code that the CRM statistics are set up with (the app's API environment). */
    public static int getXnTongJiEnvCode() {
        return DuiaAppInfoHelper.getInstance().getEnvironment();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof FragmentActivity) {
                    mResumedTopActivity = new WeakReference<>((FragmentActivity) activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mResumedTopActivity != null && mResumedTopActivity.get() == activity) {
                    mResumedTopActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Never null here: attachBaseContext always runs before onCreate.
        mApplicatonDelegate.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        mApplicatonDelegate = new ApplicatonDelegate(this);
        mApplicatonDelegate.onAttach();
    }
}
