/*
 * Adapts an ApiObserver for the topic list request to an optional listener. Subscription and
 * successful data are forwarded directly, while failures are logged and then either forwarded with
 * the server's data or, for other causes, answered with a cached response of the same request.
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
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable

internal class TopicListObserver(private val listener: OnCancelableHttpResponseListenner<List<TopicSpecial>>?,
                                private val uid:Long,
                                private val mid: Long,
                                private val len:Int,
                                isShowLoadingDialog: Boolean
) : ApiObserver<BaseModle<List<TopicSpecial>>>(isShowLoadingDialog) {

    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }

    /**
     * NO_INFO and WRONGSTATE forward the response's own data, which may be null; every other cause
     * reaches the cache lookup below.
     */
    override fun onFailure(module: BaseModle<List<TopicSpecial>>?, e: Throwable) {
        XlogApi.e("TopicListModuleImp", "getTopicListUserJoinHuoDong onFailure e = " + Log.getStackTraceString(e))
        if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            listener?.onFailure(module?.resInfo, e)
            return
        }
        // Other failures fall back to the cached response of this request
        val cacheKey = HttpUrlUtils.getBaseUrl()  + "share/g-j-st"
        // The cached entry is looked up by this key together with this observer's uid, mid and len
        // values.
        val getTopicListSpecialParam = mapOf(
                "uid" to uid,
                "uid" to uid,
                "mid" to mid,
                "len" to len
        )
        if (listener != null) {
            // A missing cache entry makes cacheModule null, so the listener then receives null
            // data alongside the error; with no listener the cache is not read.
            val cacheModule = HttpCacheHelper.getCacheObject(cacheKey, getTopicListSpecialParam, object : TypeToken<BaseModle<List<TopicSpecial>>>() {}) as BaseModle<List<TopicSpecial>>?

            listener.onFailure(cacheModule?.resInfo, e)
        }
    }

    /**
     * A response whose resInfo is null produces no listener callback at all.
     */
    override fun onSuccess(baseModule: BaseModle<List<TopicSpecial>>) {
        baseModule.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }

    override fun onComplete() {
    }
}
