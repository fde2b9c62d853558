package unnamed

import com.evdanix.duiba.duiabang_core.LoadingView

/**
 * Callbacks driven by UserVerifyPresenter. Each request there reports either a success method or
 * its matching Fail method.
 */
interface AccountView:LoadingView {

    /**
     * 获取验证码
     */
    fun returnVerifyCode()

    /**
     * 获取验证码失败
     */
    fun returnVerifyCodeFail()

    /**
     * 获取用户信息
     */
    fun getUserInfo(isNeed:Boolean)

    /**
     * 获取用户信息的请求失败
     */
    fun getUserInfoFail()

    /**
     * 更新用户信息
     */
    fun updateInfo()

    /**
     * 更新用户信息失败
     */
    fun updateInfoFail()

    /**
     * 校验验证码
     */
    fun checkCode()

    /**
     * 校验验证码失败
     */
    fun checkCodeFail()
}
