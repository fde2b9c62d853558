/*
 * Turns view requests into model calls and sends the results back to the HomeView. Each method
 * hands the RxFragment and an observer to HottestDataRepository. The advert and daily-view
 * observers are separate classes that call back into this presenter, which forms a chain:
 * advertise, then live list, then daily-view, then shop entrance. Those observers read context,
 * view and model through this class's public properties.
 */
package com.evdanix.duiabang.mainpage.main.presenter

import android.content.Context

import com.evdanix.duiabang.bean.ShopBean
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnZhiboListenner
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.openlive.bean.OpenLive
import com.trello.rxlifecycle2.components.support.RxFragment

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import unnamed.HottestDataRepository
import unnamed.HomeView

/**
 * The model defaults to a new HottestDataRepository, so only context and view have to be supplied.
 */
class HottestPresenterImpl(var context: Context, var view: HomeView, val model: HottestDataRepository = HottestDataRepository()) : HottestPresenter {


    fun loadData() {
    }


    /**
     * 获取直播间顶部广告
     */
    override fun getHottestAdvertise(contextfragment: RxFragment) {
        model.getHottestAdvertise(this.context, SkuHelper.getGROUP_ID(), contextfragment, HottestAdvertiseObserver(this, contextfragment))
    }

    /**
     * 每日一看数据获取
     * userId : 用户id
     * contextfragment : rx生命周期绑定
     * isbackfromtiku：  是否从题库返回
     */
    override fun getEverydayPrise(userId: Long, contextfragment: RxFragment, isbackfromtiku: Boolean) {
        model.getEverydayPrise(userId, SkuHelper.getGROUP_ID(), contextfragment, EverydayPriseObserver(this, userId, contextfragment))

    }
    /**
     * 获取直播数据
     */
    override fun getZhiboData(context: Context, type: Int, contextfragment: RxFragment) {
        model.getZhiboData(context, type, contextfragment, object : OnZhiboListenner<OpenLive> {
            override fun onSuccsess(data: OpenLive?, state: Int) {
                //不是去直播列表时，重新获取每日一看
                if (!HottestFragment.isTozhibolist) {
                    // The user id comes from LoginUserInfoHelper and is converted to Long, and
                    // isbackfromtiku takes its default of false.
                    getEverydayPrise(LoginUserInfoHelper.getInstance().getUserId().toLong(), contextfragment)
                }
                view.getZhiListInfo(data, state)
            }
        })
    }
    /**
     * 获取广告信息
     */
    override fun getHottestAdvert(contextfragment: RxFragment) {
        model.getHottestAdvert(contextfragment, object : Observer<BaseModle<HottestAdvertiseInfo>> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {

            }

            // Only onNext reaches the view here; an error or completion makes no view call.
            override fun onNext(baseModule: BaseModle<HottestAdvertiseInfo>) {
                view.getAdvertInfo(baseModule)
            }

            override fun onError(e: Throwable) {
            }

        })
    }
    /**
     * 获取入口
     */
    override fun getShopListEntrance(contextfragment: RxFragment) {
        model.getShopListEntrance(contextfragment, object : ApiObserver<BaseModle<ShopBean>>() {
            override fun onFailure(baseModule: BaseModle<ShopBean>?, e: Throwable) {
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(baseModule: BaseModle<ShopBean>) {
                val resInfo = baseModule.resInfo
                // A response whose resInfo is null makes no view call.
                if (resInfo != null) {
                    view.getShopEntrance(resInfo)
                }
            }

        })
    }
}
