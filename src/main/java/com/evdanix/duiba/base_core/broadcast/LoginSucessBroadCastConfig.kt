package com.evdanix.duiba.base_core.broadcast

import com.evdanix.duiba.base_core.global.config.ApplicationHelper

/**
 * The broadcast the login module sends after a login: the app's package name + ".loginSuccess".
 */
object LoginSucessBroadCastConfig {

    val LOGIN_SUCESS: String
        get() = ApplicationHelper.mAppContext.packageName + ".loginSuccess"
}
