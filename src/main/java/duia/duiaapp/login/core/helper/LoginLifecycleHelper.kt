/*
 * Asks a logged-in user to confirm identity after the app has stayed in the background for five
 * minutes, and styles third-party one-key login screens. binderLifecycle registers callbacks that
 * arm a timer in onStopped when the process is no longer foreground. The timer sets
 * backgroundTimeOut after the delay. onResumed cancels the timer, shows VerifyIdentityDialog if
 * the flag was set and the user is logged in, then clears the flag. All state lives in the
 * companion, so it is shared process-wide. binderOneKeyLifecycle independently picks a theme for
 * one-key login activities and applies immersive flags on resume.
 */
package duia.duiaapp.login.core.helper

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import cn.jiguang.verifysdk.CtLoginActivity

import com.chuanglan.shanyan_sdk.view.CmccLoginActivity
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.cmic.sso.sdk.activity.LoginAuthActivity

import duia.cmic.sso.sdk.activity.OAuthActivity
import duia.duiaapp.login.R
import duia.duiaapp.login.core.view.VerifyIdentityDialog
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity

class LoginLifecycleHelper {
    companion object {
        //是否是从后台切换回来到前台
        private var fromBackgroud = false
        //用户长时间在后台，前台执行操作是否需要验证身份
        private var backgroundTimeOut = false

        /**
         * Substring matched in onDestroyed to recognise the main activity. When null,
         * "MainActivity" is used instead.
         */
        private var mMainActivity: String? = null
        /**
         * Doubles as the "timer armed" marker: non-null means a timeout task may still be pending.
         */
        internal var mHandler: Handler? = null

        /**
         * A null application is ignored. Each call registers another callbacks object, so calling
         * it twice makes every handler run twice.
         */
        fun binderLifecycle(application: Application?) {
            if (application != null) {
                application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityResumed(activity: Activity) {
                        onResumed(activity)
                    }

                    override fun onActivityStopped(activity: Activity) {
                        onStopped(activity)
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                        onDestroyed(activity)
                    }

                    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
                    override fun onActivityPaused(activity: Activity) {}

                    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
                    override fun onActivityStarted(activity: Activity) {}
                })
            }
        }


        fun getFromBackgroud(): Boolean {
            return fromBackgroud
        }

        fun setFromBackgroud(fromBackgroud: Boolean) {
            Companion.fromBackgroud = fromBackgroud
        }

        fun getBackgroundTimeOut(): Boolean {
            return backgroundTimeOut
        }

        fun setBackgroundTimeOut(backgroundTimeOut: Boolean) {
            Companion.backgroundTimeOut = backgroundTimeOut
        }

        fun getMMainActivity(): String? {
            return mMainActivity
        }

        fun setMMainActivity(mainActivity: String?) {
            Companion.mMainActivity = mainActivity
        }

        /**
         * The flag is reset first and set to true only when the process is no longer foreground.
         * Stopping one activity while moving to another inside the app leaves it false.
         */
        fun onStopped(activity: Activity) {
            setFromBackgroud(false)
            if (!isAppOnForeground(activity)) {
                //app进入后台
                startTimer()
                setFromBackgroud(true)
            }
        }

        /**
         * The timer is removed before the flag is read and cleared. Otherwise a pending task could
         * set the flag again after the reset below. The flag is cleared whether or not the dialog
         * was shown.
         */
        fun onResumed(activity: Activity) {
            removeTimer()
            //每次应用恢复到前台时都会将state置空
            val timedOut = getBackgroundTimeOut()
            if (timedOut) {
                val instance = LoginUserInfoHelper.getInstance()
                if (instance.isLogin()) {
                    VerifyIdentityDialog(activity).show()
                }
            }
            setBackgroundTimeOut(false)
        }

        fun onDestroyed(activity: Activity) {
            // For example, package "a.b" with localClassName "ui.MainActivity" gives
            // "a.b.ui.MainActivity", which contains the default "MainActivity", so destroying that
            // activity cancels the timer.
            val acitivityName = activity.packageName + "." + activity.localClassName
            if (acitivityName.contains(mMainActivity ?: "MainActivity")) {
                removeTimer()
            }
        }

        /**
         * The delay is 1000 * 60 * 5L = 300000 ms. The timer is armed only when no handler exists,
         * so further stops during the same background period do not restart the countdown.
         * Handler() binds to the calling thread's Looper.
         */
        private fun startTimer() {
            if (mHandler == null) {
                mHandler = Handler()
                mHandler?.postDelayed({ setBackgroundTimeOut(true) }, 1000 * 60 * 5.toLong())//5分钟验证
            }
        }

        private fun removeTimer() {
            if (mHandler != null) {
                mHandler?.removeCallbacksAndMessages(null)
                mHandler = null
            }
        }

        /**
         * A null process list returns false. onStopped then treats the app as backgrounded and
         * starts the timer.
         */
        private fun isAppOnForeground(activity: Activity): Boolean {
            // Returns a list of application processes that are running on the
            // device

            val activityManager = activity.applicationContext
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val packageName = activity.applicationContext.packageName

            val appProcesses = activityManager.runningAppProcesses ?: return false
            for (appProcess in appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false
        }

        /**
         * 绑定生命周期
         */
        fun binderOneKeyLifecycle(application: Application?) {

            if (application != null) {
                // Captured by the callbacks object, so its value from the most recent
                // LoginActivity creation decides the theme of later one-key activities. It stays
                // false if no LoginActivity has been created yet.
                var sjjFastLogin: Boolean? = false
                application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                        if (activity is LoginActivity) {
                            val email = activity.intent
                                    ?.getBundleExtra("scheme")?.getString("sjjFastLogin")
                            // TextUtils.isEmpty is also true for null, so a missing intent, bundle
                            // or key yields false.
                            if (TextUtils.isEmpty(email)) {
                                sjjFastLogin = false
                            } else {
                                sjjFastLogin = true
                            }
                        }
                        // OneKeyLoginActivity and CtLoginActivity get the same choice:
                        // dialogStyleNew when the scheme flag was present, dialogStyle otherwise.
                        if (activity is OneKeyLoginActivity) {
                            if (sjjFastLogin!!) {
                                activity.setTheme(R.style.dialogStyleNew)
                            } else {
                                activity.setTheme(R.style.dialogStyle)
                            }
                        } else if (activity is CtLoginActivity) {
                            if (sjjFastLogin!!) {
                                activity.setTheme(R.style.dialogStyleNew)
                            } else {
                                activity.setTheme(R.style.dialogStyle)
                            }
                        }

                    }

                    override fun onActivityStarted(activity: Activity) {

                    }

                    override fun onActivityResumed(activity: Activity) {
                        // Runs on every resume of the listed login activities, so the
                        // hide-navigation and fullscreen flags are reapplied each time the screen
                        // returns. IMMERSIVE_STICKY lets the bars reappear briefly on a swipe
                        // without clearing the flags.
                        if (activity is CmccLoginActivity
                                || activity is LoginAuthActivity
                                || activity is ShanYanOneKeyActivity
                                || activity is CtLoginActivity
                                || activity is duia.cmic.sso.sdk.activity.LoginAuthActivity
                                || activity is OAuthActivity) {
                            //沉浸式隐藏导航栏
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                activity.window.decorView.systemUiVisibility =
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            }
                        }
                    }

                    override fun onActivityPaused(activity: Activity) {

                    }

                    override fun onActivityStopped(activity: Activity) {

                    }

                    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

                    }

                    override fun onActivityDestroyed(activity: Activity) {

                    }
                })
            }
        }
    }
}
