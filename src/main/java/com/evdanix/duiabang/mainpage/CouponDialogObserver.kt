/*
 * Waits until the main activity resumes before handing the coupon dialog to PuwManager, which
 * decides when to show it. Registered on a lifecycle, it runs once and then detaches itself.
 */
package com.evdanix.duiabang.mainpage

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.evdanix.duiabang.view.FreeCouponDialog
import com.evdanix.puwmanager.PuwManager
import com.evdanix.puwmanager.PuwPriority
import pay.webview.WebViewCallback

/**
 * 优惠券弹窗生命周期以观察者的方式免耦合
 * 1.需要onResume再放入PuwManager
 * 2.PuwManager 管理优惠券弹窗的显示
 */
internal class CouponDialogObserver(
    private val dialog: FreeCouponDialog,
    private val activity: MainActivity,
    private val flag: Boolean,
    private val callback:WebViewCallback
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The dialog's simple class name is its tag and it is queued at IMPORTANCE_NOTIFY
            // priority.
            PuwManager.getInstance().add(activity.supportFragmentManager, dialog as DialogFragment, FreeCouponDialog::class.java.simpleName, PuwPriority.IMPORTANCE_NOTIFY.getmPriority())
            // Removed after the first ON_RESUME so later resumes do not queue the same dialog
            // again.
            activity.lifecycle.removeObserver(this)
        }
    }
}
