/*
 * Click handler that opens the login screen with the given CRM scene and position when a network
 * connection exists, and otherwise shows a no-network toast.
 */
package com.evdanix.duiabang.login

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils

class LoginClickListener(private val context: Activity,private val crmScene: String,private val crmPosition: String, private val dialog: AlertDialog):ClickHandler {
    override fun click(view: View) {

        if (NetWorkUtils.hasNetWorkConection(ApplicationHelper.mAppContext)) {

            UserHelper.startDuiaLoginActivity(context,crmScene,crmPosition)
            dialog.dismiss()
        } else {
            // The dialog is not dismissed in this case, so it stays on screen.
            DuiaToastUtil.show(context, "无网络链接")
        }
    }
}
