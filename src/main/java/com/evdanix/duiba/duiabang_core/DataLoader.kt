package com.evdanix.duiba.duiabang_core

/**
 * What loads a page's data: the first load, a reload, a pull to refresh, the next page, and the page's advert.
 * onComplete, when given, runs once the data is in.
 */
interface DataLoader {
    fun startLoad(onComplete: (() -> Unit)? = null)

    fun reLoad(onComplete: (() -> Unit)? = null)

    fun pullRefresh(onComplete: (() -> Unit)? = null)

    fun pullDownLoadMore(onComplete: (() -> Unit)? = null)

    fun getAd()
}
