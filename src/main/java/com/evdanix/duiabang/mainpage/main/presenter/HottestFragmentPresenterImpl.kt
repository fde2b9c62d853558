/*
 * Drives the hottest tab by asking the model for data and handing results, or a placeholder chosen
 * by failure cause, to the view. The requests form a chain. An advertise result, success or
 * failure, starts the live-stream list load. A live-stream success starts the everyday price load
 * unless HottestFragment.isTozhibolist is set, and a price success starts the shop entrance load.
 * When the advertise or price request fails, a cached copy is looked up first, and a placeholder
 * is shown only if that lookup yields null.
 */
package com.evdanix.duiabang.mainpage.main.presenter

import android.content.Context

import com.evdanix.duiabang.bean.ShopBean
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnZhiboListenner
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.setIndex
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.zhibo.bean.VideoList
import com.trello.rxlifecycle2.components.support.RxFragment

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import unnamed.HottestFragmentModel
import unnamed.HottestFragmentView

/**
 * The model defaults to a new HottestFragmentModel, and the constructor's context is what the
 * advertise request and its live-stream follow-up receive.
 */
class HottestFragmentPresenterImpl(var context: Context,var view: HottestFragmentView,private val model: HottestFragmentModel = HottestFragmentModel()): HottestFragmentPresenter {
    fun loadData(){}
    /**获取每日价格*/
    override fun getEverydayPrise(userId: Long, contextfragment: RxFragment,  isbackfromtiku: Boolean) {
        // The group is always SkuHelper.GROUP_ID, so only the user id varies between calls.
        model.getEverydayPrise(userId, SkuHelper.GROUP_ID, contextfragment,object : ApiObserver<BaseModle<HottestEverydayPriceInfo>>(){
            override fun onFailure(baseModule: BaseModle<HottestEverydayPriceInfo>?, e: Throwable) {
                try {
                    // The cache lookup uses the base URL plus the price path, with uid and gid as
                    // params, so a stored response for the same user and group can stand in for
                    // the failed request.
                    val url=HttpUrlUtils.getBaseUrl()+"practice/g-cr"
                    val params= mapOf("uid" to userId,"gid" to SkuHelper.GROUP_ID)
                    model.getEverydayPriseByCache(url,params) {
                        if(it == null){
                            // The error is tagged with index 3 (the advertise path uses 1) before
                            // its cause is read and the same throwable is passed to the view.
                            e.setIndex(3)
                            val httpApiFailureCause = e.getHttpApiFailureCause()
                            // Only these three causes show a placeholder; any other cause leaves
                            // the view as it was.
                            if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO){
                                view.showNoDataPlaceholder(e)
                            }else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
                                view.showWrongStatePlaceholder(e)
                            }else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET){
                                view.showNoNetPlaceholder(e)
                            }
                        }else{
                            view.getEverydayPrise(it)
                        }
                    }
                }catch (e:Exception){
                    // This catch variable shadows the network error, so if starting the cache
                    // lookup throws, the placeholder mapping runs on that exception instead.
                    e.setIndex(3)
                    val httpApiFailureCause = e.getHttpApiFailureCause()
                    if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO){
                        view.showNoDataPlaceholder(e)
                    }else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
                        view.showWrongStatePlaceholder(e)
                    }else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET){
                        view.showNoNetPlaceholder(e)
                    }
                }
            }

            override fun onSuccess(baseModule: BaseModle<HottestEverydayPriceInfo>) {
                view.getEverydayPrise(baseModule)
                // The shop entrance is requested only here, so a price failure, even one served
                // from cache, never loads it.
                getShopListEntrance(contextfragment)
            }

            override fun onSubscribe(p0: Disposable) {
                // The subscription is handed to the view, which collects the disposables.
                view.addDisposable(p0)
            }

            override fun onComplete() {
            }
        })
    }
    /**获取直播数据*/
    override fun getZhiboData(context: Context, type: Int, contextfragment: RxFragment) {
        model.getZhiboData(context,type,contextfragment,object : OnZhiboListenner<VideoList>() {
            override fun onSuccsess(body: VideoList?, typezb: Int) {
                // When the flag is set, the price reload is skipped, but the list below is still
                // delivered.
                if (!HottestFragment.isTozhibolist) {
                    getEverydayPrise(LoginUserInfoHelper.getInstance().userId,contextfragment)
                }
                // The body may be null and is forwarded as is, together with the type the listener
                // reports.
                view.getZhiListInfo(body, typezb)
            }
        })
    }
    /**获取商城入口信息*/
    override fun getShopListEntrance(contextfragment: RxFragment) {
        model.getShopListEntrance(contextfragment,object : ApiObserver<BaseModle<ShopBean>>(){
            // Failures and subscription are ignored, so the view hears about the shop entrance
            // only on success.
            override fun onFailure(modle: BaseModle<ShopBean>?, e: Throwable) {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(baseModule: BaseModle<ShopBean>) {
                // A success with null resInfo is dropped without touching the view.
                baseModule.resInfo?.let {
                    view.getShopEntrance(it)
                }

            }

            override fun onComplete() {
            }
        })
    }
    override fun getHottestAdvert(contextfragment: RxFragment) {
        // A plain Observer is used, so errors are swallowed, no loading state is shown, and every
        // emitted item reaches view.getAdvertInfo.
        model.getHottestAdvert(contextfragment,object : Observer<BaseModle<HottestAdvertiseInfo>>{
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(baseModule: BaseModle<HottestAdvertiseInfo>) {
                view.getAdvertInfo(baseModule)
            }

            override fun onError(e: Throwable) {
            }

        })
    }
    /**获取最新广告*/
    override fun getHottestAdvertise(contextfragment: RxFragment) {
        model.getHottestAdvertise(context, SkuHelper.GROUP_ID,contextfragment,object : ApiObserver<BaseModle<List<HottestAdvertiseInfo>>>(){
            override fun onFailure(baseModule: BaseModle<List<HottestAdvertiseInfo>>?, e: Throwable) {
                try {
                    // The live list is requested before the cache lookup, so it loads whatever the
                    // cache holds; if this call throws, the cache lookup is skipped and the catch
                    // below runs.
                    getZhiboData(context, 1,contextfragment) //读取直播间列表
                    val url = HttpUrlUtils.getBaseUrl()+"ad/g-new-ads"
                    val params= mapOf(
                            "gid" to SkuHelper.GROUP_ID)
                    model.getHottestadvByCache(url,params) {
                        if(it == null){
                            // Index 1 tags advertise errors, as opposed to 3 for price errors,
                            // before the cause picks a placeholder.
                            e.setIndex(1)
                            val httpApiFailureCause = e.getHttpApiFailureCause()
                            if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO){
                                view.showNoDataPlaceholder(e)
                            }else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
                                view.showWrongStatePlaceholder(e)
                            }else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET){
                                view.showNoNetPlaceholder(e)
                            }
                        }else{
                            view.getHottestAdvertise(it)
                        }
                    }
                }catch (e:Exception){
                    e.setIndex(1)
                    val httpApiFailureCause = e.getHttpApiFailureCause()
                    if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO){
                        view.showNoDataPlaceholder(e)
                    }else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
                        view.showWrongStatePlaceholder(e)
                    }else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET){
                        view.showNoNetPlaceholder(e)
                    }
                }

            }

            override fun onSubscribe(p0: Disposable) {
                // The loading indicator is shown at subscription, and this disposable is not
                // registered with the view.
                view.showLodding()
            }

            override fun onSuccess(baseModule: BaseModle<List<HottestAdvertiseInfo>>) {
                // The live list request starts before the adverts reach the view, and its success
                // in turn starts the price load.
                getZhiboData(context,1,contextfragment) //读取直播间列表
                view.getHottestAdvertise(baseModule)
            }

            override fun onComplete() {
            }

        })
    }

}
