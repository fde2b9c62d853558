/*
 * Contract for screens with loading, error, no-network and empty placeholders; each placeholder
 * gets the causing throwable, and mContext may return null.
 */
package com.evdanix.duiba.duiabang_core

import android.content.Context

interface LoadingView {
    /**
     * 展示loading空布局
     */
    fun showLodding()

    /**
     * 取消loading布局
     */
    fun dismissLodding()


    /**
     * 显示错误布局
     */
    fun showWrongStatePlaceholder(throwable: Throwable)


    /**
     * 显示没网布局
     */
    fun showNoNetPlaceholder(throwable: Throwable)


    /**
     * 显示缺省布局
     */
    fun showNoDataPlaceholder(throwable: Throwable)

    fun mContext(): Context?

}
