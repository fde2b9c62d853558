/*
 * Callback interface that hands its implementer a command-share result wrapped in BaseModle.
 */
package com.evdanix.duiabang.webivew.view

import com.evdanix.duiabang.webivew.bean.CommandShareInfo
import com.evdanix.duiba.base_core.http.BaseModle

interface CommandShareCallback {

    fun getCommandShareInfo(shareInfo: BaseModle<CommandShareInfo>)

}
