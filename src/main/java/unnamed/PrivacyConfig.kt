/*
 * Holds the privacy gate settings and runs deferred app initialization once privacy no longer has
 * to be shown. init either starts initialization at once or registers a lifecycle callback that
 * sends non-white-listed activities back to the launcher while privacy is pending. invokeInit,
 * guarded by isInitialized under a lock, removes that callback and hands the stored application to
 * mInitCaller, so init has to run first for the caller to receive it.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.evdanix.privacyguide.PrivacyDefaults
import com.evdanix.privacyguide.tools.ActivityLifecycleAdapter
import com.evdanix.privacyguide.tools.PrivacyFragment

class PrivacyConfig {

    /**
     * Set by PrivacyConfigBuilder.build; while null, no activity is exempt from the redirect.
     */
    internal var mWhiteList: WhiteList? = null

    private var application: Application? = null

    @JvmField
    var privacyStateGetter: PrivacyStateGetter = PrivacyDefaults.defPrivacyStateGetter

    /**
     * Defaults to a ReflectiveInvoker with no method names added, so only methods marked with
     * MethodMarker run unless the caller is replaced.
     */
    internal var mInitCaller: AppLikeInitCaller? = ReflectiveInvoker()

    /**
     * Set before the init caller runs, so a caller that throws is not run again.
     */
    internal var isInitialized = false

    // Until privacy is accepted, activities outside the white list are sent back to the launcher
    private val lifecycleCallback = object : ActivityLifecycleAdapter() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Matching activities are left running; the launcher itself has to match some entry,
            // or each redirect would create it and redirect it again.
            if (mWhiteList?.match(activity) == true) return
            if (privacyStateGetter.shouldToPrivacy()) {
                // The launcher is started before the current activity finishes.
                activity.startActivity(Intent(activity, Class.forName(ActivityUtils.getLauncherActivity())))
                activity.finish()
            } else {
                // Once privacy no longer applies, the callback removes itself at the first
                // non-white-listed activity; it does not call invokeInit.
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        }

    }

    /**
     * The lock covers both the flag check and the flag set, so concurrent calls initialize at most
     * once.
     */
    @Synchronized
    internal fun invokeInit() {
        if (isInitialized) return
        isInitialized = true
        // Stops the launcher redirect once initialization runs.
        application?.unregisterActivityLifecycleCallbacks(lifecycleCallback)
        // This needs init to have stored the application; without it the caller is skipped, and
        // because the flag is already set, this config never runs it.
        application?.let { mInitCaller?.call(it) }
    }

    internal fun init(application: Application) {
        this.application = application
        if (privacyStateGetter.shouldToPrivacy()) {
            attachLifecycleCallback(application)
        } else {
            invokeInit()
        }
    }

    /**
     * Adds a headless PrivacyFragment under its class name as tag, unless the activity's fragment
     * manager already lists one.
     */
    internal fun injectSplash(activity: FragmentActivity) {
        val fragment = PrivacyFragment()
        val exists = activity
            .supportFragmentManager
            .fragments
            .any { it is PrivacyFragment }
        if (!exists) {
            activity
                .supportFragmentManager
                .beginTransaction()
                .add(fragment, PrivacyFragment::class.java.simpleName)
                .show(fragment)
                .commit()
        }
    }

    private fun attachLifecycleCallback(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

}
