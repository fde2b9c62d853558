/*
 * Shows the privacy dialog as a child of this fragment when the configured state getter asks for
 * it, and otherwise treats the user as having agreed. When the dialog is dismissed and the getter
 * no longer requests the prompt, it runs the configuration's deferred init and notifies a host
 * activity that implements PrivacyCallback. While started, it takes sticky agree and exit events
 * on the main thread and clears each; an exit event closes the app.
 */
package com.evdanix.privacyguide.tools

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.evdanix.privacyguide.PrivacyCallback
import com.evdanix.privacyguide.PrivacyGuide
import duia.duiaapp.login.core.view.ExitAppEvent
import duia.duiaapp.login.core.view.PrivacyAgreeEvent
import duia.duiaapp.login.core.view.PrivacyGuideDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 隐私弹窗管理
 */
class PrivacyFragment : Fragment(), DialogInterface.OnDismissListener {

    private var privacyDialog: PrivacyGuideDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val info = PrivacyGuide.INSTANCE.initializer?.privacyStateGetter
        if (info != null && info.shouldToPrivacy()) run {
            // Reuses a dialog already held by the child fragment manager, such as one restored
            // after recreation, so a second copy is not shown.
            val fragmentBackStack = childFragmentManager.fragments
            privacyDialog =
                fragmentBackStack.firstOrNull { it is PrivacyGuideDialog } as PrivacyGuideDialog?
            if (privacyDialog == null) {
                privacyDialog = PrivacyGuideDialog.getInstance()
                privacyDialog?.show(
                    childFragmentManager,
                    PrivacyGuideDialog::class.java.name
                )
            }
            privacyDialog?.setDismissListener(this)
        } else {
            onAgree()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        val shouldShow =
            PrivacyGuide.INSTANCE.initializer?.privacyStateGetter
                ?.shouldToPrivacy() ?: false
        // Dismissing while the prompt is still required does nothing, so the app stays blocked
        // until the state getter stops asking for it.
        if (shouldShow) {
            return
        }
        if (dialog != null) onAgree()
    }

    private fun onAgree() {
        PrivacyGuide.INSTANCE.initializer?.invokeInit()
        try {
            // requireActivity throws when the fragment is detached, and that exception is
            // swallowed: the init above has still run, but no callback is delivered.
            val activity = requireActivity()
            if (activity is PrivacyCallback) activity.onAgree()
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAgree(event: PrivacyAgreeEvent?) {
        EventBus.getDefault().removeStickyEvent(PrivacyAgreeEvent::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onExit(event: ExitAppEvent?) {
        EventBus.getDefault().removeStickyEvent(ExitAppEvent::class.java)
        AppUtils.exitApp()
    }

}
