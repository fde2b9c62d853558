package com.evdanix.privacyguide

/**
 * @Description 隐私管理回调
 */
interface PrivacyCallback {

    /**
     * 已同意隐私声明
     */
    fun onAgree()

    /**
     * 不同意隐私声明
     */
    fun onDisagree()

}
