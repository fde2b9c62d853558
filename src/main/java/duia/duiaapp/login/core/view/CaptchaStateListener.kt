package duia.duiaapp.login.core.view

import com.evdanix.tool_core.helper.SingleToastHelper

import duia.duiaapp.login.core.helper.CaptchaValidateHelper

/**
 * After the captcha passes, the dialog's password check runs again with a fresh count of wrong tries.
 */
class CaptchaStateListener(private val dialog: VerifyIdentityDialog) : CaptchaValidateHelper.CaptchaListener {
    override fun onValidate(passed: Boolean) {
        if (passed) {
            dialog.mWrongCount = 0
            dialog.verifyIdentity()
        } else {
            SingleToastHelper.showCenterMessage("验证未通过，请稍后再试")
        }
    }
}
