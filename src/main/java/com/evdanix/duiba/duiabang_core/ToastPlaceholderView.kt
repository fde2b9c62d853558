/*
 * Extends LoadingView with toast messages and a placeholder for other network errors.
 */
package com.evdanix.duiba.duiabang_core

interface ToastPlaceholderView :LoadingView{

    /**
     * 显示toast
     */
    fun showToast(toastString:String)


    /**
     * 其他网络错误
     */
    fun showOtherWrongPlaceholder(throwable: Throwable)
}
