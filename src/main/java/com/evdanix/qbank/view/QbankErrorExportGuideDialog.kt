/*
 * Shows a dialog with no title and a transparent background that offers a shortcut to
 * QbankWrongTopicSetActivity, opened with extra "currentPage" set to 1, plus a close view. A tap
 * on the shortcut by a logged-in user starts the activity and dismisses the dialog. A tap by a
 * logged-out user sends a login broadcast and keeps the intent in jumpIntent, so onResume can
 * start it once the user comes back logged in. initView must run from onActivityCreated, after
 * onCreateView has assigned mView.
 */
package com.evdanix.qbank.view

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.frame.UserInfoHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.utils.BroadcastSender

class QbankErrorExportGuideDialog : DialogFragment() {
    lateinit var mView: View
    /**
     * A pending navigation: non-null only after a logged-out tap, and reset to null once the
     * activity has been started.
     */
    var jumpIntent: Intent? = null
    lateinit var tv_to_error_list: TextView
    lateinit var v_close: View
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.nqbank_error_export_guide_diglog, container)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the dialog resumes, for example after returning from the login screen,
        // and starts the pending activity only if login succeeded.
        if (jumpIntent!=null) {
            if(UserInfoHelper.isLogin()){
                context?.startActivity(jumpIntent)
                // Clearing the intent before dismissing keeps later resumes from launching the
                // activity a second time.
                jumpIntent=null
                dismiss()

            }
        }
    }


    private fun initView() {
        tv_to_error_list = mView.findViewById(R.id.tv_to_error_list)
        v_close = mView.findViewById(R.id.v_close)
        tv_to_error_list.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each tap builds a fresh intent, replacing any one still pending from an earlier
                // logged-out tap.
                jumpIntent=Intent(context, QbankWrongTopicSetActivity::class.java)
                jumpIntent?.putExtra("currentPage",1)
                if(UserInfoHelper.isLogin()){
                    context?.startActivity(jumpIntent)
                    jumpIntent=null
                    dismiss()

                }else{
                    //未登录跳转登录
                    BroadcastSender.sendLoginBroadcast("r_tiku")
                }
            }
        })
        v_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
