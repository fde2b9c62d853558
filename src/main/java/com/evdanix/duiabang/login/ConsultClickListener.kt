/*
 * Click handler for the consult button that picks a customer-service route from online config
 * values read fresh at each click.
 */
package com.evdanix.duiabang.login

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.evdanix.bang.utils.CrmUtils
import com.evdanix.bang.utils.KefuTalkConstans
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.example.duia_customerService.CustomerServiceConfig
import com.evdanix.bang.utils.AppJumpUtils

class ConsultClickListener(private val context: Activity, private val dialog: AlertDialog, private val startxiaoneng:()->Unit):ClickHandler {
    override fun click(view: View) {
        //跳转小能
        //判断小能是否开启
        //4：网页版在线客服
        val scene = OnlineConfigAgent.getInstance().getConfigParams(context,"learning_consultant")
        // Only the exact value "4" takes the web path; any other value, including an empty one,
        // goes to the startxiaoneng branch.
        if (scene.isNotEmpty() && scene.equals("4")){
            //网页小能客服
            val title = OnlineConfigAgent.getInstance().getConfigParams(context,"customer_service_title")
            // The same entry number and "c_rt_consult" string feed both the status check and the
            // launch. If the check fails, nothing opens and the dialog stays shown.
            if (CustomerServiceConfig
                    .isUpStat(KefuTalkConstans.getLingQuEntNumber())) {
                CustomerServiceConfig
                        .startCustomerServiceActivity(context,
                                KefuTalkConstans.getLingQuEntNumber(),
                                "c_rt_consult",
                                CrmUtils.filterScene("c_rt_consult"),
                                title)
                dialog.dismiss()
            }
        } else{
            // 小能客服
            if (OnlineConfigAgent.getInstance().getConfigParams(context,"xnType") == "3"){
                //网页类型
                AppJumpUtils.settingWeChatConsumerServiceWeb()
            }
            startxiaoneng.invoke()
            dialog.dismiss()
        }
    }
}
