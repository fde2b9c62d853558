/*
 * Builds and shows a fixed-size login prompt with three click targets: a close area, a login
 * button and a consult button. Each target has its own handler, and each handler dismisses the
 * dialog when its action goes ahead. The shorter overload passes empty CRM scene and position
 * strings. The optional dismiss callback runs on every dismissal.
 */
package com.evdanix.duiabang.login

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.duiabang.R
import com.evdanix.library.duia_utils.ScreenUtil
import unnamed.ViewClickHelper

class LoginDialog {

    fun showLoginDialog(context: Activity, startxiaoneng:()->Unit, close:(()->Unit)?=null, dismisslistner: (()->Unit)? = null) {
        showLoginDialog(context, "", "", startxiaoneng, close, dismisslistner)
    }

    fun showLoginDialog(context: Activity, crmScene: String = "", crmPosition: String = "", startxiaoneng:()->Unit, close:(()->Unit)?=null, dismisslistner: (()->Unit)? = null) {

        val dialog = AlertDialog.Builder(context, R.style.DuiaLoginAlertDialogBackground).create()


        val logindialog = LayoutInflater.from(context).inflate(R.layout.kjb_logindialog, null)

        // show comes before setContentView because AlertDialog installs its own content when first
        // shown, which would replace a view set earlier.
        dialog.show()


        dialog.setContentView(logindialog)

        // The fixed size of 270 by 305 dp is converted to pixels for this device's density.
        dialog.window.setLayout(ScreenUtil.dip2px(context, 270f), ScreenUtil.dip2px(context, 305f))

        val tv_login = logindialog.findViewById<View>(R.id.tv_login) as TextView//有账号登陆


        val tv_getziliao = logindialog.findViewById<View>(R.id.tv_getziliao) as TextView//详询资料


        val  ll_right_top = logindialog.findViewById<View>(R.id.ll_right_top) as LinearLayout

        ViewClickHelper.clicks(ll_right_top, CloseClickListener(close, dialog))
        ViewClickHelper.clicks(tv_login, LoginClickListener(context, crmScene, crmPosition,dialog))
        ViewClickHelper.clicks(tv_getziliao, ConsultClickListener(context,dialog, startxiaoneng))

        dialog.setOnDismissListener(DismissListener(dismisslistner))


    }


}
