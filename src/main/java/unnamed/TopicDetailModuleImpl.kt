/*
 * Runs the topic-detail screen's network calls: loading general and special topic details and
 * reply details, praising, collecting and uncollecting, joining, reporting, accepting a reply,
 * replying with optional images and audio, and deleting replies. Each public method takes an
 * Observable from a LuntanApiHolder API, moves the work to the io scheduler and delivery to the
 * Android main thread, and in most cases binds it to the given activity's lifecycle. It then
 * subscribes a matching nested ApiObserver and returns that same Observable. Each observer unwraps
 * resInfo from the response, or uses null for BaseModleNoinfo, and passes it to the caller's
 * listener. The two topic-detail observers also fall back to a cached response when the failure is
 * neither a no-info nor a wrong-state error. No state is kept between calls, because each call
 * builds its own observer.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import android.text.TextUtils
import android.util.Log
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * description:(帖子详情功能module实现)
 *
 */
class TopicDetailModuleImpl:TopicDetailApi{

    /**
     * Subclassing TypeToken keeps the full generic type BaseModle<TopicGeneralDetail> at runtime,
     * which Gson-style deserialization needs despite erasure; HttpCacheHelper uses it to rebuild
     * the cached object in the failure fallback below.
     */
    class TopicGeneralDetailTypeToken:TypeToken<BaseModle<TopicGeneralDetail>>()



    /**
     * userId and topicId are stored only to rebuild the cache lookup key in onFailure.
     * isShowDialog goes straight to ApiObserver; getTopicDetailGeneral passes true.
     */
    class TopicGeneralDetailObserver(val listener: OnHttpResponseListenner<TopicGeneralDetail>?,val userId:Long,val topicId:Long,isShowDialog:Boolean = false):ApiObserver<BaseModle<TopicGeneralDetail>>(isShowDialog){
        /**
         * The listener is called only when resInfo is non-null; a successful response with a null
         * resInfo reaches no callback at all.
         */
        override fun onSuccess(t: BaseModle<TopicGeneralDetail>) {
            t.resInfo?.let {
                listener?.onSuccsess(it)
            }
        }

        /**
         * The Disposable is not passed on, so a caller of this observer can stop the request only
         * through the lifecycle binding in getTopicDetailGeneral.
         */
        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModle<TopicGeneralDetail>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImp","getTopicDetailGeneral onFailure e = ${Log.getStackTraceString(e)}")
            // For these two causes the server did answer, so the response's own resInfo, possibly
            // null, is reported and no cache is read. Any other cause, such as a transport error,
            // goes to the cache branch.
            if(e.getHttpApiFailureCause()==HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.getHttpApiFailureCause()==HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
                listener?.onFailure(t?.resInfo, e)
            }else{
                //1.拼接url
                val url = "${HttpUrlUtils.getBaseUrl()}topic/g-t-d"
                //2.拼接params（这里用简写）
                val params = mapOf("uid" to userId,"tid" to topicId)
                // The url and the uid/tid map built above are the cache lookup key. If they do not
                // match what was stored, cacheObject is null and the listener gets null with the
                // error. The cache is not read at all when there is no listener.
                if(listener != null){
                    //3.获取缓存对象
                    val cacheObject = HttpCacheHelper.getCacheObject<BaseModle<TopicGeneralDetail>>(url, params, TopicGeneralDetailTypeToken())
                    // Here a non-null first argument is earlier cached data, not a fresh result.
                    // Listeners must be ready to show it alongside the error e.
                    listener.onFailure(cacheObject?.resInfo, e)
                }
            }
        }

        override fun onComplete() {

        }


    }




    /**
     * Same role as TopicGeneralDetailTypeToken, but for the special-detail response used in
     * TopicSpecialDetailObserver's cache lookup.
     */
    class TopicSpecialDetailTypeToken:TypeToken<BaseModle<TopicSpecialDetail>>()

    /**
     * Mirrors TopicGeneralDetailObserver for special topics. It has no isShowDialog parameter, so
     * ApiObserver's own default applies.
     */
    class TopicSpecialDetailObserver(val listener: OnHttpResponseListenner<TopicSpecialDetail>?,val userId:Long,val topicId:Long):ApiObserver<BaseModle<TopicSpecialDetail>>(){
        override fun onSuccess(t: BaseModle<TopicSpecialDetail>) {
            t.resInfo?.let {
                listener?.onSuccsess(it)
            }
        }

        override fun onSubscribe(d: Disposable) {

        }

        /**
         * Same branching as the general observer. The fallback key uses the "share/g-t-d" path
         * with the same uid/tid map, so it reads a different cache entry from the general one.
         */
        override fun onFailure(t: BaseModle<TopicSpecialDetail>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImp","getTopicDetailSpecial onFailure e = ${Log.getStackTraceString(e)}")
            if(e.getHttpApiFailureCause()==HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.getHttpApiFailureCause()==HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
                listener?.onFailure(t?.resInfo,e)
            }else{
                //1.拼接url
                val url = "${HttpUrlUtils.getBaseUrl()}share/g-t-d"
                //2.拼接params（这里用简写）
                val params = mapOf("uid" to userId,"tid" to topicId)
                if(listener != null){
                    //3.获取缓存对象
                    val cacheObject = HttpCacheHelper.getCacheObject<BaseModle<TopicSpecialDetail>>(url, params, TopicSpecialDetailTypeToken())
                    listener.onFailure(cacheObject?.resInfo, e)
                }
            }
        }

        override fun onComplete() {

        }


    }
    /**
     * The third API argument is fixed at 0 and is not in the fallback's cache key map.
     * bindToLifecycle disposes the request at the lifecycle event matching the moment of
     * subscription, so a late response never reaches the listener.
     */
    override fun getTopicDetailGeneral(userId:Long,topicId:Long,rxAppCompatActivity: RxAppCompatActivity,listener:OnHttpResponseListenner<TopicGeneralDetail>?):Observable<BaseModle<TopicGeneralDetail>>{
        val observable= LuntanApiHolder.forumHttpApi.getTopicDetailGeneral(userId,topicId,0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        // Subscribing here starts the request at once; the observer is created with the dialog
        // flag set to true.
        observable.subscribe(TopicGeneralDetailObserver(listener,userId,topicId,true))
        // The returned Observable has already been subscribed here. If a caller subscribes again,
        // the chain runs again instead of sharing this first result.
        return observable
    }



    /**
     * Same chain as getTopicDetailGeneral, also with 0 as the third argument.
     * TopicSpecialDetailObserver is created without a dialog flag.
     */
    override fun getTopicDetailSpecial(userId:Long,topicId:Long,rxAppCompatActivity: RxAppCompatActivity,listener:OnHttpResponseListenner<TopicSpecialDetail>?):Observable<BaseModle<TopicSpecialDetail>>{
        val observable= LuntanApiHolder.forumHttpApi.getTopicDetailSpecial(userId,topicId,0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(TopicSpecialDetailObserver(listener,userId,topicId))
        return observable
    }

    /**
     * Unlike the detail observers, there is no cache fallback: onFailure passes on whatever
     * resInfo the failed response carries, or null if there was none.
     */
    class TopicReplyGeneralObserver(val listener: OnHttpResponseListenner<TopicReplyDetailObject>?,isShowDialog:Boolean=false):ApiObserver<BaseModle<TopicReplyDetailObject>>(isShowDialog){
        override fun onSuccess(t: BaseModle<TopicReplyDetailObject>) {
            t.resInfo?.let {
                listener?.onSuccsess(it)
            }
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModle<TopicReplyDetailObject>?, e: Throwable) {
            listener?.onFailure(t?.resInfo,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * signtoken is passed to the API unchanged. The observer is created with the dialog flag true,
     * and the request is cancelled by the lifecycle binding.
     */
    override fun getTopicReplyDetailGeneral(replyId: Long,topicId:Long,userId:Long,signtoken:String,rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<TopicReplyDetailObject>?):Observable<BaseModle<TopicReplyDetailObject>>{
        val observable = LuntanApiHolder.forumHttpApi.getTopicReplyDetailGeneral(replyId,topicId, userId,signtoken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(TopicReplyGeneralObserver(listener,true))
        return observable
    }


    /**
     * Behaves the same as TopicReplyGeneralObserver; it is used for the special-topic reply detail
     * request.
     */
    class TopicReplySpecialObserver(val listener: OnHttpResponseListenner<TopicReplyDetailObject>?,isShowDialog:Boolean=false):ApiObserver<BaseModle<TopicReplyDetailObject>>(isShowDialog){
        override fun onSuccess(t: BaseModle<TopicReplyDetailObject>) {
            t.resInfo?.let {
                listener?.onSuccsess(it)
            }
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModle<TopicReplyDetailObject>?, e: Throwable) {
            listener?.onFailure(t?.resInfo,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Special-topic version of getTopicReplyDetailGeneral, with the same arguments, scheduling,
     * lifecycle binding and dialog flag.
     */
    override fun getTopicReplyDetailSpecial(replyId: Long, topicId:Long, userId:Long, signtoken:String, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<TopicReplyDetailObject>?):Observable<BaseModle<TopicReplyDetailObject>>{
        val observable = LuntanApiHolder.forumHttpApi.getTopicReplyDetailSpecial(replyId,topicId, userId,signtoken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(TopicReplySpecialObserver(listener,true))
        return observable
    }

    /**
     * Typed to OnCancelableHttpResponseListenner so the listener receives the Disposable and can
     * cancel the praise request itself.
     */
    class PraiseTopicObserver(val listener: OnCancelableHttpResponseListenner<PraiseTopicResInfo>?):ApiObserver<BaseModle<PraiseTopicResInfo>>(){

        override fun onSuccess(t: BaseModle<PraiseTopicResInfo>) {
            t.resInfo?.let {
                listener?.onSuccsess(it)
            }
        }

        /**
         * Called before any result, so the listener holds the Disposable before onSuccsess or
         * onFailure can arrive.
         */
        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onFailure(t: BaseModle<PraiseTopicResInfo>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","praiseTopic onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(t?.resInfo,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * The activity may be null. With an activity, the request is disposed on DESTROY. With null,
     * nothing is bound, and the request runs until it finishes or the listener disposes the
     * Disposable it got in onSubscribe.
     */
    override fun praiseTopic(userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity?, listener: OnCancelableHttpResponseListenner<PraiseTopicResInfo>?): Observable<BaseModle<PraiseTopicResInfo>> {
        var observable = LuntanApiHolder.forumHttpApi.praiseTopic(userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if(rxAppCompatActivity != null){
            observable = observable.compose(rxAppCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
        }
        observable.subscribe(PraiseTopicObserver(listener))
        return observable
    }


    /**
     * Same forwarding as PraiseTopicObserver, including the Disposable, for the special-topic
     * praise request.
     */
    class PraiseTopicSpecialObserver(val listener: OnCancelableHttpResponseListenner<PraiseTopicResInfo>?):ApiObserver<BaseModle<PraiseTopicResInfo>>(){

        override fun onSuccess(t: BaseModle<PraiseTopicResInfo>) {
            t.resInfo?.let {
                listener?.onSuccsess(it)
            }
        }

        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onFailure(t: BaseModle<PraiseTopicResInfo>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","praiseTopicSpecial onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(t?.resInfo,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Same optional DESTROY binding as praiseTopic; with a null activity, only the listener's
     * Disposable can stop the request.
     */
    override fun praiseTopicSpecial(userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity?, listener: OnCancelableHttpResponseListenner<PraiseTopicResInfo>?): Observable<BaseModle<PraiseTopicResInfo>> {
        var observable = LuntanApiHolder.forumHttpApi.praiseTopicSpecial(userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if(rxAppCompatActivity != null){
            observable = observable.compose(rxAppCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
        }
        observable.subscribe(PraiseTopicSpecialObserver(listener))
        return observable
    }

    /**
     * BaseModleNoinfo carries no payload, so success is signalled as onSuccsess(null) and failure
     * as onFailure(null, e). The listener type is Any for that reason.
     */
    class CollectTopicObserver(val listener: OnHttpResponseListenner<Any>?):ApiObserver<BaseModleNoinfo>(){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","collectTopic onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * The activity is required here; bindToLifecycle always applies, unlike cancelCollectTopic.
     */
    override fun collectTopic(userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val observable = LuntanApiHolder.forumHttpApi.collectTopic(userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(CollectTopicObserver(listener))
        return observable
    }



    /**
     * Same null-payload signalling as CollectTopicObserver, for the special-topic collect request.
     */
    class CollectTopicSpecialObserver(val listener: OnHttpResponseListenner<Any>?):ApiObserver<BaseModleNoinfo>(){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","collectTopic onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Special-topic version of collectTopic, with the same required lifecycle binding.
     */
    override fun collectTopicSpecial(userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val observable = LuntanApiHolder.forumHttpApi.collectTopicSpecial(userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(CollectTopicSpecialObserver(listener))
        return observable
    }

    /**
     * Same null-payload signalling as the collect observers, for the uncollect request.
     */
    class CancelCollectTopicObserver(val listener: OnHttpResponseListenner<Any>?):ApiObserver<BaseModleNoinfo>(){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","cancelCollectTopic onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * The activity is nullable. With null, the uncollect request is not tied to any lifecycle and
     * cannot be cancelled from here, since this observer keeps no Disposable.
     */
    override fun cancelCollectTopic(userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity?, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var observable = LuntanApiHolder.forumHttpApi.cancelCollectTopic(userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if(rxAppCompatActivity != null){
            observable = observable.compose(rxAppCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
        }
        observable.subscribe(CancelCollectTopicObserver(listener))
        return observable
    }

    /**
     * Same null-payload signalling, for the special-topic uncollect request.
     */
    class CancelCollectTopicSpecialObserver(val listener: OnHttpResponseListenner<Any>?):ApiObserver<BaseModleNoinfo>(){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","cancelCollectTopicSpecial onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Same optional DESTROY binding as cancelCollectTopic.
     */
    override fun cancelCollectTopicSpecial(userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity?, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        var observable = LuntanApiHolder.forumHttpApi.cancelCollectTopicSpecial(userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if(rxAppCompatActivity != null){
            observable = observable.compose(rxAppCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
        }
        observable.subscribe(CancelCollectTopicSpecialObserver(listener))
        return observable
    }

    /**
     * Passes the Int resInfo to the listener only when it is non-null, so a success with no value
     * reaches no callback.
     */
    class JoinHuoDongObserver(val listener: OnHttpResponseListenner<Int>?):ApiObserver<BaseModle<Int>>(){

        override fun onSuccess(t: BaseModle<Int>) {
            t.resInfo?.let {
                listener?.onSuccsess(it.toInt())
            }
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModle<Int>?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","praiseTopic onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(t?.resInfo,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Uses the required lifecycle binding. The observer turns the Int result into onSuccsess with
     * that value.
     */
    override fun joinHuoDong(userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Int>?): Observable<BaseModle<Int>> {
        val observable = LuntanApiHolder.forumHttpApi.joinHuoDong(userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(JoinHuoDongObserver(listener))
        return observable
    }


    /**
     * Null-payload signalling like the collect observers; the report outcome is only success or
     * failure.
     */
    class ReportTopicOrReplyObserver(val listener: OnHttpResponseListenner<Any>?):ApiObserver<BaseModleNoinfo>(){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","reportTopicOrReply onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * reportType and topicIdOrReplyId are passed to the API unchanged. This method does not check
     * which kind of id is given.
     */
    override fun reportTopicOrReply(userId: Long, reportType: Int, topicIdOrReplyId: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val observable = LuntanApiHolder.forumHttpApi.reportTopicOrReply(userId, reportType, topicIdOrReplyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(ReportTopicOrReplyObserver(listener))
        return observable
    }


    /**
     * Null-payload signalling for the accept call.
     */
    class LouZhuAcceptObserver(val listener: OnHttpResponseListenner<Any>?):ApiObserver<BaseModleNoinfo>(){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","louZhuAccept onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Takes a replyId instead of a topic id; the API gets the user and the reply, nothing else.
     */
    override fun louZhuAccept(userId: Long, replyId: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val observable = LuntanApiHolder.forumHttpApi.louZhuAccept(userId, replyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(LouZhuAcceptObserver(listener))
        return observable
    }

    /**
     * Used by the shorter replyTopic overload. Both of its branches create it with the dialog flag
     * true.
     */
    class ReplyTopicObserver(val listener: OnHttpResponseListenner<Any>?,isShowDialog: Boolean=false):ApiObserver<BaseModleNoinfo>(isShowDialog){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","replyTopic onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Same behaviour as ReplyTopicObserver, including the log text; it is used by the overload
     * that carries the extra tno/stid values.
     */
    class ReplyTopicWithRewardObserver(val listener: OnHttpResponseListenner<Any>?,isShowDialog: Boolean=false):ApiObserver<BaseModleNoinfo>(isShowDialog){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","replyTopic onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Chooses the endpoint from the attachments. With no images and an audioFilePath that is null
     * or "", it uses the plain forumHttpApi call with the scalar arguments, and the params map is
     * not used. With, for example, one image file, it uses the multipart forumSendTopicApi call
     * with params, images and audio, where audio may still be null. isSpicialTopic then picks the
     * general or special variant inside each branch.
     */
    override fun replyTopic(isSpicialTopic:Boolean,userId: Long, topicId: Long, appType: Int, replyId: Long, content: String,clintId:Int, audioLength:Long,imageRequestBodyFileList: ArrayList<File>,audioFilePath: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val fileUploadUtils = FileUploadUtils()


        // images is built before the branch, and its size decides which endpoint is used. An empty
        // file list gives size 0 and leads to the plain call unless there is audio.
        val images = fileUploadUtils.getRequestBodyMapByFileList(imageRequestBodyFileList)//多图片
        var audio : RequestBody? = null
        //1.处理语音参数(语音参数为空时不能传入)
        if(!TextUtils.isEmpty(audioFilePath)){
            // TextUtils.isEmpty is true for both null and "", so the !! cannot throw here. The
            // MIME type comes from the path via guessMimeType, and the body wraps the file at that
            // path.
            audio = RequestBody.create(MediaType.parse(fileUploadUtils.guessMimeType(audioFilePath!!)), File(audioFilePath))
        }
        // Declared without a value; each of the four branches below assigns it exactly once, so it
        // is set before the return.
        val observable : Observable<BaseModleNoinfo>
        //2.整理所有参数
        val params = HashMap<String,String>()
        // Every value is sent as a string. This map is only used by the multipart branch, yet it
        // is filled on every call.
        params["uid"]=userId.toString()
        params["tid"]=topicId.toString()
        params["at"]=appType.toString()
        params["frid"]=replyId.toString()
        params["ct"]=content
        params["s"]=clintId.toString()
        params["aus"]=audioLength.toString()

        //3.1没有图片和语音
        if(images.size<=0 && audio == null){
            //普通贴
            if(!isSpicialTopic) {
                // The plain endpoint takes positional arguments and no audioLength; the audio
                // length is sent only through the "aus" key in the multipart branch.
                observable = LuntanApiHolder.forumHttpApi.replyTopic(userId, topicId, appType, replyId, content, clintId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())

            }
            else{
                //特殊贴
                observable = LuntanApiHolder.forumHttpApi.replyTopicSpecial(userId,topicId,appType,replyId,content,clintId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
            // Subscribing here starts the upload; the dialog flag is true on both branches.
            observable.subscribe(ReplyTopicObserver(listener,true))
        }
        //3.2有图片或者语音
        else{
            // Reached when there is at least one image or an audio body. images and audio go with
            // params in a single multipart call.
            if(!isSpicialTopic){
                //普通贴
                observable = LuntanApiHolder.forumSendTopicApi.replyTopic(params,images,audio).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
            else{
                //特殊贴
                observable = LuntanApiHolder.forumSendTopicApi.replyTopicSpecial(params,images,audio).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
            // Same observer and flag as the plain branch, so the listener sees success or failure
            // the same way on both routes.
            observable.subscribe(ReplyTopicObserver(listener,true))
        }
        //返回observable
        return observable
    }

    /**
     * Same routing as the shorter overload, plus everyDayPriseTiNo and everyDayPriseTiId. These
     * are added to the multipart params and are also passed positionally to the plain endpoints.
     */
    override fun replyTopic(isSpicialTopic: Boolean, userId: Long, topicId: Long, appType: Int, replyId: Long, content: String, clintId: Int,everyDayPriseTiNo:Int,everyDayPriseTiId:Long, audioLength: Long, imageRequestBodyFileList: ArrayList<File>, audioFilePath: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val fileUploadUtils = FileUploadUtils()


        // As in the shorter overload, the size of this result chooses between the plain and
        // multipart endpoints.
        val images = fileUploadUtils.getRequestBodyMapByFileList(imageRequestBodyFileList)//多图片
        var audio : RequestBody? = null
        //1.处理语音参数(语音参数为空时不能传入)
        if(audioFilePath != null){
            // Here only a null path leaves audio unset; any other string, including "", is passed
            // to guessMimeType and File.
            audio = RequestBody.create(MediaType.parse(fileUploadUtils.guessMimeType(audioFilePath)), File(audioFilePath))
        }
        // Assigned once in each of the four branches below, so it is set before the return.
        val observable : Observable<BaseModleNoinfo>
        //2.整理所有参数
        val params = HashMap<String,String>()
        params["uid"]=userId.toString()
        params["tid"]=topicId.toString()
        params["at"]=appType.toString()
        params["frid"]=replyId.toString()
        params["ct"]=content
        params["s"]=clintId.toString()
        params["aus"]=audioLength.toString()
        // These two keys carry the extra overload arguments in the multipart request; the plain
        // branch passes the same values as trailing arguments.
        params["tno"]=everyDayPriseTiNo.toString()
        params["stid"]=everyDayPriseTiId.toString()

        //3.1没有图片和语音
        if(images.size<=0 && audio == null){
            //普通贴
            if(!isSpicialTopic) {
                // The plain general endpoint, with the two extra values added after clintId.
                observable = LuntanApiHolder.forumHttpApi.replyTopic(userId, topicId, appType, replyId, content, clintId,everyDayPriseTiNo,everyDayPriseTiId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())

            }
            else{
                //特殊贴
                observable = LuntanApiHolder.forumHttpApi.replyTopicSpecial(userId,topicId,appType,replyId,content,clintId,everyDayPriseTiNo,everyDayPriseTiId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
            // This overload reports through ReplyTopicWithRewardObserver on both routes, with the
            // dialog flag true.
            observable.subscribe(ReplyTopicWithRewardObserver(listener,true))
        }
        //3.2有图片或者语音
        else{
            // Multipart route, used when there is at least one image or a non-null audio path;
            // params includes tno and stid.
            if(!isSpicialTopic){
                //普通贴
                observable = LuntanApiHolder.forumSendTopicApi.replyTopic(params,images,audio).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
            else{
                //特殊贴
                observable = LuntanApiHolder.forumSendTopicApi.replyTopicSpecial(params,images,audio).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
            }
            // Same observer and flag as the plain branch of this overload.
            observable.subscribe(ReplyTopicWithRewardObserver(listener,true))
        }
        //返回observable
        return observable
    }


    /**
     * Null-payload signalling for deleting a general reply.
     */
    class DeleteTopicReplyGeneralObserver(val listener: OnHttpResponseListenner<Any>?):ApiObserver<BaseModleNoinfo>(){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","deleteTopicReplyGeneral onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Needs only the user and reply ids; the request uses the required lifecycle binding.
     */
    override fun deleteTopicReplyGeneral(userId: Long, replyId: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val observable = LuntanApiHolder.forumHttpApi.deleteTopicReplyGeneral(userId, replyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(DeleteTopicReplyGeneralObserver(listener))
        return observable
    }

    /**
     * Null-payload signalling for deleting a special-topic reply.
     */
    class DeleteTopicReplySpecialObserver(val listener: OnHttpResponseListenner<Any>?):ApiObserver<BaseModleNoinfo>(){

        override fun onSuccess(t: BaseModleNoinfo) {
            listener?.onSuccsess(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onFailure(t: BaseModleNoinfo?, e: Throwable) {
            XlogApi.e("TopicDetailActivityModuleImps","deleteTopicReplySpecial onFailure e = ${Log.getStackTraceString(e)}")
            listener?.onFailure(null,e)
        }

        override fun onComplete() {

        }


    }
    /**
     * Special-topic version of deleteTopicReplyGeneral, with the same arguments and binding.
     */
    override fun deleteTopicReplySpecial(userId: Long, replyId: Long, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any>?): Observable<BaseModleNoinfo> {
        val observable = LuntanApiHolder.forumHttpApi.deleteTopicReplySpecial(userId, replyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle())
        observable.subscribe(DeleteTopicReplySpecialObserver(listener))
        return observable
    }


}
