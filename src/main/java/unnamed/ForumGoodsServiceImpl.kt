/*
 * Runs the forum goods requests through LuntanApiHolder.forumHttpApi and passes their results to
 * optional listeners. Each public method subscribes on the io scheduler, observes on the Android
 * main thread, attaches one private observer and returns the same Observable. The observers unwrap
 * resInfo from BaseModle and log failures through XlogApi. Of the three observers, only the goods
 * list one falls back to a cached response, and of the three methods, only the reward call shares
 * its result through cache().
 */
package unnamed

import android.util.Log
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

 class ForumGoodsServiceImpl : ForumGoodsService{
    override fun getGoodsListWithGoodsType( userId:Long, goodsType:Int,minId:Long, goodsLenght:Int,onHttpResponseListenner: OnCancelableHttpResponseListenner<List<GoodsDetail>>?): Observable<BaseModle<List<GoodsDetail>>> {
        // There is no cache() here, so any subscription the caller makes to the returned
        // Observable runs the chain again instead of replaying this one's result.
        val getGoodsObservable = LuntanApiHolder.forumHttpApi.getGoodsListWithGoodsType(userId,goodsType,minId,goodsLenght)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The request arguments are stored in the observer so that a failure can rebuild the cache
        // lookup parameters.
        val listener = GoodsListObserver(onHttpResponseListenner,userId,goodsType,minId,goodsLenght)
        getGoodsObservable.subscribe(listener)
        return getGoodsObservable
    }
    /**
     * @param minId 最小值ID
     * @param goodsLenght 每页显示的长度
     */
    private class GoodsListObserver(val listener:OnCancelableHttpResponseListenner<List<GoodsDetail>>?,private val userId:Long,private val goodsType:Int
                                      ,private val minId:Long,private val goodsLenght:Int) : ApiObserver<BaseModle<List<GoodsDetail>>>(){
        /**
         * Gson needs this subclass to keep the generic BaseModle<List<GoodsDetail>> type at
         * runtime when the cached response is read back.
         */
        private class GoodsListTypeToken:TypeToken<BaseModle<List<GoodsDetail>>>()

        override fun onSuccess(baseModule: BaseModle<List<GoodsDetail>>) {
            var rs = baseModule.resInfo
            /**
             * A successful response whose resInfo is null reaches the listener through neither
             * callback.
             */
            if(rs != null){
                listener?.onSuccsess(rs!!)
            }
        }

        override fun onFailure(baseModule: BaseModle<List<GoodsDetail>>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImp","getGoodsListWithGoodsType onFailure e = "+ Log.getStackTraceString(e))
            var rs : List<GoodsDetail>? = null
            // Failures with cause NO_INFO or WRONGSTATE forward the response's own resInfo, which
            // may be null. Any other cause falls through to the cached data.
            if(e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO  ||  e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
                rs = baseModule?.resInfo
                listener?.onFailure(rs,e)
            }else{
                val url = HttpUrlUtils.baseUrl+"goods/g-list"
                // Example: userId 7, goodsType 2, minId 0 and goodsLenght 20 give {uid=7, t=2,
                // mid=0, len=20}, which is passed to the cache lookup together with the
                // goods/g-list url.
                val paramsMap = mapOf<String,Any>("uid" to userId,"t" to goodsType,"mid" to minId,"len" to goodsLenght)
                if(listener != null){
                    val datas = HttpCacheHelper.getCacheObject(url,paramsMap,GoodsListTypeToken())
                    // A missing cache entry gives null, so the listener then gets onFailure with
                    // null data.
                    rs = (datas as BaseModle<List<GoodsDetail>>?)?.resInfo
                    listener.onFailure(rs,e)
                }
            }
        }

        /**
         * Forwarding the Disposable lets the listener cancel the request.
         */
        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        /**
         * Nothing happens on completion. The listener hears only onSuccsess or onFailure.
         */
        override fun onComplete() {
        }
    }


    /**
     * 获取用户积分
     */
    override fun getUserIntegral(userId:Long, onHttpResponseListenner: OnCancelableHttpResponseListenner<UserIntegral>?): Observable<BaseModle<UserIntegral>> {
        val getGoodsObservable = LuntanApiHolder.forumHttpApi.getUserIntegral(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val listener = UserIntegralObserver(onHttpResponseListenner)
        getGoodsObservable.subscribe(listener)
        return getGoodsObservable
    }

    private class UserIntegralObserver(val listener:OnCancelableHttpResponseListenner<UserIntegral>?) : ApiObserver<BaseModle<UserIntegral>>(){

        override fun onSuccess(baseModule: BaseModle<UserIntegral>) {
            var rs = baseModule.resInfo
            if(rs != null){
                listener?.onSuccsess(rs!!)
            }
        }

        override fun onFailure(baseModule: BaseModle<UserIntegral>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImp","getUserIntegral onFailure e = "+ Log.getStackTraceString(e))
            // There is no cache fallback here. The listener gets the failed response's resInfo, or
            // null when there was no response.
            listener?.onFailure(baseModule?.resInfo,e)
        }

        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onComplete() {
        }
    }

    /**
     * 打赏
     */
    override fun rewardsTopic(userId: Long, topicId: Long, goodsId: Long, onHttpResponseListenner: OnCancelableHttpResponseListenner<Int>?): Observable<BaseModle<Int>> {
        // cache() makes the subscription just below run the request once and replay its result to
        // any caller who subscribes to the returned Observable, so the reward request is not
        // repeated.
        val getGoodsObservable = LuntanApiHolder.forumHttpApi.rewardsTopic(userId,topicId,goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
        val listener = RewardsTopicObserver(onHttpResponseListenner)
        getGoodsObservable.subscribe(listener)
        return getGoodsObservable
    }

    private class RewardsTopicObserver(val listener:OnCancelableHttpResponseListenner<Int>?) : ApiObserver<BaseModle<Int>>(){
        /**
         * The Disposable is dropped, so the listener cannot cancel this request through
         * onSubscribe.
         */
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(baseModule: BaseModle<Int>) {
            var rs = baseModule.resInfo?.toInt()
            if(rs != null){
                listener?.onSuccsess(rs!!)
            }
        }

        override fun onFailure(baseModule: BaseModle<Int>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","rewardsTopic onFailure e = "+ Log.getStackTraceString(e))
            listener?.onFailure(baseModule?.resInfo,e)
        }

        override fun onComplete() {
        }
    }
}
