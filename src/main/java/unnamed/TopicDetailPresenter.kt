/*
 * Loads a forum topic's detail and handles the detail screen's praise, collect, join and share
 * actions, passing results back to a TopicDetailView. Every request reads the user id, topic id
 * and host activity at call time, and picks a "special" or general endpoint through the view's
 * getIsSpecialTopic check on the topic type name. Each tap handler first checks for a network
 * connection, then detaches the tapped view's click listener for the length of the request, and
 * reattaches it through ViewClickHelper.clicks in both the success and failure callbacks. On
 * success it updates the view and may post an EventBus event so that other subscribers can sync
 * counts. Detail responses are flattened into a TopicDetailAllContent of strings by the nested
 * listener classes.
 */
package unnamed

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import unnamed.applySchedulersWithLifeCycle
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailView
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusZanSuccess
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * The view is held for the presenter's whole life, and every callback below calls back into it, so
 * a callback that arrives after the screen is gone still reaches this same view object.
 */
class TopicDetailPresenter(private val topicDetailView: TopicDetailView) {

    /**
     * Declared nullable and mutable, and every use goes through a safe call, so if the field were
     * null each request method would return without doing anything or invoking any callback.
     */
    private var topicDetailApi: TopicDetailApi? = TopicDetailModuleImpl()

    /**
     * Returns the same object as topicDetailView; the callbacks below use both forms to reach the
     * same view.
     */
    fun getITopicDetailActivityView(): TopicDetailView {
        return topicDetailView
    }

    /**
     * Passes a null listener, so the response is still parsed into a TopicDetailAllContent, but no
     * caller receives the result.
     */
    fun startLoad() {

        startLoadHasNotice(null)

    }

    /**
     * Results reach the caller only through SpecialDetailListener, which adds the join flag and
     * activityStatus that the general mapping does not fill in.
     */
    fun getTopicDetailSpecial(onCompleteListenner: OnCompleteListenner<TopicDetailAllContent>?) {
        topicDetailApi?.getTopicDetailSpecial(
            UserHelper.getUSERID(),
            topicDetailView.getTopicId(),
            topicDetailView.getSuperActivity(),
            SpecialDetailListener(onCompleteListenner)
        )
    }

    /**
     * The special/general choice is made from the view's current topic type name, so the view must
     * already know the type before this is called.
     */
    fun startLoadHasNotice(onCompleteListenner: OnCompleteListenner<TopicDetailAllContent>?) {
        if (topicDetailView.getIsSpecialTopic(topicDetailView.getTopicTypeName())) {
            getTopicDetailSpecial(onCompleteListenner)
        } else {
            topicDetailApi?.getTopicDetailGeneral(
                UserHelper.getUSERID(),
                topicDetailView.getTopicId(),
                topicDetailView.getSuperActivity(),
                GeneralDetailListener(onCompleteListenner)
            )
        }
    }


    /**
     * Calls the same general endpoint as startLoadHasNotice, but GeneralDetailServerListener
     * forces replyStatus to "1" and also completes with null on failure, so the caller always
     * hears back.
     */
    fun getLiaoYiLiaoTopicDetailAllContentByServer(onCompleteListenner: OnCompleteListenner<TopicDetailAllContent>?) {
        topicDetailApi?.getTopicDetailGeneral(
            UserHelper.getUSERID(),
            topicDetailView.getTopicId(),
            topicDetailView.getSuperActivity(),
            GeneralDetailServerListener(onCompleteListenner)
        )
    }


    /**
     * The already-praised check comes before the network check, so an already-praised topic shows
     * its toast even while offline, and no request is sent in that case.
     */
    fun click_lt_activity_topic_detail_praise_layout(isPrise: Boolean, currentUpNum: Int) {
        // 如果已经赞过了，就显示赞的提
        if (isPrise) {
            topicDetailView.showToast(topicDetailView.getMContext().getString(R.string.lt_list_click_zan_already_zan))
            return
        }
        //网络判断
        if (!NetWorkUtils.hasNetWorkConection(topicDetailView.getMContext())) {
            DuiaToastUtil.show(topicDetailView.getMContext(), R.string.net_error)
            return
        }

        // Detaching the click listener stops repeated taps from sending duplicate praise requests;
        // each callback below restores it, so both callbacks must keep their
        // ViewClickHelper.clicks call.
        topicDetailView.get_lt_activity_topic_detail_praise_layout().setOnClickListener(null)
        if (topicDetailView.getIsSpecialTopic(topicDetailView.getTopicTypeName())) {
            topicDetailApi?.praiseTopicSpecial(
                UserHelper.getUSERID(),
                topicDetailView.getTopicId(),
                topicDetailView.getSuperActivity(),
                object : OnCancelableHttpResponseListenner<PraiseTopicResInfo> {
                    // The Disposable is not stored, so the presenter never cancels an in-flight
                    // praise request.
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccsess(praiseTopicResInfo: PraiseTopicResInfo?) {
                        Log.e(
                            "TopicDetailPrecenter",
                            "praiseTopicSpecial onSuccsess 新点赞数 = " + praiseTopicResInfo?.upNum
                        )
                        // The Elvis operator binds looser than plus, so this reads upNum ?:
                        // (currentUpNum + 1). With currentUpNum 5 and a response upNum of 12, the
                        // result is 12; with a null response or null upNum, the result is 6.
                        val newUpnum =
                            praiseTopicResInfo?.upNum ?: currentUpNum + 1
                        // The same count goes to clickZanSuccess, to updataZanState with praised
                        // set to true, and into the EventBus event, so every consumer sees one
                        // value.
                        getITopicDetailActivityView().clickZanSuccess(newUpnum)
                        getITopicDetailActivityView().updataZanState(true, newUpnum)
                        getITopicDetailActivityView().showToast(
                            getITopicDetailActivityView().getMContext().getString(R.string.lt_list_click_zan_success)
                        )
                        // Carries the new count together with the topic id, so subscribers can
                        // tell which topic changed.
                        EventBus.getDefault().post(
                            EventBusZanSuccess(
                                newUpnum,
                                getITopicDetailActivityView().getTopicId()
                            )
                        )

                        Log.e("TopicDetailPrecenter", "praiseTopic onSuccsess 新点赞数 = $newUpnum")
                        // Re-enabled last, after the state and event updates, so a tap can't be
                        // handled while the view is still showing the old state.
                        ViewClickHelper.clicks(
                            topicDetailView.get_lt_activity_topic_detail_praise_layout(),
                            topicDetailView.getViewClickLister()
                        )
                    }

                    // A failure leaves the praised state and count untouched; it only shows the
                    // failure toast and re-enables the button.
                    override fun onFailure(praiseTopicResInfo: PraiseTopicResInfo?, e: Throwable) {
                        getITopicDetailActivityView().showToast(
                            getITopicDetailActivityView().getMContext().getString(R.string.lt_list_click_zan_fail)
                        )
                        ViewClickHelper.clicks(
                            topicDetailView.get_lt_activity_topic_detail_praise_layout(),
                            topicDetailView.getViewClickLister()
                        )
                    }
                }
            )
        } else {
            // The same flow as the special branch, sent to the general praise endpoint; this
            // branch sends no second log line after the event.
            topicDetailApi?.praiseTopic(
                UserHelper.getUSERID(),
                topicDetailView.getTopicId(),
                topicDetailView.getSuperActivity(),
                object : OnCancelableHttpResponseListenner<PraiseTopicResInfo> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccsess(praiseTopicResInfo: PraiseTopicResInfo?) {
                        Log.e(
                            "TopicDetailPrecenter",
                            "praiseTopic onSuccsess 新点赞数 = " + praiseTopicResInfo?.upNum
                        )
                        // The same fallback applies: a missing server count becomes the caller's
                        // count plus one.
                        val newUpnum =
                            praiseTopicResInfo?.upNum ?: currentUpNum + 1
                        getITopicDetailActivityView().clickZanSuccess(newUpnum)
                        getITopicDetailActivityView().updataZanState(true, newUpnum)
                        getITopicDetailActivityView().showToast(
                            getITopicDetailActivityView().getMContext().getString(R.string.lt_list_click_zan_success)
                        )
                        EventBus.getDefault().post(
                            EventBusZanSuccess(
                                newUpnum, getITopicDetailActivityView().getTopicId()
                            )
                        )


                        ViewClickHelper.clicks(
                            topicDetailView.get_lt_activity_topic_detail_praise_layout(),
                            topicDetailView.getViewClickLister()
                        )
                    }

                    override fun onFailure(praiseTopicResInfo: PraiseTopicResInfo?, e: Throwable) {
                        getITopicDetailActivityView().showToast(
                            getITopicDetailActivityView().getMContext().getString(R.string.lt_list_click_zan_fail)
                        )
                        ViewClickHelper.clicks(
                            topicDetailView.get_lt_activity_topic_detail_praise_layout(),
                            topicDetailView.getViewClickLister()
                        )
                    }
                }
            )
        }
    }


    /**
     * Unlike praise, the network check runs before the state is looked at, so offline taps show
     * the network error whether the user is collecting or cancelling.
     */
    fun click_lt_activity_topic_detail_collect_layout(isCollected: Boolean) {
        //网络判断
        if (!NetWorkUtils.hasNetWorkConection(topicDetailView.getMContext())) {
            DuiaToastUtil.show(topicDetailView.getMContext(), R.string.net_error)
            return
        }
        // Disabled for the duration of the request; all four callback pairs below reattach it.
        topicDetailView.get_lt_activity_topic_detail_collect_layout().setOnClickListener(null)
        //已经收藏过
        if (isCollected) {
            // Four endpoints are possible, chosen by the current collected state and by whether
            // the topic is special; the two branches for each state differ only in the endpoint
            // they call.
            if (topicDetailView.getIsSpecialTopic(topicDetailView.getTopicTypeName())) {
                topicDetailApi?.cancelCollectTopicSpecial(
                    UserHelper.getUSERID(),
                    topicDetailView.getTopicId(),
                    topicDetailView.getSuperActivity(),
                    object : OnHttpResponseListenner<Any> {
                        override fun onSuccsess(data: Any?) {
                            getITopicDetailActivityView().showToast(
                                getITopicDetailActivityView().getMContext().getString(R.string.lt_detail_click_cancel_collect_success)
                            )
                            // The new state is the inverse of the state at tap time: a collected
                            // topic becomes false after a successful cancel.
                            getITopicDetailActivityView().clickCollectSuccess(!isCollected)
                            getITopicDetailActivityView().updataCollectState(!isCollected)

                            ViewClickHelper.clicks(
                                topicDetailView.get_lt_activity_topic_detail_collect_layout(),
                                topicDetailView.getViewClickLister()
                            )
                        }

                        // On failure no collect state is changed, so the view keeps showing what
                        // it showed before the tap.
                        override fun onFailure(data: Any?, e: Throwable) {
                            getITopicDetailActivityView().showToast(
                                getITopicDetailActivityView().getMContext().getString(R.string.lt_detail_click_cancel_collect_fail)
                            )
                            ViewClickHelper.clicks(
                                topicDetailView.get_lt_activity_topic_detail_collect_layout(),
                                topicDetailView.getViewClickLister()
                            )

                        }
                    }
                )
            } else {
                // Cancels the collect on a general topic and shows the same toasts as the special
                // cancel.
                topicDetailApi?.cancelCollectTopic(
                    UserHelper.getUSERID(),
                    topicDetailView.getTopicId(),
                    topicDetailView.getSuperActivity(),
                    object : OnHttpResponseListenner<Any> {
                        override fun onSuccsess(data: Any?) {
                            getITopicDetailActivityView().showToast(
                                getITopicDetailActivityView().getMContext().getString(R.string.lt_detail_click_cancel_collect_success)
                            )
                            getITopicDetailActivityView().clickCollectSuccess(!isCollected)
                            getITopicDetailActivityView().updataCollectState(!isCollected)

                            ViewClickHelper.clicks(
                                topicDetailView.get_lt_activity_topic_detail_collect_layout(),
                                topicDetailView.getViewClickLister()
                            )
                        }

                        override fun onFailure(data: Any?, e: Throwable) {
                            getITopicDetailActivityView().showToast(
                                getITopicDetailActivityView().getMContext().getString(R.string.lt_detail_click_cancel_collect_fail)
                            )
                            ViewClickHelper.clicks(
                                topicDetailView.get_lt_activity_topic_detail_collect_layout(),
                                topicDetailView.getViewClickLister()
                            )

                        }
                    }
                )
            }
        } else {
            if (topicDetailView.getIsSpecialTopic(topicDetailView.getTopicTypeName())) {
                // Collects a special topic; on success the collect state flips from false to true.
                topicDetailApi?.collectTopicSpecial(
                    UserHelper.getUSERID(),
                    topicDetailView.getTopicId(),
                    topicDetailView.getSuperActivity(),
                    object : OnHttpResponseListenner<Any> {
                        override fun onSuccsess(data: Any?) {
                            getITopicDetailActivityView().showToast(
                                getITopicDetailActivityView().getMContext().getString(R.string.lt_detail_click_collect_success)
                            )
                            // Here isCollected is false, so both calls receive true.
                            getITopicDetailActivityView().clickCollectSuccess(!isCollected)
                            getITopicDetailActivityView().updataCollectState(!isCollected)
                            ViewClickHelper.clicks(
                                topicDetailView.get_lt_activity_topic_detail_collect_layout(),
                                topicDetailView.getViewClickLister()
                            )
                        }

                        override fun onFailure(data: Any?, e: Throwable) {
                            getITopicDetailActivityView().showToast(
                                getITopicDetailActivityView().getMContext().getString(R.string.lt_detail_click_collect_fail)
                            )
                            ViewClickHelper.clicks(
                                topicDetailView.get_lt_activity_topic_detail_collect_layout(),
                                topicDetailView.getViewClickLister()
                            )

                        }
                    }
                )
            } else {
                // Collects a general topic, with the same toasts and state updates as the special
                // collect.
                topicDetailApi?.collectTopic(
                    UserHelper.getUSERID(),
                    topicDetailView.getTopicId(),
                    topicDetailView.getSuperActivity(),
                    object : OnHttpResponseListenner<Any> {
                        override fun onSuccsess(data: Any?) {
                            getITopicDetailActivityView().showToast(
                                getITopicDetailActivityView().getMContext().getString(R.string.lt_detail_click_collect_success)
                            )
                            getITopicDetailActivityView().clickCollectSuccess(!isCollected)
                            getITopicDetailActivityView().updataCollectState(!isCollected)
                            ViewClickHelper.clicks(
                                topicDetailView.get_lt_activity_topic_detail_collect_layout(),
                                topicDetailView.getViewClickLister()
                            )
                        }

                        override fun onFailure(data: Any?, e: Throwable) {
                            getITopicDetailActivityView().showToast(
                                getITopicDetailActivityView().getMContext().getString(R.string.lt_detail_click_collect_fail)
                            )
                            ViewClickHelper.clicks(
                                topicDetailView.get_lt_activity_topic_detail_collect_layout(),
                                topicDetailView.getViewClickLister()
                            )

                        }
                    }
                )
            }
        }
    }


    /**
     * The boolean form of the join handler; an already joined topic shows a toast and sends no
     * request, whether or not a network is available.
     */
    fun click_lt_activity_topic_detail_join_huodong_tv(isJoined: Boolean) {
        if (isJoined) {
            topicDetailView.showToast(topicDetailView.getMContext().getString(R.string.lt_topic_detail_huodong_aleady_join_toast_alert))
            return
        }
        //网络判断
        if (!NetWorkUtils.hasNetWorkConection(topicDetailView.getMContext())) {
            DuiaToastUtil.show(topicDetailView.getMContext(), R.string.net_error)
            return
        }
        // Disabled until joinHuoDong answers; both callbacks restore it.
        topicDetailView.get_lt_activity_topic_detail_join_huodong_tv().setOnClickListener(null)

        topicDetailApi?.joinHuoDong(
            UserHelper.getUSERID(),
            topicDetailView.getTopicId(),
            topicDetailView.getSuperActivity(),
            object : OnHttpResponseListenner<Int> {
                override fun onSuccsess(data: Int?) {
                    getITopicDetailActivityView().showToast(
                        getITopicDetailActivityView().getMContext().getString(R.string.lt_topic_detail_huodong_join_success)
                    )
                    // The web content is reloaded before the join button is updated to the joined
                    // state, since the page's content can depend on the user having joined.
                    getITopicDetailActivityView().reLoadWapPage()
                    getITopicDetailActivityView().updata_lt_activity_topic_detail_join_huodong_tv(
                        !isJoined
                    )
                    // After re-enabling, the event is posted with the returned Int, and a null
                    // result is posted as 0.
                    ViewClickHelper.clicks(
                        topicDetailView.get_lt_activity_topic_detail_join_huodong_tv(),
                        topicDetailView.getViewClickLister()
                    )
                    //发EventBus
                    EventBus.getDefault().post(
                        EventBusJoinHuoDongSuccess(
                            data ?: 0,
                            getITopicDetailActivityView().getTopicId()
                        )
                    )
                }

                // Failure leaves the join state unchanged and only re-enables the button.
                override fun onFailure(data: Int?, e: Throwable) {
                    getITopicDetailActivityView().showToast(
                        getITopicDetailActivityView().getMContext().getString(R.string.lt_topic_detail_huodong_join_fail)
                    )

                    ViewClickHelper.clicks(
                        topicDetailView.get_lt_activity_topic_detail_join_huodong_tv(),
                        topicDetailView.getViewClickLister()
                    )
                }
            }
        )
    }

    /**
     * The status form of the join handler: a status of 3 counts as already joined, and every other
     * value goes on to the request.
     */
    fun click_lt_activity_topic_detail_join_huodong_tv(activityStatus: Int) {
        // 3：已参加活动
        if (activityStatus == 3) {
            topicDetailView.showToast(topicDetailView.getMContext().getString(R.string.lt_topic_detail_huodong_aleady_join_toast_alert))
            return
        }
        //网络判断
        if (!NetWorkUtils.hasNetWorkConection(topicDetailView.getMContext())) {
            DuiaToastUtil.show(topicDetailView.getMContext(), R.string.net_error)
            return
        }
        topicDetailView.get_lt_activity_topic_detail_join_huodong_tv().setOnClickListener(null)

        topicDetailApi?.joinHuoDong(
            UserHelper.getUSERID(),
            topicDetailView.getTopicId(),
            topicDetailView.getSuperActivity(),
            object : OnHttpResponseListenner<Int> {
                override fun onSuccsess(data: Int?) {
                    getITopicDetailActivityView().showToast(
                        getITopicDetailActivityView().getMContext().getString(R.string.lt_topic_detail_huodong_join_success)
                    )
                    getITopicDetailActivityView().reLoadWapPage()
                    // Setting status 3 on success means a later tap with the view's updated status
                    // stops at the early return instead of joining again.
                    getITopicDetailActivityView().updateStatus(
                        3
                    )
                    ViewClickHelper.clicks(
                        topicDetailView.get_lt_activity_topic_detail_join_huodong_tv(),
                        topicDetailView.getViewClickLister()
                    )
                    //发EventBus
                    EventBus.getDefault().post(
                        EventBusJoinHuoDongSuccess(
                            data ?: 0,
                            getITopicDetailActivityView().getTopicId()
                        )
                    )
                }

                // As in the boolean form, a failure changes no status.
                override fun onFailure(data: Int?, e: Throwable) {
                    getITopicDetailActivityView().showToast(
                        getITopicDetailActivityView().getMContext().getString(R.string.lt_topic_detail_huodong_join_fail)
                    )

                    ViewClickHelper.clicks(
                        topicDetailView.get_lt_activity_topic_detail_join_huodong_tv(),
                        topicDetailView.getViewClickLister()
                    )
                }
            }
        )
    }


    /**
     * The call is tied to the host activity's lifecycle through applySchedulersWithLifeCycle; the
     * outcome is only logged, and the view is never told.
     */
    fun shareSuccessAndRecord(tid: Long, uid: String, type: Int) {
        LuntanApiHolder.forumSendTopicApi.shareSuccessAndRecord(tid, uid, type)
            .applySchedulersWithLifeCycle(topicDetailView.getSuperActivity())
            .subscribe(
                { XlogApi.d("分享记录", "成功") },
                { XlogApi.d("分享记录", "失败") }
            )
    }


    /**
     * Has an empty body, so calling it changes nothing.
     */
    fun reLoad() {}

    /**
     * Maps a special topic response into string fields; it is the only mapper that fills in join
     * and activityStatus.
     */
    private class SpecialDetailListener
    (private val listener: OnCompleteListenner<TopicDetailAllContent>?) :
        OnHttpResponseListenner<TopicSpecialDetail> {
        override fun onSuccsess(topicDetail: TopicSpecialDetail?) {
            val detailContent = TopicDetailAllContent()
            // A safe call followed by toString yields the text "null" when the response or field
            // is null, so these fields are never null, but they may hold that word.
            detailContent.topicCreator = topicDetail?.creator.toString()
            detailContent.join = topicDetail?.isJoin.toString()
            detailContent.upNum = topicDetail?.upNum.toString()
            // activityStatus is copied as-is rather than converted to a string; after this
            // non-null assertion, later lines read topicDetail directly, and a null response
            // throws here instead.
            detailContent.activityStatus = topicDetail!!.activityStatus
            detailContent.praise = topicDetail.isPraise.toString()
            detailContent.collect = topicDetail.isCollect.toString()
            detailContent.title = topicDetail.title.toString()
            detailContent.replyNum = topicDetail.replyNum.toString()
            detailContent.viewNum = topicDetail.viewNum.toString()
            detailContent.replyStatus = topicDetail.replyStatus.toString()
            detailContent.topicContent = topicDetail.content.toString()
            listener?.onComplete(detailContent)

        }

        // The failure callback does nothing, so on error the caller's listener is never called and
        // any loading state it holds stays as it is.
        override fun onFailure(topicDetail: TopicSpecialDetail?, e: Throwable) {

        }

    }

    /**
     * Maps a general topic response the same way as the special one, but leaves join and
     * activityStatus at their TopicDetailAllContent defaults.
     */
    private class GeneralDetailListener
    (private val listener: OnCompleteListenner<TopicDetailAllContent>?) :
        OnHttpResponseListenner<TopicGeneralDetail> {
        override fun onSuccsess(topicDetail: TopicGeneralDetail?) {
            val detailContent = TopicDetailAllContent()
            detailContent.topicCreator = topicDetail?.creator.toString()
            detailContent.upNum = topicDetail?.upNum.toString()
            detailContent.praise = topicDetail?.isPraise.toString()
            detailContent.collect = topicDetail?.isCollect.toString()
            detailContent.title = topicDetail?.title.toString()
            detailContent.replyNum = topicDetail?.replyNum.toString()
            detailContent.viewNum = topicDetail?.viewNum.toString()
            detailContent.replyStatus = topicDetail?.replyStatus.toString()
            detailContent.topicContent = topicDetail?.content.toString()
            listener?.onComplete(detailContent)
        }

        // As with the special listener, a failure never reaches the caller.
        override fun onFailure(topicDetail: TopicGeneralDetail?, e: Throwable) {

        }
    }

    // 【聊一聊】
    class GeneralDetailServerListener(private val listener: OnCompleteListenner<TopicDetailAllContent>?):
        OnHttpResponseListenner<TopicGeneralDetail> {
        /**
         * Fills a smaller set of fields than GeneralDetailListener; viewNum is left at its
         * default.
         */
        override fun onSuccsess(data: TopicGeneralDetail?) {
            val content = TopicDetailAllContent()
            content.topicCreator = data?.creator.toString()
            content.upNum = data?.upNum.toString()
            content.praise = data?.isPraise.toString()
            content.collect = data?.isCollect.toString()
            content.title = data?.title.toString()
            content.replyNum = data?.replyNum.toString()
            // replyStatus is set to "1" for every response, whatever the server returned.
            content.replyStatus = "1"
            content.topicContent = data?.content.toString()

            listener?.onComplete(content)
        }

        /**
         * Completing with null, rather than staying silent, lets the caller end its loading state
         * on error, so the caller's listener must accept a null result.
         */
        override fun onFailure(data: TopicGeneralDetail?, e: Throwable) {
            listener?.onComplete(null)
        }


    }


}
