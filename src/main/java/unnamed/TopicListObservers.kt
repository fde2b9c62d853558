/*
 * These classes bind each topic-list endpoint to its path, request fields and Gson type, so that
 * one base observer can route results and fall back on the cache. Each subclass only fixes the
 * path, which is relative to HttpUrlUtils.getBaseUrl(), along with the field map and the
 * TypeToken. The base class forwards subscription, success and failure to the optional listener.
 * On failure, the base URL plus path and the same field map form the HttpCacheHelper lookup, so
 * they must match what the request sent for a cached response to be found.
 */
package unnamed

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecialRelyMe
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable

/**
 * The observers of TopicListRepositoryImpl's list requests, one per endpoint, each working as TopicListObserver does:
 * the subscription goes to the listener, a success hands on its resInfo, a no-info or wrong-state failure hands on the
 * server's own answer, any other failure the response cached for the same link and fields (HttpCacheHelper).
 */
internal abstract class CachedTopicListObserver<T : Any>(
        private val listener: OnCancelableHttpResponseListenner<T>?,
        private val path: String,
        private val params: Map<String, Any>,
        private val type: TypeToken<BaseModle<T>>,
        isShowLoadingDialog: Boolean
) : ApiObserver<BaseModle<T>>(isShowLoadingDialog) {

    /**
     * Handing the Disposable to the listener lets the caller cancel the request; with no listener
     * it is dropped.
     */
    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }

    override fun onFailure(module: BaseModle<T>?, e: Throwable) {
        XlogApi.e(javaClass.simpleName, "$path onFailure e = $e")
        // Either cause skips the cache lookup. module may be null, and then the listener gets a
        // null resInfo alongside the error.
        if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            listener?.onFailure(module?.resInfo, e)
            return
        }
        // The lookup runs only when a listener can receive it. If no entry is cached the listener
        // gets null with the error, and the TypeToken passed in decides the type the unchecked
        // cast assumes.
        if (listener != null) {
            @Suppress("UNCHECKED_CAST")
            val cacheModule = HttpCacheHelper.getCacheObject(HttpUrlUtils.getBaseUrl() + path, params, type) as BaseModle<T>?
            listener.onFailure(cacheModule?.resInfo, e)
        }
    }

    /**
     * A success whose resInfo is null reaches no listener callback at all, neither success nor
     * failure.
     */
    override fun onSuccess(baseModule: BaseModle<T>) {
        baseModule.resInfo?.let { listener?.onSuccsess(it) }
    }

    /**
     * Completion is not forwarded; the listener hears only onSubscribe, onSuccsess and onFailure.
     */
    override fun onComplete() {
    }
}

/**
 * These are shared TypeTokens for the two most used list types. Endpoints returning other element
 * types build their own token inline. The anonymous subclasses keep the full generic type at
 * runtime, which Gson needs in order to rebuild BaseModle<List<...>>.
 */
private object ListTypes {
    val general = object : TypeToken<BaseModle<List<TopicGeneral>>>() {}
    val special = object : TypeToken<BaseModle<List<TopicSpecial>>>() {}
}

/**
 * Only uid and gid are sent, so one cached copy exists per uid and gid pair.
 */
internal class MainPageTop3Observer(l: OnCancelableHttpResponseListenner<List<TopicSpecial>>?, uid: Long, gid: Long, show: Boolean) :
        CachedTopicListObserver<List<TopicSpecial>>(l, "share/g-top3", mapOf("uid" to uid, "gid" to gid), ListTypes.special, show)

/**
 * pi carries pageIndex and len the page length. Each page index gives a different field map and so
 * its own cache entry.
 */
internal class MainPageGeneralObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, gid: Long, pageIndex: Int, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-main", mapOf("uid" to uid, "gid" to gid, "pi" to pageIndex, "len" to len), ListTypes.general, show)

/**
 * This list pages by mid and len rather than pi, and it also sends t and imid.
 */
internal class HomeMainObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, gid: Long, mid: Long, len: Int, t: Int, imid: Long, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-home", mapOf("uid" to uid, "gid" to gid, "mid" to mid, "len" to len, "t" to t, "imid" to imid), ListTypes.general, show)

/**
 * The four filter observers share uid, t, gid, pi and len. They differ only in the path and the
 * one id field: lid, eid, cid or fid.
 */
internal class FiltrateLabelObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, t: Int, gid: Long, lid: Long, pageIndex: Int, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-f-label", mapOf("uid" to uid, "t" to t, "gid" to gid, "lid" to lid, "pi" to pageIndex, "len" to len), ListTypes.general, show)

internal class FiltrateExampleObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, t: Int, gid: Long, eid: Long, pageIndex: Int, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-f-example", mapOf("uid" to uid, "t" to t, "gid" to gid, "eid" to eid, "pi" to pageIndex, "len" to len), ListTypes.general, show)

internal class FiltrateCategoryObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, t: Int, gid: Long, cid: Long, pageIndex: Int, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-f-cate", mapOf("uid" to uid, "t" to t, "gid" to gid, "cid" to cid, "pi" to pageIndex, "len" to len), ListTypes.general, show)

internal class FiltrateSpecialTopicObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, t: Int, gid: Long, fid: Long, pageIndex: Int, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-f-special", mapOf("uid" to uid, "t" to t, "gid" to gid, "fid" to fid, "pi" to pageIndex, "len" to len), ListTypes.general, show)

/**
 * A null kw is sent as an empty string, so the map holds no null value and a null and an empty
 * keyword share one cache entry.
 */
internal class SearchKeyWordObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, t: Int, gid: Long, kw: String?, pageIndex: Int, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-search", mapOf("uid" to uid, "t" to t, "gid" to gid, "kw" to (kw ?: ""), "pi" to pageIndex, "len" to len), ListTypes.general, show)

/**
 * This title search sends no uid or t; the title goes under the key kw, with null becoming an
 * empty string.
 */
internal class SearchKeyWordNewBangObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, gid: Long, title: String?, pageIndex: Int, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-search-title", mapOf("gid" to gid, "kw" to (title ?: ""), "pi" to pageIndex, "len" to len), ListTypes.general, show)

/**
 * g-qz and g-qz-t differ only in the extra t field; both page by mid and len.
 */
internal class QiuZhuObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, gid: Long, mid: Long, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-qz", mapOf("uid" to uid, "gid" to gid, "mid" to mid, "len" to len), ListTypes.general, show)

internal class QiuZhuFixedNoFixObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, gid: Long, mid: Long, len: Int, t: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-qz-t", mapOf("uid" to uid, "gid" to gid, "mid" to mid, "len" to len, "t" to t), ListTypes.general, show)

/**
 * Returns TopicSpecial items from a share/ path rather than topic/.
 */
internal class SpecialObserver(l: OnCancelableHttpResponseListenner<List<TopicSpecial>>?, uid: Long, gid: Long, t: Int, mid: Long, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicSpecial>>(l, "share/g-st", mapOf("uid" to uid, "gid" to gid, "t" to t, "mid" to mid, "len" to len), ListTypes.special, show)

internal class ShaiZhengObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, uid: Long, gid: Long, mid: Long, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-sz", mapOf("uid" to uid, "gid" to gid, "mid" to mid, "len" to len), ListTypes.general, show)

/**
 * Its element type, TopicGeneralTop3, gets an inline TypeToken.
 */
internal class TopTop3Observer(l: OnCancelableHttpResponseListenner<List<TopicGeneralTop3>>?, uid: Long, gid: Long, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneralTop3>>(l, "topic/g-top", mapOf("uid" to uid, "gid" to gid), object : TypeToken<BaseModle<List<TopicGeneralTop3>>>() {}, show)

/**
 * Unlike the topic search, kw is non-null here and is put in unchanged.
 */
internal class SpecialSearchObserver(l: OnCancelableHttpResponseListenner<List<TopicSpecial>>?, uid: Long, gid: Long, kw: String, pageIndex: Int, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicSpecial>>(l, "share/g-search", mapOf("uid" to uid, "gid" to gid, "kw" to kw, "pi" to pageIndex, "len" to len), ListTypes.special, show)

/**
 * This one is keyed by wuid rather than uid, plus appType; the collect lists below send both wuid
 * and uid.
 */
internal class ThisUserSendTopicRecordObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, wuid: Long, mid: Long, len: Int, appType: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-u-t", mapOf("wuid" to wuid, "mid" to mid, "len" to len, "appType" to appType), ListTypes.general, show)

internal class ThisUserCellectGeneralObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, wuid: Long, uid: Long, mid: Long, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneral>>(l, "topic/g-u-c", mapOf("wuid" to wuid, "uid" to uid, "mid" to mid, "len" to len), ListTypes.general, show)

internal class ThisUserCellectSpecialObserver(l: OnCancelableHttpResponseListenner<List<TopicSpecial>>?, wuid: Long, uid: Long, t: Int, mid: Long, len: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicSpecial>>(l, "share/g-u-c", mapOf("wuid" to wuid, "uid" to uid, "t" to t, "mid" to mid, "len" to len), ListTypes.special, show)

/**
 * There are two reply lists: the general one under reply/ and the special one under st-reply/,
 * each with its own element type and inline TypeToken.
 */
internal class RplyThisUserGeneralObserver(l: OnCancelableHttpResponseListenner<List<TopicGeneralRelyMe>>?, wuid: Long, mid: Long, len: Int, appType: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicGeneralRelyMe>>(l, "reply/g-u-r", mapOf("wuid" to wuid, "mid" to mid, "len" to len, "appType" to appType), object : TypeToken<BaseModle<List<TopicGeneralRelyMe>>>() {}, show)

/**
 * Adds t to the fields the general reply list sends.
 */
internal class RplyThisUserSpecialObserver(l: OnCancelableHttpResponseListenner<List<TopicSpecialRelyMe>>?, wuid: Long, t: Int, mid: Long, len: Int, appType: Int, show: Boolean) :
        CachedTopicListObserver<List<TopicSpecialRelyMe>>(l, "st-reply/g-u-r", mapOf("wuid" to wuid, "t" to t, "mid" to mid, "len" to len, "appType" to appType), object : TypeToken<BaseModle<List<TopicSpecialRelyMe>>>() {}, show)
