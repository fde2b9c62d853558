/*
 * Contract for loading a list: a first load, a reload, pull-to-refresh and load-more, each taking
 * an optional callback that receives the result.
 */
package com.evdanix.duiba.duiabang_core

interface ListLoader<T> {

    /**
     * 开始加载
     */
    fun startLoad(onComplete: ((T) -> Unit)? = null)

    /**
     * 刷新加载
     */
    fun reLoad(onComplete: ((T) -> Unit)? = null)

    /**
     * 下拉刷新
     */
    fun pullRefresh(onComplete: ((T) -> Unit)? = null)

    /**
     * 上来刷新
     */
    fun pullDownLoadMore(onComplete: ((T) -> Unit)? = null)
}
