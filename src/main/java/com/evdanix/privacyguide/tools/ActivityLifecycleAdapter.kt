/*
 * Implements every activity lifecycle callback with an empty body. Subclasses override only the
 * events they care about and get do-nothing behavior for the rest, instead of implementing the
 * whole interface each time.
 */
package com.evdanix.privacyguide.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * @Description 生命周期回调的空实现，按需重写
 */
open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
