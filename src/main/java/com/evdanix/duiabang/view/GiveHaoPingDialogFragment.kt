/*
 * Shows a rating-prompt dialog that takes 80% of the screen width and offers three buttons. The
 * encourage and feedback buttons first store true under the CURRENT_VERSION_DONT_SHOW preference
 * key, then open the app market or the feedback screen, then dismiss. The decline button only
 * dismisses. The companion object holds the preference key names and a process-wide open flag.
 */
package com.evdanix.duiabang.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import unnamed.AppHelper

class GiveHaoPingDialogFragment : DialogFragment() {
    /**
     * Companion members are static, so CURRENT_PROCESS_IS_OPENED lives as long as the process
     * rather than one fragment instance.
     */
    companion object {
        //当前进程是否打开状态
        var CURRENT_PROCESS_IS_OPENED = false
        //上次显示弹窗的版本号Key
        val LAST_SHOW_HAO_PING_DIALOG_VERSION_CODE = "lastShowHaoPingDialogVersionCode"
        //上次显示弹窗数据的Key
        val LAST_SHOW_HAO_PING_DIALOG_DATA = "lastShowHaoPingDialogData"
        //当前版本不再提示key
        val CURRENT_VERSION_DONT_SHOW = "currentVersionDontShow"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate
        // and not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Give_HaoPing_DialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the fragment is shown as a dialog, the dialog already exists by the time
        // onCreateView runs; used as a plain fragment, these !! would throw.
        val window = dialog!!.window
        dialog!!.setCanceledOnTouchOutside(true)
        // For example, a screen 1080 px wide gives a dialog 864 px wide, and its height wraps the
        // content.
        val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
        window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rootView = inflater.inflate(R.layout.dialog_hao_ping, container, false)
        val toEncuragetv = rootView?.findViewById<View>(R.id.dialog_hao_ping_to_encurage_tv)
        val dontEncuragetv = rootView?.findViewById<View>(R.id.dialog_dont_give_hao_ping_tv)
        val toFeadbackTv = rootView?.findViewById<View>(R.id.dialog_hao_ping_to_feadback_tv)
        toEncuragetv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //设置当前版本不再提示
                var currentVersionDontShow by DelegatesExt.preference(context!!, CURRENT_VERSION_DONT_SHOW, false)
                currentVersionDontShow = true
                AppHelper.openAppMerket(activity!!)
                dismiss()
            }
        })
        dontEncuragetv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Declining leaves the don't-show flag untouched.
                dismiss()
            }
        })
        toFeadbackTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //设置当前版本不再提示
                var currentVersionDontShow by DelegatesExt.preference(context!!, CURRENT_VERSION_DONT_SHOW, false)
                currentVersionDontShow = true
                AppHelper.jumpFeedbackActivity(activity!!)
                dismiss()
            }
        })
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
