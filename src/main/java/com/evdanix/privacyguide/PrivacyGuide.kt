/*
 * Holds the process-wide privacy configuration. At the splash screen it either hands control to
 * that configuration or reports agreement straight to the activity. init stores the configuration
 * and initializes it with the application, so it must run before injectSplash. Separately,
 * passIntent marks an intent so the prompt can be skipped, and checkPassIntent tests for that
 * mark.
 */
package com.evdanix.privacyguide

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import unnamed.PrivacyConfig
import unnamed.PrivacyConfigBuilder

/**
 * @Description 隐私总入口
 */
class PrivacyGuide private constructor() {

    companion object {

        private var passKey = "PrivacyGuide_PASS_KEY"

        @JvmStatic
        val INSTANCE: PrivacyGuide by lazy { PrivacyGuide() }

        @JvmStatic
        fun passIntent(intent: Intent?) {
            intent?.apply {
                putExtra(passKey, passKey)
            }
        }

        /** 获取是否跳过隐私弹窗 */
        @JvmStatic
        fun checkPassIntent(intent: Intent?): Boolean {
            val value = intent?.getStringExtra(passKey)
            // Only an intent marked by passIntent carries the key with itself as the value, so a
            // null intent or a missing extra gives false.
            return value == passKey
        }

    }

    var initializer: PrivacyConfig? = null

    /**
     * 初始化隐私配置[必要方法]
     * @param application 【必传】application对象
     * @param initializer 【必传】隐私配置
     */
    fun init(application: Application, initializer: PrivacyConfig) {
        this.initializer = initializer
        this.initializer?.init(application)
    }

    /**
     * 初始化隐私配置[必要方法]
     * @param application 【必传】application对象
     */
    fun init(application: Application) {
        init(application, PrivacyConfigBuilder().build())
    }

    /**
     * 自动注入到splash页面
     */
    fun injectSplash(activity: FragmentActivity) {
        // With no configuration, or one already initialized, there is nothing to prompt for, so
        // the activity is told it agreed, but only if it implements PrivacyCallback.
        if (initializer == null || initializer?.isInitialized == true) {
            if (activity is PrivacyCallback) activity.onAgree()
        } else {
            initializer?.injectSplash(activity)
        }
    }

}
