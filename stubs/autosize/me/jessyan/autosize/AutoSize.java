/*
 * Stand-in for AndroidAutoSize's AutoSize (me.jessyan.autosize), written from this project's callers: starts the
 * adaptation, which from then on sets each created Activity's density so that the design width (or height) in dp,
 * from the manifest's meta-data design_width_in_dp / design_height_in_dp, fills the screen.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

public final class AutoSize {
    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        Application application = (Application) context.getApplicationContext();
        AutoSizeConfig.getInstance().init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensityOfGlobal(activity);
            }

            @Override public void onActivityStarted(Activity activity) { }

            @Override public void onActivityResumed(Activity activity) { }

            @Override public void onActivityPaused(Activity activity) { }

            @Override public void onActivityStopped(Activity activity) { }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Adapts the Activity to the design size; without one in the manifest the density stays the system's. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        // Every Activity is adapted to the one design size in this stub; AndroidAutoSize lets an
        // Activity that implements CancelAdapt keep the system density, and one that implements
        // CustomAdapt give its own design size.
        int designSize = config.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        int screenSize = config.isBaseOnWidth() ? config.getScreenWidth() : config.getScreenHeight();
        if (designSize > 0 && screenSize > 0) {
            float density = (float) screenSize / designSize;
            float scaledDensity = config.isExcludeFontScale()
                    ? density : density * config.getInitScaledDensity() / config.getInitDensity();
            apply(activity.getResources().getDisplayMetrics(), density, scaledDensity);
            apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity);
            if (config.isLog()) {
                Log.d("AutoSize", activity.getClass().getName() + " density " + density);
            }
        }
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
