/*
 * Acts as the launch gate, deciding between the privacy dialog and WelcomeActivity. business()
 * reads a stored flag: when the guide is not marked as shown, it adds PrivacyGuideDialog, tagged
 * with its class name; otherwise it forwards to WelcomeActivity and finishes. Agreement arrives
 * either through the PrivacyCallback method or as a PrivacyAgreeEvent, and both paths end in
 * onAgree(). An ExitAppEvent finishes the screen and stops the process.
 */
package com.evdanix.duiabang.welcome

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.duiabang.R
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.privacyguide.PrivacyCallback
import com.evdanix.tool_core.helper.ClassPreferences
import duia.duiaapp.login.core.view.ExitAppEvent
import duia.duiaapp.login.core.view.PrivacyAgreeEvent
import duia.duiaapp.login.core.view.PrivacyGuideDialog
import org.greenrobot.eventbus.Subscribe

class ProvicyActivity : BaseActivity(), PrivacyCallback {
    override fun click(view: View) {

    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_provicy
    }

    override fun handleView() {
        Log.d("PrivacyGuideDialog", "启动隐私activity")
    }

    override fun business() {
        val fragmentManager: FragmentManager = supportFragmentManager
        // The lookup by tag keeps a repeated business() call, for example after recreation with
        // the fragment restored, from adding a second dialog.
        var fragment: Fragment? = fragmentManager.findFragmentByTag(PrivacyGuideDialog::class.java.name)
        val isShow = ClassPreferences.getPriacyGuideShow()
        if (!isShow) {
            if (fragment == null) {
                fragment = PrivacyGuideDialog.getInstance()
                Log.d("PrivacyGuideDialog", "开始显示隐私弹框")
                // commitAllowingStateLoss lets the add go through even after state was saved, at
                // the cost of the dialog possibly not being restored.
                fragmentManager.beginTransaction()
                    .add(fragment!!, PrivacyGuideDialog::class.java.name)
                    .commitAllowingStateLoss()
            }
        } else {
            Log.d("PrivacyGuideDialog", "跳转到欢迎WelcomeActivity页面")
            startActivity(Intent(this, WelcomeActivity::class.java))
            // Passing zero for both animations makes the hand-off to WelcomeActivity happen
            // without a visible transition.
            overridePendingTransition(0, 0)
            finish()
        }
    }

    override fun onDestroy() {
        Log.d("PrivacyGuideDialog", "结束隐私activity")
        super.onDestroy()
    }

    @Subscribe
    fun appExit(app: ExitAppEvent) {
        finish()
        // This stops the whole process with status 0, not just this screen.
        Runtime.getRuntime().exit(0)
    }

    /**
     * The dialog announces the agreement with this event; the launcher then goes on as agreed.
     */
    @Subscribe
    fun privacyAgreed(event: PrivacyAgreeEvent) {
        onAgree()
    }

    /**
     * 隐私弹框点击同意
     */
    override fun onAgree() {
        Log.d("PrivacyGuideDialog", "跳转到欢迎页面")
        startActivity(Intent(this, WelcomeActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * 隐私弹框点击拒绝
     */
    override fun onDisagree() {
        // Declining only logs, so this activity stays open.
        Log.d("PrivacyGuideDialog", "onDisagree")
    }
}
