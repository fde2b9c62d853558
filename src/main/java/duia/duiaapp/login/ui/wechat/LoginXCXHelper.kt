package duia.duiaapp.login.ui.wechat

import com.evdanix.tool_core.helper.SingleToastHelper

/**
 * Opens the WeChat mini program where the user follows the official account that sends the study reminders.
 * WeChat can't be had here (stand-in): the user is told it is not available.
 */
class LoginXCXHelper {
    companion object {
        fun goXCX_GZ() {
            SingleToastHelper.showCenterMessage("微信不可用，请稍后在微信中关注公众号")
        }
    }
}
