package com.evdanix.duiba.base_core.global.config

import android.content.Context
import com.evdanix.frame.AppInfoHelper

/**
 * The distribution channel of the installed APK ("debug" when the APK carries none).
 */
class ChannelHelper {

    fun getChannel(context: Context): String = AppInfoHelper.getChannel()
}
