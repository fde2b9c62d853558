/*
 * Reads feature switches from OnlineConfigAgent parameters and turns them into typed values with
 * local defaults, so an absent or unexpected value never turns a feature on.
 */
package unnamed

import android.content.Context

import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.library.duia_utils.StringUtil
import com.evdanix.onlineconfig.api.OnlineConfigAgent

/**
 *
 * description： 各个开关的默认值
 */

object OnlineConfigChecker {

    fun isHasActionsInApp(context: Context): Boolean {
        val huodong = OnlineConfigAgent.getInstance().getConfigParams(context, "isHasHuodong")
        // Only the exact string "true" turns the switch on; "false", null, empty or any other text
        // gives false.
        return when (huodong) {
            "true" -> {
                true
            }
            "false" -> {
                false
            }
            else -> false
        }
    }

    fun isHasQiuZhuInApp(context: Context): Boolean {
        val huodong = OnlineConfigAgent.getInstance().getConfigParams(context, "isHasQiuZhu")
        return when (huodong) {
            "true" -> true
            "false" -> false
            else -> false
        }
    }

    fun isHasDianTaiInApp(context: Context): Boolean {
        val huodong = OnlineConfigAgent.getInstance().getConfigParams(context, "isHasDianTai")
        return when (huodong) {
            "true" -> true
            "false" -> false
            else -> false
        }
    }

    fun topicPicSize(context: Context): Int {
        val huodong: String = OnlineConfigAgent.getInstance().getConfigParams(context, "topicPicSize")
        return when {
            // A value that StringUtil.isNull accepts falls back to 800; any other value is left to
            // toIntNoException to parse.
            StringUtil.isNull(huodong) -> 800
            else -> huodong.toIntNoException()
        }
    }
}
