/*
 * Loads the home page data for a fragment through a fixed chain of network calls and hands the
 * collected pieces to a HomeDataView. startLoad clears the stored fields and fetches the subject
 * list. When that request completes, it fires the ad, everyday-practice and textbook-area
 * requests, and a successful everyday-practice result starts the video list and rank list
 * requests, each of which pushes every field gathered so far to the view. Failed requests fall
 * back to the last cached HTTP response, and noNetFindCache builds the page from cache alone. A
 * companion object keeps a server-time offset measured against elapsed realtime so callers can
 * read a corrected clock.
 */
package com.evdanix.duiabang.mainpage.presenter

import android.os.SystemClock
import android.util.Log

import com.evdanix.duiabang.bean.PriticeRank
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.duiabang.bean.qbank.QbankBaseModle
import com.evdanix.duiabang.bean.qbank.QbankSubject
import com.evdanix.duiabang.bean.QbankTimestamp
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.ResponseCode
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.duiabang_core.bean.CourseList
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxFragment

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import unnamed.ApiServiceHolder
import unnamed.HomeDataRepository
import unnamed.HomeDataView
import unnamed.QbankApiObserver

class MainPagePresenter (view1: HomeDataView, ctx1: RxFragment) {
    /**
     * Results of the separate requests; each is null until its request succeeds or a cache read
     * fills it, and startLoad resets all six.
     */
    private var subjects: QbankASList<QbankSubject>? = null
    private var courses: List<CourseList>? = null
    private var everydayPrice: HottestEverydayPriceInfo? = null
    private var rankList: List<PriticeRank>? = null
    private var textbookArea: TextbookAreaInfo? = null
    private var advertise: HottestAdvertiseInfo? = null

    private var view: HomeDataView? = view1
    private var model: HomeDataRepository? = HomeDataRepository()
    /**
     * Passed to every repository call that takes a fragment argument.
     */
    private var fragment: RxFragment = ctx1

    /**
     * Stores the ad for the next SuccessData push but never notifies the view itself; on error
     * advertise simply stays null.
     */
    fun getLearnAd(){
        model?.getLearnAd(fragment,object : Observer<BaseModle<HottestAdvertiseInfo>>{
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(data: BaseModle<HottestAdvertiseInfo>) {
                advertise = data.resInfo
            }

            override fun onError(e: Throwable) {

            }

        })
    }

    /**
     * Entry point for a full refresh. Clearing every field first means a SuccessData call during
     * this load never shows values left over from the previous one.
     */
    fun startLoad() {
        subjects = null
        courses = null
        everydayPrice = null
        rankList = null
        textbookArea = null
        advertise = null
        model?.getHeavyBodyList(fragment, object : QbankApiObserver<QbankBaseModle<QbankASList<QbankSubject>>>(false) {
            override fun onComplete() {
                // These three run in parallel, so their results can land in any order relative to
                // the SuccessData pushes from getVideoList and getPraticeRankList; a field whose
                // request has not finished yet reaches the view as null.
                getLearnAd()
                getEveryPrace()
                getTextBookArea()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: QbankBaseModle<QbankASList<QbankSubject>>) {
                subjects = baseModule.data
            }

            // A failed subject request reports failure to the view at once, without trying the
            // cache.
            override fun onFailure(baseModule: QbankBaseModle<QbankASList<QbankSubject>>?, e: Throwable) {
                e.printStackTrace()
                view?.FailData()
            }
        })
    }

    fun reLoad() {
        startLoad()
    }

    fun getTextBookArea() {
        // The result is only stored, not pushed; it reaches the view with the next SuccessData
        // from the video or rank list callbacks.
        model?.getTextbookArea(LoginUserInfoHelper.getInstance().userId.toLong(), SkuHelper.SKU_ID_CURRENT, AppTypeHelper.APP_TYPE, "", object : ApiObserver<BaseModle<TextbookAreaInfo>>(false) {

            override fun onSuccess(baseModule: BaseModle<TextbookAreaInfo>) {
                if (baseModule.state == ResponseCode.STATE_SUCCESS) {
                    textbookArea = baseModule.resInfo
                }
            }

            override fun onFailure(baseModule: BaseModle<TextbookAreaInfo>?, e: Throwable) {
                XlogApi.e("getLearnEvery", "getLearnEvery onFailure e = " + Log.getStackTraceString(e))
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    fun getEveryPrace() {

    model?.getEverydayPrise(LoginUserInfoHelper.getInstance().userId.toLong(), SkuHelper.GROUP_ID.toLong(), fragment, object : ApiObserver<BaseModle<HottestEverydayPriceInfo>>(false) {

            // Only a successful state starts both follow-up requests. Any other state or a
            // transport failure goes through the cache path, which starts the video list but never
            // the rank list.
            override fun onSuccess(baseModule: BaseModle<HottestEverydayPriceInfo>) {
                if (baseModule.state == ResponseCode.STATE_SUCCESS) {
                    everydayPrice = baseModule.resInfo
                    getVideoList()
                    getPraticeRankList()
                } else {
                    failgetEveryCacheData(false)
                }

            }

            override fun onFailure(baseModule: BaseModle<HottestEverydayPriceInfo>?, e: Throwable) {
                XlogApi.e("getLearnEvery", "getLearnEvery onFailure e = " + Log.getStackTraceString(e))
                failgetEveryCacheData(false)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    /**
     * Both outcomes end by informing the view: directly with SuccessData, or through
     * failgetVideoCacheData, which chooses between SuccessData and FailData.
     */
    fun getVideoList() {
        model?.getVideoList(fragment, object : ApiObserver<BaseModle<List<CourseList>>>(false) {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {

            }

            override fun onSuccess(baseModule: BaseModle<List<CourseList>>) {
                if (baseModule.state == ResponseCode.STATE_SUCCESS) {
                    courses = baseModule.resInfo
                    view?.SuccessData(subjects,courses,everydayPrice,rankList,textbookArea,advertise)
                }else{
                    failgetVideoCacheData()
                }

            }

            override fun onFailure(baseModule: BaseModle<List<CourseList>>?, e: Throwable) {
                XlogApi.e("getLearnHomeVideoList", "getLearnHomeVideoList onFailure e = " + Log.getStackTraceString(e))
                failgetVideoCacheData()

            }

        })
    }

    /**
     * Needs everydayPrice first because its paperId is sent as the last argument, so it is only
     * started from the success branch of getEveryPrace.
     */
    fun getPraticeRankList() {
        // If everydayPrice were null, the safe call followed by toString would send the text null;
        // in the shown flow it has just been set.
        model?.getRankList(fragment, object : ApiObserver<BaseModle<List<PriticeRank>>>() {
            override fun onSuccess(baseModule: BaseModle<List<PriticeRank>>) {
                if (baseModule.state == ResponseCode.STATE_SUCCESS) {
                    rankList = baseModule.resInfo
                    // This is a second SuccessData push besides the one in getVideoList, so the
                    // view may receive the data twice per load, each time with whatever fields
                    // have arrived by then.
                    view?.SuccessData(subjects,courses,everydayPrice,rankList,textbookArea,advertise)
                }
            }

            override fun onFailure(baseModule: BaseModle<List<PriticeRank>>?, e: Throwable) {
                XlogApi.e("getPraticeRankList", "getPraticeRankList onFailure e = " + Log.getStackTraceString(e))
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

        },everydayPrice?.paperId.toString() + "")
    }

    /**
     * Reads the cached course list response for the course list URL with the appType and skuId
     * parameters, then decides what the view gets.
     */
    fun failgetVideoCacheData() {
        val params = java.util.HashMap<String, Any>()
        params["appType"] = AppTypeHelper.APP_TYPE.toString()
        params["skuId"] = SkuHelper.SKU_ID_CURRENT.toString()
        try {
            // A missing cache entry throws here and ends in FailData()
            val baseModle: Any = HttpCacheHelper.getCacheObject<Any>(HttpUrlUtils.getKeTang() + "/appVideo/findCourseList", params, object : TypeToken<BaseModle<List<CourseList>>>() {})
            // getCacheObject returns Any, so the result is checked against null before the
            // unchecked cast to the expected model.
            if (baseModle != null) {
                val modleTest = baseModle as BaseModle<List<CourseList>>
                if (modleTest.state == ResponseCode.STATE_SUCCESS) {
                    courses = modleTest.resInfo
                }
            }
            // Failure is reported only when subjects, courses and everydayPrice are all null;
            // rankList, textbookArea and advertise are not considered. For example, cached courses
            // alone with no subjects still produce SuccessData.
            if (subjects == null && courses == null && everydayPrice == null) {
                view?.FailData()
            } else {
                view?.SuccessData(subjects,courses,everydayPrice,rankList,textbookArea,advertise)
            }
        } catch (e: Exception) {
            view?.FailData()
        }

    }

    /**
     * Tries to fill everydayPrice from the cached response; any exception, including a missing
     * entry, is swallowed and leaves the field as it was.
     */
    fun failgetEveryCacheData(isNoNet: Boolean) {
        val params = java.util.HashMap<String, Any>()
        params["uid"] = LoginUserInfoHelper.getInstance().userId.toLong()
        params["gid"] = SkuHelper.GROUP_ID.toLong()
        try {
            val baseModle = HttpCacheHelper.getCacheObject<Any>(HttpUrlUtils.getBaseUrl() + "practice/g-cr", params, object : TypeToken<BaseModle<HottestEverydayPriceInfo>>() {

            })
            if (baseModle != null) {
                val modleTest = baseModle as BaseModle<HottestEverydayPriceInfo>
                if (modleTest.state == ResponseCode.STATE_SUCCESS) {
                    everydayPrice = modleTest.resInfo
                }
            }
        } catch (e: Exception) {
        }
        // With isNoNet true the caller runs failgetVideoCacheData itself, so starting getVideoList
        // here is skipped.
        if (!isNoNet){
            getVideoList()
        }
    }

    /**
     * Refreshes only the everyday-practice data. SuccessEveryPrace fires even for an unsuccessful
     * state, then carrying the previously stored value, and a transport failure is ignored.
     */
    fun getEveryPraceOnResume() {
        model?.getEverydayPrise(LoginUserInfoHelper.getInstance().userId.toLong(), SkuHelper.GROUP_ID.toLong(), fragment, object : ApiObserver<BaseModle<HottestEverydayPriceInfo>>(false) {
            override fun onSuccess(baseModule: BaseModle<HottestEverydayPriceInfo>) {
                if (baseModule.state == ResponseCode.STATE_SUCCESS) {
                    everydayPrice = baseModule.resInfo
                }
                view?.SuccessEveryPrace(everydayPrice)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onFailure(baseModule: BaseModle<HottestEverydayPriceInfo>?, e: Throwable) {
            }
        })
    }

    /**
     * Unlike the everyday variant, the view is told only on a successful state; other states and
     * failures leave it unchanged.
     */
    fun getTextBookAreaOnResume() {
        model?.getTextbookArea(LoginUserInfoHelper.getInstance().userId.toLong(), SkuHelper.SKU_ID_CURRENT, AppTypeHelper.APP_TYPE, "", object : ApiObserver<BaseModle<TextbookAreaInfo>>(false) {
            override fun onSuccess(baseModule: BaseModle<TextbookAreaInfo>) {
                if (baseModule.state == ResponseCode.STATE_SUCCESS) {
                    textbookArea = baseModule.resInfo
                    view?.SuccessBookArea(textbookArea)
                }
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onFailure(baseModule: BaseModle<TextbookAreaInfo>?, e: Throwable) {
            }
        })
    }

    /**
     * Offline path where order matters: failgetEveryCacheData must fill everydayPrice before
     * failgetVideoCacheData checks the three core fields. rankList, textbookArea and advertise are
     * not reset, so they keep values from an earlier load.
     */
    fun noNetFindCache() {
        subjects = null
        courses = null
        everydayPrice = null

        failgetEveryCacheData(true)
        failgetVideoCacheData()
    }

    companion object {
        // Set once the server timestamp has been fetched successfully
        private var timeSynced = false
        // Server time minus elapsed realtime; 0 means not known yet
        private var timeOffset: Long = 0

        /**
         * Same corrected clock as currentTimeMillis, rendered as a decimal string.
         */
        val correctionTime: String
            get() = currentTimeMillis().toString()

        /**
         * getSystemTime is asynchronous, so this call returns a value computed from the current
         * offset, and each call made before sync starts another request. Example: server time
         * 1,000,000 seen at elapsed realtime 200 gives an offset of 999,800; at elapsed 500 this
         * returns 1,000,300.
         */
        fun currentTimeMillis(): Long {
            if (!timeSynced) {
                getSystemTime()
            }
            return if (timeOffset == 0L)
                System.currentTimeMillis()
            else
                SystemClock.elapsedRealtime() + timeOffset
        }

        fun getSystemTime() {
            // Requests on the IO scheduler and delivers on the main thread, so the companion
            // fields are written on the main thread.
            ApiServiceHolder.getDuia()
                    .getTimestamp()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TimestampObserver(false))
        }

        private class TimestampObserver(enableCache: Boolean) : ApiObserver<QbankTimestamp>(enableCache) {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
            }

            /**
             * Measuring against elapsedRealtime, which counts from boot, keeps the corrected time
             * unaffected by later changes to the device wall clock.
             */
            override fun onSuccess(qbankTimestamp: QbankTimestamp) {
                if (qbankTimestamp.state == 0 && qbankTimestamp.resInfo != null) {
                    timeSynced = true
                    timeOffset = qbankTimestamp.resInfo.timestamp - SystemClock.elapsedRealtime()
                }
            }

            // Falls back to the cached timestamp response without marking the time as synced
            override fun onFailure(baseModule: QbankTimestamp?, e: Throwable) {
                // The lookup passes an empty parameter map together with the timestamp URL.
                val params: MutableMap<String, Any> = HashMap()
                val data = HttpCacheHelper.getCacheObject<Any>(HttpUrlUtils.getDuiaUrl() + "duiaApp/getTimestamp", params, object : TypeToken<QbankTimestamp>() {}) as QbankTimestamp?
                if (data != null && data.state == ResponseCode.STATE_SUCCESS && data.resInfo != null) {
                    timeOffset = data.resInfo.timestamp - SystemClock.elapsedRealtime()
                }
            }

        }
    }
}
