/*
 * Declares the data requests this presenter offers, each taking an RxFragment that is passed on to
 * the model. isbackfromtiku defaults to false, so callers may leave it out.
 */
package com.evdanix.duiabang.mainpage.main.presenter

import android.content.Context

import com.trello.rxlifecycle2.components.support.RxFragment

interface HottestPresenter {
    //获取顶部广告
    fun getHottestAdvertise(context: RxFragment)

    //获取每日一看数据
    fun getEverydayPrise(userId: Long, context: RxFragment, isbackfromtiku: Boolean = false)

    //获取直播列表
    fun getZhiboData(context: Context, type: Int, contextfragment: RxFragment)

    //获取最新的信息的广告
    fun getHottestAdvert(context: RxFragment)

    //获取（直播列表页）顶部入口
    fun getShopListEntrance(contextfragment: RxFragment)
}
