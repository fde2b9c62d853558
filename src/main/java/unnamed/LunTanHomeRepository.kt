/*
 * Fetches data for the forum home page: a group's filter labels and the carousel advertisement.
 * Both requests run on the io scheduler, deliver on the Android main thread and are bound to the
 * given RxFragment's lifecycle. A private observer unwraps the label results and falls back to a
 * cached response on other failure causes. The advertisement goes straight to the caller's
 * Observer.
 */
package unnamed

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.http.LunTanApi
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxFragment
import android.util.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LunTanHomeRepository{
    /**
     * 获取主页筛选
     */
    fun getTopicListLunTanHomeMainFiltrateLabel(rxFragment: RxFragment, groupId: Long, onHttpResponseListenner: OnHttpResponseListenner<List<LabelLunTanHomeSearch>>?):Observable<BaseModle<List<LabelLunTanHomeSearch>>>{
        val forumApi = LuntanApiHolder.forumHttpApi
        // The method returns this raw Observable, without the scheduler or lifecycle operators
        // added for the internal subscription. A caller who subscribes to it gets neither.
        val getLabelObservable = forumApi.getTopicListLunTanHomeMainFiltrateLabel(groupId)
        val listener = TopicLabelObserver(onHttpResponseListenner,groupId)
        getLabelObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxFragment.bindToLifecycle())
                .subscribe(listener)
        return getLabelObservable
    }
    private class TopicLabelObserver(private val listener: OnHttpResponseListenner<List<LabelLunTanHomeSearch>>?, private val groupId:Long) : ApiObserver<BaseModle<List<LabelLunTanHomeSearch>>>(){
        /**
         * This subclass keeps the generic response type for Gson when the cached labels are read.
         */
        private class TopicLabelTypeToken:TypeToken<BaseModle<List<LabelLunTanHomeSearch>>>()
        /**
         * No Disposable is passed on; disposal is left to the lifecycle binding.
         */
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(baseModule: BaseModle<List<LabelLunTanHomeSearch>>) {
            var rs = baseModule.resInfo
            // A success with null resInfo produces no callback.
            if(rs != null){
                listener?.onSuccsess(rs!!)
            }
        }

        override fun onFailure(baseModule: BaseModle<List<LabelLunTanHomeSearch>>?, e: Throwable) {
            XlogApi.e("ForumHomePageFiltrateLabelmodule","getTopicListLunTanHomeMainFiltrateLabel onFailure e = "+ Log.getStackTraceString(e))
            var rs : List<LabelLunTanHomeSearch>? = null
            // NO_INFO and WRONGSTATE failures pass the response's resInfo. Other causes read the
            // cache for the label request.
            if(e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO  ||  e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
                rs = baseModule?.resInfo
                listener?.onFailure(rs,e)
            }else{
                val url = HttpUrlUtils.baseUrl+"label/g-lbs"
                // Example: groupId 5 gives {gid=5}, which is looked up together with the
                // label/g-lbs url.
                val paramsMap = mapOf<String,Any>("gid" to groupId)
                if(listener != null){
                    val datas = HttpCacheHelper.getCacheObject(url,paramsMap, TopicLabelTypeToken())
                    // With no cached entry, rs stays null and onFailure still fires.
                    rs = (datas as BaseModle<List<LabelLunTanHomeSearch>>?)?.resInfo
                    listener.onFailure(rs,e)
                }
            }
        }

        override fun onComplete() {
        }
    }

    /**
     * 获取社区轮播广告
     */
    fun getLunTanAd(rxFragment: RxFragment,subscriber: Observer<BaseModle<HottestAdvertiseInfo>>){
        // A new service is built from the base url instead of going through LuntanApiHolder. The
        // request sends the current SKU id, the app type and the constant 4. The caller's Observer
        // receives the whole BaseModle and handles its own errors.
        HttpServer.createBaseService(HttpUrlUtils.baseUrl, LunTanApi::class.java)
                .getLunTanAdv(SkuHelper.SKU_ID_CURRENT.toLong(),AppTypeHelper.APP_TYPE,4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxFragment.bindToLifecycle())
                .subscribe(subscriber)
    }
}
