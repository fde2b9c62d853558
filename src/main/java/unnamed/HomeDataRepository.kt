/*
 * Fetches the home screen's data (daily practice info, question-bank subjects, courses, practice
 * ranks, textbook area and learn-page ads), each delivered to the caller's Observer on the main
 * thread. Most methods pass the optional RxFragment through bindOrPass, which binds the stream to
 * the fragment's lifecycle when one is given and leaves it unbound otherwise. Only getRankList
 * goes through RxCache, trying the network first and falling back to cached data, then unwrapping
 * the CacheResult with RankListExtractor.
 */
package unnamed

import com.evdanix.duiabang.bean.PriticeRank
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.duiabang.bean.qbank.QbankBaseModle
import com.evdanix.duiabang.bean.qbank.QbankSubject
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.CourseList
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxFragment
import com.zchu.rxcache.RxCache
import com.zchu.rxcache.data.CacheResult
import io.reactivex.Observer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class HomeDataRepository {

    fun getEverydayPrise(userId: Long, bazuid: Long, context: RxFragment?, subscriber: Observer<BaseModle<HottestEverydayPriceInfo>>) {
        ApiServiceHolder.bang.getMainEverydayprice(userId, bazuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindOrPass(context))
                .subscribe(subscriber)
    }

    /**
     * The map keys a and c carry the current SKU id and a constant "1"; the SKU and user id also
     * go as separate arguments, and the millisecond timestamp is read twice, so the two values can
     * differ slightly.
     */
    fun getHeavyBodyList(context: RxFragment?, observer: Observer<QbankBaseModle<QbankASList<QbankSubject>>>) {
        val params = HashMap<String, Any>()
        params["a"] = "${SkuHelper.SKU_ID_CURRENT}"
        params["c"] = "1"

        ApiClient.getService().getSwitchSubjectList(System.currentTimeMillis().toString(),
                params,
                "${SkuHelper.SKU_ID_CURRENT}",
                "${UserHelper.USERID}",
                System.currentTimeMillis().toString())
                .compose(bindOrPass(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * No lifecycle binding: the subscriber is called even after the screen that started the call
     * is gone.
     */
    fun setPaySuccess(userId: Long, skuId: Int, subscriber: Observer<BaseModle<String>>) {
        ApiServiceHolder.keTang.setPaySuccess(userId, skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }


    fun getTextbookArea(userId: Long, skuId: Int, appType: Int, commodityId: String
                        , subscriber: Observer<BaseModle<TextbookAreaInfo>>) {
        ApiServiceHolder.bang.getTextBookArea(userId, skuId, appType, commodityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }


    /**
     * Runs on a new thread per subscription rather than on the IO pool used elsewhere here.
     */
    fun getVideoList(context: RxFragment?, observer: ApiObserver<BaseModle<List<CourseList>>>) {
        ApiServiceHolder.keTang.findCourseList(AppTypeHelper.APP_TYPE, SkuHelper.SKU_ID_CURRENT)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindOrPass(context))
                .subscribe(observer)
    }

    fun getRankList(context: RxFragment?, observer: ApiObserver<BaseModle<List<PriticeRank>>>, paperId: String) {
        // Asks for the top 5 entries of the given paper; the 5 is also written into the cache key.
        val rankList = ApiServiceHolder.bang.getPraticeRank(paperId, 5)

        val key = "getRankList#id={$paperId}?len=5}"
        // The cast gives transformObservable the strategy type it expects; RxCache stores the
        // response under key, typed by PriticeRankListType so it can be read back as
        // BaseModle<List<PriticeRank>>.
        val cacheStrategy = CacheStrategy.firstRemote() as ObservableStrategy
        rankList.compose(RxCache.getDefault().transformObservable(key, PriticeRankListType().type, cacheStrategy))
                .map(RankListExtractor)
                .compose(bindOrPass(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)

    }

    /**
     * Captures the full generic type at runtime, which a plain class literal would erase, so
     * cached JSON is read back with its list element type.
     */
    private class PriticeRankListType : TypeToken<BaseModle<List<PriticeRank>>>()

    /**
     * Drops the cache wrapper so the observer sees the same BaseModle whether data came from
     * network or cache.
     */
    private object RankListExtractor : Function<CacheResult<BaseModle<List<PriticeRank>>>, BaseModle<List<PriticeRank>>> {
        override fun apply(t: CacheResult<BaseModle<List<PriticeRank>>>): BaseModle<List<PriticeRank>> {
            return t.getData()
        }
    }

    fun getLearnAd(rxFragment: RxFragment?, subscriber: Observer<BaseModle<HottestAdvertiseInfo>>) {
        ApiServiceHolder.bang.getMineAdv(SkuHelper.SKU_ID_CURRENT, AppTypeHelper.APP_TYPE, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindOrPass(rxFragment))
                .subscribe(subscriber)
    }

    /**
     * Returns the fragment's bindToLifecycle transformer, or an identity transformer when fragment
     * is null, so one compose call covers both cases.
     */
    private fun <T> bindOrPass(fragment: RxFragment?): ObservableTransformer<T, T> {
        return fragment?.bindToLifecycle<T>() ?: ObservableTransformer<T, T> { it }
    }
}
