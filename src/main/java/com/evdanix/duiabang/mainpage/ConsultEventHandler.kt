/*
 * Handles a consult event by opening the consult screen right away for "XiaoNengZiXun", or for
 * "studyToLogin" by first showing the login dialog and opening it afterwards.
 */
package com.evdanix.duiabang.mainpage

import com.evdanix.bang.entity.bean.ZiXunBean
import com.evdanix.duiabang.login.LoginDialog
import io.reactivex.functions.Consumer
import unnamed.startXiaoNengActivity

/**
 * 咨询事件：直接打开咨询，或先登录再打开咨询
 */
internal class ConsultEventHandler(private val activity: MainActivity) : Consumer<ZiXunBean> {
    @Throws(Exception::class)
    override fun accept(bean: ZiXunBean) {
        if (bean.event == "XiaoNengZiXun") {
            startXiaoNengActivity(activity, true, bean.entNumber, bean.position)
        } else if (bean.event == "studyToLogin") {
            LoginDialog()
                .showLoginDialog(activity, "tiku_index", "r_tiku", { startXiaoNengActivity(activity, true, position = "r_tiku") })
        }
    }
}
