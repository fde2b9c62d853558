/*
 * Bridges the topic-detail H5 page to the native TopicDetailActivity: the page's JavaScript calls
 * the @JavascriptInterface methods, which open other screens, build the action sheet for a tapped
 * reply, start audio, route ad clicks and track reply paging. WebView runs these methods on its
 * own background thread, not the UI thread, so most UI work is posted through
 * mainThreadWeakHandler. Each click-style method keeps its own timestamp and drops calls within
 * 500 ms of the last accepted one. Paging state lives in mReplyListSt and mReplyListMid: getst
 * resets it and blocks touch while page one reloads, getId or getIdAgain then store the loaded
 * page's last mid and st, and replyEmpty reads mid to decide whether to report that no more data
 * exists.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.badoo.mobile.util.WeakHandler
import com.evdanix.duiabang.webivew.promotion.PromotionWebviewActivity
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.duiabang_core.ShowBigImage.ShowImageArrayActivity
import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity
import com.evdanix.duiba.duiabang_core.view.ActionSheetDialog
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.http.TopicListHttpConstants
import com.evdanix.duiba.luntan.sendtopic.ui.activity.ReplyTopicActivity
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import com.evdanix.duiba.luntan.voiceplay.PlayingInfo
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import pay.freelogin.WapJumpUtils
import unnamed.ITopicDetailActivityModule
import unnamed.RxBus
import unnamed.TopicDetailModuleImpl

/**
 * Log tag shared by every method here; all logging goes through the xlog Log class.
 */
private const val TAG = "TopicDetailWebViewJsInterface"

/**
 * 帖子详情 WebView js与android交互接口
 */
class TopicDetailWebViewJsInterface(val mTopicDetailActivity: TopicDetailActivity, val mainThreadWeakHandler: WeakHandler) {

    /**
     * 上次点击头部时间，防止重复点击
     */
    private var lastClickHeadTime = 0L

    /**
     * Opens the profile page of the user whose avatar was tapped, debounced by lastClickHeadTime.
     */
    @JavascriptInterface
    fun detailClickHead(userId: String, imgAddress: String, userName: String) {
        Log.e(TAG, "detailClickHead()  userId = $userId , imgAddress = $imgAddress  , userName = $userName")
        val time = Calendar.getInstance().timeInMillis
        // Debounce: only calls more than 500 ms after the last accepted one go through. If the
        // last accepted call was at 1000 ms, a call at 1300 ms (gap 300) is dropped and one at
        // 1501 ms (gap 501) is taken. The timestamp moves only on accepted calls, so dropped calls
        // do not extend the window.
        if (time - lastClickHeadTime > 500) {
            lastClickHeadTime = time
            // userId arrives from JavaScript as a string and is converted with toLongNoException
            // before being passed to the profile page.
            OtherPersionPageActivity.open(mTopicDetailActivity, userId.toLongNoException())
        }
    }

    /**
     * 上次点击详情图片的时间戳
     */
    private var lastClickDetailImgs = 0L

    /**
     * Shows the images of the topic body in the full-screen gallery, starting at clickIndex;
     * debounced by its own timestamp, separate from the reply-image handler.
     */
    @JavascriptInterface
    fun detailClickImgs(imageList: Array<String>?, clickIndex: String) {
        Log.e(TAG, "detailClickImgs()  imageList = $imageList , clickIndex = $clickIndex")
        val time = Calendar.getInstance().timeInMillis
        if (time - lastClickDetailImgs > 500) {
            lastClickDetailImgs = time
            val imageLinkList = ArrayList<String>()
            // A null array from JavaScript opens nothing, but the click still counts for the
            // debounce because the timestamp was already updated.
            if (imageList != null) {
                for (imgLink in imageList) {
                    imageLinkList.add(imgLink)
                }
                // clickIndex comes in as a string; it is converted here and handed to the gallery
                // as the starting position.
                ShowImageArrayActivity.open(mTopicDetailActivity, imageLinkList, clickIndex.toIntNoException())
            }
        }
    }

    /**
     * 上次点击回复图片的时间戳
     */
    private var lastReplyClickImgs = 0L

    /**
     * Same flow as detailClickImgs but for images inside a reply, with its own lastReplyClickImgs,
     * so taps on body images and reply images do not debounce each other.
     */
    @JavascriptInterface
    fun replyClickImgs(imageList: Array<String>?, clickIndex: String) {
        Log.e(TAG, "replyClickImgs()  imageList = $imageList , clickIndex = $clickIndex")
        val time = Calendar.getInstance().timeInMillis
        if (time - lastReplyClickImgs > 500) {
            lastReplyClickImgs = time
            val imageLinkList = ArrayList<String>()
            if (imageList != null) {
                for (imgLink in imageList) {
                    imageLinkList.add(imgLink)
                }
                ShowImageArrayActivity.open(mTopicDetailActivity, imageLinkList, clickIndex.toIntNoException())
            }
        }
    }

    /**
     * 上次点击评论的时间
     */
    private var lastDetailClickComment = 0L

    /**
     * 点击评论
     * @param frId 回复id
     * @param userId 回复的人的id
     * @param recommendMark 标记是否已推荐 参见伴生对象中的常量
     * @param isInform 是否已举报 0 否  1 已举报
     * @param userName 回复的人的名字
     */
    @JavascriptInterface
    fun detailClickComment(frId: String, userId: String, recommendMark: String, isInform: String, userName: String) {
        // Builds and shows the action sheet for a tapped reply. The items depend on state: Reply
        // when the topic allows replies, a recognition item when the current user published a
        // help-request topic, Delete for the user's own reply or Report otherwise, and Copy in
        // every case.
        Log.e(TAG, "clickReply() frId = $frId")
        Log.e(TAG, "clickReply() userId = $userId")
        Log.e(TAG, "clickReply() recommendMark = $recommendMark")
        Log.e(TAG, "clickReply() isInform = $isInform")
        val time = Calendar.getInstance().timeInMillis
        if (time - lastDetailClickComment > 500) {
            lastDetailClickComment = time
            // 如果没登录就提示登录
            if (UserHelper.USERID <= 0) {
                // Not logged in: the login dialog is requested by broadcast on the main thread and
                // no sheet is built; the debounce timestamp has already been updated.
                val currentThread = Thread.currentThread()
                Log.e(TAG, "clickReply() 未登录 " + currentThread.name)
                mainThreadWeakHandler.post { LunTanBroadcastSender().sendBroadShowLoginDialog(mTopicDetailActivity) }
                return
            }
            //是否已经举报，本地判断是否已经成功举报过，或者后台判断是否已经举报过
            var realIsInform = if (alreayInformReplyIdList.contains(frId.toLongNoException())) {
                // A reply reported earlier in this screen overrides the page's isInform flag. For
                // example, if frId "42" is in alreayInformReplyIdList, realIsInform becomes "1"
                // even when the page sent "0".
                TOPIC_REPLY_IS_INFORM_ALREADY.toString()
            } else {
                isInform
            }
            // informText stays empty when the flag is neither 0 nor 1, and the report item then
            // gets a blank label.
            var informText = ""
            val isInformInt = realIsInform.toIntNoException()
            if (isInformInt == TOPIC_REPLY_IS_INFORM_ALREADY) {
                informText = "已举报"
            } else if (isInformInt == TOPIC_REPLY_IS_INFORM_NO) {
                informText = "举报"
            }
            // The dialog is created and shown on the main thread, hence the post; everything above
            // runs on the WebView bridge thread.
            mainThreadWeakHandler.post {
                val popDialog = ActionSheetDialog(mTopicDetailActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                //回复
                if (mTopicDetailActivity.mTopicDetailAllContent?.replyStatus == "1") {
                    // replyStatus "1" means the topic accepts replies; a null content object,
                    // meaning the topic is not loaded, also hides this item.
                    popDialog.addSheetItem("回复", ActionSheetDialog.SheetItemColor.Blue,
                            ActionSheetDialog.OnSheetItemClickListener { which ->
                                Log.e(TAG, "clickReply() 去回复")
                                //获取是不是特殊话题
                                val isSpecialTopic = mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.getTopicTypeName())
                                // Opens the reply editor with the tapped reply's frId and author
                                // name as the reply target. The result returns to
                                // TopicDetailActivity under REPLY_SUCCESS_REQUEST_CODE.
                                ReplyTopicActivity.open(mTopicDetailActivity, 3, isSpecialTopic,
                                        TopicDetailActivity.REPLY_SUCCESS_REQUEST_CODE, mTopicDetailActivity.getTopicId(), frId.toLongNoException(), userName)
                            })
                }//认可
                // Only the topic's publisher, and only on a help-request topic, sees the
                // recognition item.
                if (mTopicDetailActivity.getTopicPublisherUserId() == UserHelper.getUSERID() && mTopicDetailActivity.isQiuZhuTopic()) {
                    Log.d(TAG, "该帖是当前用户发的")
                    val recommendInt = recommendMark.toIntNoException()
                    // The label comes from recommendMark: 0 offers to recognize the answer, 1
                    // shows it as already recognized by the poster, 2 shows it as recognized by an
                    // admin, and any other value gives an empty label.
                    popDialog.addSheetItem(if (recommendInt == TOPIC_REPLY_LZ_NOT_RECOMMEND) "认可他的答案" else if (recommendInt == TOPIC_REPLY_LZ_RECOMMEND) "已认可他的答案" else if (recommendInt == TOPIC_REPLY_ADMIN_RECOMMEND) "管理员认可他的答案" else "", ActionSheetDialog.SheetItemColor.Blue,
                            ActionSheetDialog.OnSheetItemClickListener {
                                // A request is sent only in the not-yet-recognized state; tapping
                                // the item in state 1 or 2 does nothing.
                                if (recommendMark.toIntNoException() == TOPIC_REPLY_LZ_NOT_RECOMMEND) {
                                    Log.e(TAG, "clickReply() 去认可这条回复")
                                    iTopicDetailActivityModule.louZhuAccept(UserHelper.getUSERID(), frId.toLongNoException(),
                                            mTopicDetailActivity, object : OnHttpResponseListenner<Any> {
                                        public override fun onSuccsess(data: Any?) {
                                            mTopicDetailActivity.showToast("认可成功")
                                            // On success the whole H5 page is reloaded so that the
                                            // new recognition state is rendered.
                                            mTopicDetailActivity.reLoadWapPage()
                                        }

                                        override fun onFailure(data: Any?, throwable: Throwable) {
                                            mTopicDetailActivity.showToast("认可失败")
                                        }
                                    })
                                }
                            })
                }
                //本条回复是当前用户回复的
                if (userId.toIntNoException() == UserHelper.USERID.toInt()) {
                    // Ownership is decided by comparing the reply author's id with the logged-in
                    // user's id, both narrowed to Int.
                    Log.d(TAG, "本条回复是当前用户回复的")
                    popDialog
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                    ActionSheetDialog.OnSheetItemClickListener { which ->
                                        val listenner = object : OnHttpResponseListenner<Any> {
                                            public override fun onSuccsess(data: Any?) {
                                                mTopicDetailActivity.showToast("删除成功")
                                                mTopicDetailActivity.reLoadWapPage()
                                            }

                                            override fun onFailure(data: Any?, throwable: Throwable) {
                                                mTopicDetailActivity.showToast("删除失败")
                                            }
                                        }
                                        // Special and general topics use separate delete
                                        // endpoints; the same listener serves both.
                                        if (mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.getTopicTypeName())) {
                                            iTopicDetailActivityModule.deleteTopicReplySpecial(UserHelper.getUSERID(), frId.toLongNoException(), mTopicDetailActivity, listenner)
                                        } else {
                                            iTopicDetailActivityModule.deleteTopicReplyGeneral(UserHelper.getUSERID(), frId.toLongNoException(), mTopicDetailActivity, listenner)
                                        }
                                    })
                } else {
                    //举报
                    popDialog.addSheetItem(informText, ActionSheetDialog.SheetItemColor.Blue,
                            ActionSheetDialog.OnSheetItemClickListener { which ->
                                Log.e(TAG, "clickReply() 去举报")
                                // A reply already reported, locally or according to the page, only
                                // gets a toast; no second request is sent.
                                if (realIsInform.toIntNoException() == TOPIC_REPLY_IS_INFORM_ALREADY) {
                                    mTopicDetailActivity.showToast(mTopicDetailActivity.getString(R.string.lt_list_already_infrom))
                                    return@OnSheetItemClickListener
                                }
                                Log.e(TAG, "clickReply() 去举报")
                                // The report type defaults to the general-reply action and
                                // switches to the special-reply action for special topics.
                                val reportGeneralTopicTypeId = TopicListHttpConstants.HTTP_ACTION_TOPIC_REPORT_REPORT_GENERAL_TOPIC_REPLY
                                val reportSpecialTopic = TopicListHttpConstants.HTTP_ACTION_TOPIC_REPORT_REPORT_SPECIAL_TOPIC_REPLY
                                var reportType = reportGeneralTopicTypeId
                                if (mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.getTopicTypeName())) {
                                    reportType = reportSpecialTopic
                                }
                                iTopicDetailActivityModule.reportTopicOrReply(UserHelper.getUSERID(), reportType, frId.toLongNoException(), mTopicDetailActivity, object : OnHttpResponseListenner<Any> {
                                    override fun onSuccsess(data: Any?) {
                                        // After the toast, frId is appended to
                                        // alreayInformReplyIdList, and a new array replaces the
                                        // old one. Later sheets for this reply then show it as
                                        // reported without a page reload.
                                        DuiaToastUtil.show(mTopicDetailActivity.applicationContext, "举报成功")
                                        //成功举报了，拼接到列表里面去，下次就能根据这个列表判断是不是已经举报过了
                                        alreayInformReplyIdList = alreayInformReplyIdList + frId.toLongNoException()
                                    }

                                    override fun onFailure(data: Any?, throwable: Throwable) {
                                        DuiaToastUtil.show(mTopicDetailActivity.applicationContext, "举报失败")
                                    }
                                })
                            })
                }
                // Copy fetches the reply's content from the server instead of reading page text,
                // then puts it on the clipboard.
                popDialog.addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue,
                        ActionSheetDialog.OnSheetItemClickListener { which ->
                            Log.e(TAG, "clickReply() 复制")
                            // This local module instance shadows the class field for this one
                            // request.
                            val iTopicDetailActivityModule = TopicDetailModuleImpl() as ITopicDetailActivityModule
                            val listenner = object : OnHttpResponseListenner<TopicReplyDetailObject> {
                                public override fun onSuccsess(topicReplyDetailObject: TopicReplyDetailObject?) {
                                    val clipboard = mTopicDetailActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    // A null response or null content copies an empty string
                                    // instead of failing.
                                    val replyDetailText = topicReplyDetailObject?.getContent() ?: ""
                                    val clip = ClipData.newPlainText(null, replyDetailText)
                                    clipboard.primaryClip = clip

                                    mTopicDetailActivity.showToast("复制回复内容成功")
                                }

                                // Failure is silent: there is no toast and the clipboard is left
                                // unchanged.
                                public override fun onFailure(topicReplyDetailObject: TopicReplyDetailObject?, throwable: Throwable) {
                                }
                            }
                            if (mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.getTopicTypeName())) {
                                iTopicDetailActivityModule.getTopicReplyDetailSpecial(frId.toLongNoException(), mTopicDetailActivity.mTopicId, UserHelper.getUSERID(), "", mTopicDetailActivity, listenner)
                            } else {
                                iTopicDetailActivityModule.getTopicReplyDetailGeneral(frId.toLongNoException(), mTopicDetailActivity.mTopicId, UserHelper.getUSERID(), "", mTopicDetailActivity, listenner)
                            }
                        })
                // Shown only after all the conditional items have been added.
                popDialog.show()
            }
        }
    }

    /**
     * 上次点击 点台音频键的时间戳
     */
    private var lastDetailDiantaiAudioPlayClickTime = 0L

    /**
     * 在H5页面点击点台音频时
     * @param dianTaiAudioUrl 音频url
     * @param dianTaiAudioPicUrl 音频配图url
     */
    @JavascriptInterface
    fun detailDiantaiAudioPlayClick(dianTaiAudioUrl: String, dianTaiAudioPicUrl: String) {
        Log.e(TAG, "detailDiantaiAudioPlayClick()")
        // Without loaded topic content there is no title to pass to the player, so the call
        // returns before the debounce timestamp is touched.
        if (mTopicDetailActivity.mTopicDetailAllContent == null) {
            return
        }
        val time = Calendar.getInstance().timeInMillis
        if (time - lastDetailDiantaiAudioPlayClickTime > 500) {
            lastDetailDiantaiAudioPlayClickTime = time
            // With no network, only a toast is shown and neither the flag nor PlayingInfo is
            // changed.
            if (NetWorkUtils.hasNetWorkConection(mTopicDetailActivity.applicationContext)) {
                // The activity flag and the shared PlayingInfo fields are set on the bridge thread
                // before the player opens, recording which topic id and audio URL are now playing.
                mTopicDetailActivity.isClickGoToDianTaiPlayPage = true
                PlayingInfo.PLAYING_ID = mTopicDetailActivity.getTopicId().toString()
                PlayingInfo.PLAYING_URL = dianTaiAudioUrl
                mainThreadWeakHandler.post {
                    // The cover URL is normalized with checkTuUrlIsCompleteAlsoCompletion before
                    // it reaches the player.
                    val completeDianTaiPic = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(dianTaiAudioPicUrl)
                    // S_LAST_DIAN_TAI_LESSON_NUM is read when the posted block runs on the main
                    // thread, not at click time.
                    VoicePlayActivity.open(mTopicDetailActivity, TopicDetailActivity.S_LAST_DIAN_TAI_LESSON_NUM, completeDianTaiPic, dianTaiAudioUrl, mTopicDetailActivity.mTopicDetailAllContent?.title)
                }
            } else {
                mainThreadWeakHandler.post {
                    DuiaToastUtil.show(mTopicDetailActivity.applicationContext, "无网络链接")
                }
            }
        }
    }

    /**
     * 上次点击 广告链接的时间
     */
    private var lastJumpAdClickTime = 0L

    /**
     * 点击广告后 跳转
     * @param adType
     * @param adVal
     */
    @JavascriptInterface
    fun jumpAd(adType: String, adVal: String) {
        // Routes an ad click by adType; adVal is the target id or URL, depending on the type.
        Log.e(TAG, "jumpAd() 广告 adType = $adType , adVal = $adVal")
        val time = Calendar.getInstance().timeInMillis
        if (time - lastJumpAdClickTime > 500) {
            lastJumpAdClickTime = time
            val adTypeInt = adType.toIntNoException()
            // One Intent is shared by the broadcast branches (1, 3, 7 and the fallback); the other
            // branches start screens directly and leave it unused.
            val intent = Intent()
            // adType 0开启话题详情，1开启小能，2打开H5页面，3打开商品详情页，4打开点台详情页，5打开资讯详情页，6打开活动详情页，7打开商品列表页，9打开推广页面
            if (adTypeInt == 0) {
                // Types 0, 4, 5 and 6 all open TopicDetailActivity with adVal as the topic id; 4,
                // 5 and 6 also pass a topic type name taken from resources.
                TopicDetailActivity.open(mTopicDetailActivity, adVal.toLongNoException())
            } else if (adTypeInt == 1) {
                // Broadcast actions are prefixed with the app's package name and limited to that
                // package via setPackage, so only the app's own receivers get them.
                intent.action  = "${mTopicDetailActivity.packageName}.topicdetail.ad.open.xiaoneng"
                intent.putExtra("xnId", adVal)
                intent.`package`  = mTopicDetailActivity.packageName
                mTopicDetailActivity.sendBroadcast(intent)
            } else if (adTypeInt == 2) {
                WebViewUtilActivity.open(mTopicDetailActivity, adVal)
            } else if (adTypeInt == 3) {
                intent.action  = "${mTopicDetailActivity.packageName}.topicdetail.ad.open.goodsdetail"
                // The goods id is sent as an Int, while the xnId for type 1 is sent as the raw
                // string.
                intent.putExtra("goodsId", adVal.toIntNoException())
                intent.`package`  = mTopicDetailActivity.packageName
                mTopicDetailActivity.sendBroadcast(intent)
            } else if (adTypeInt == 4) {
                TopicDetailActivity.open(mTopicDetailActivity, adVal.toLongNoException(),
                        mTopicDetailActivity.getString(R.string.lt_topic_type_diantai))
            } else if (adTypeInt == 5) {
                TopicDetailActivity.open(mTopicDetailActivity, adVal.toLongNoException(),
                        mTopicDetailActivity.getString(R.string.lt_topic_type_zixun))
            } else if (adTypeInt == 6) {
                TopicDetailActivity.open(mTopicDetailActivity, adVal.toLongNoException(),
                        mTopicDetailActivity.getString(R.string.lt_topic_type_huodong))
            } else if (adTypeInt == 7) {
                intent.action  = "${mTopicDetailActivity.packageName}.topicdetail.ad.open.goodslist"
                intent.`package`  = mTopicDetailActivity.packageName
                mTopicDetailActivity.sendBroadcast(intent)
            } else if (adTypeInt == 9) {
                PromotionWebviewActivity.startPromotionWeb(mTopicDetailActivity,adVal)
            } else if (adTypeInt == 8) {
                //8跳转电子书详情
                WapJumpUtils.jumpToBookDetail(mTopicDetailActivity, adVal,"")
            } else if (adTypeInt == 10){
                // 10 跳转web页面 逻辑：判断是否登陆，如果未登陆，跳转登陆页。如果已登陆，跳转WebView页面
                if(LoginUserInfoHelper.getInstance().isLogin){
                    PromotionWebviewActivity.startPromotionWeb(mTopicDetailActivity,adVal)
                }else{
                    // Not logged in: only the login screen opens. adVal is not stored here, so the
                    // ad target is not opened after login.
                    UserHelper.startDuiaLoginActivity(mTopicDetailActivity,"","")
                }

            } else {
                // Any adType not listed above falls back to the generic "other" broadcast, which
                // carries no extra.
                intent.action  = "${mTopicDetailActivity.packageName}.topicdetail.ad.open.other"
                intent.`package`  = mTopicDetailActivity.packageName
                mTopicDetailActivity.sendBroadcast(intent)
            }

        }

    }

    /**
     * 界面所有的内容
     * @param contentJson 界面所有的内容
     */
    @JavascriptInterface
    fun allContent(contentJson: String?) {
        // Only logs; the flag check just notes that the page also sends the full content while the
        // sort order is switching.
        Log.e(TAG, "allContent() content = $contentJson")
        if (mTopicDetailActivity.getPositiveSequenceInReverseIng()) {
            Log.e(TAG, "allContent() 当前是正在切换正序倒序，其实点正序倒序的时候并不需要回调这个方法，没办法，前端那边已经设计成这样了")
        }
    }

    /**
     * 拿到 帖子详情和回复列表 重要信息
     * @param allDatasWithObjects 存储帖子详情和回复列表 重要信息的json数组
     * @param title 标题
     * @param userName 楼主发表帖子时的名字
     */
    @JavascriptInterface
    fun allDatas(allDatasWithObjects: String?, title: String?, userName: String) {
        //这里不做处理，仅做打印日志用
        Log.e(TAG, "allDatas() allDatasWithObjects = $allDatasWithObjects")
    }

    /**
     * 上次点击 去回复的时间
     */
    private var lastGoReplyTime = 0L

    /**
     * 点击去回复按钮
     * @param topicId 话题id
     */
    @JavascriptInterface
    fun goReply(topicId: String) {
        // Opens the reply editor for the topic itself, after checking that replies are allowed and
        // the user is logged in.
        Log.e(TAG, "goReply() 去回复 topicId = $topicId")

        val time = Calendar.getInstance().timeInMillis
        if (time - lastGoReplyTime > 500) {
            lastGoReplyTime = time
            //如果不可以评论，就提示用户不可以评论这个话题
            if (mTopicDetailActivity.mTopicDetailAllContent?.replyStatus != "1") {
                // Reply permission is checked before login, so a logged-out user on a closed topic
                // sees the ban toast and gets no login prompt.
                mTopicDetailActivity.showToast(mTopicDetailActivity.getString(R.string.lt_click_comment_not_ban_toast))
                return
            }
            //如果没登陆就提示登陆
            if (UserHelper.USERID <= 0) {
                // Unlike detailClickComment, this login request is sent directly instead of
                // posted, and it carries an extra string argument.
                LunTanBroadcastSender().sendBroadShowLoginDialog(mTopicDetailActivity.applicationContext, "r_plzc_bbsregister")
                return
            }
            //去提交回复
            //获取是不是特殊话题
            val isSpecialTopic = mTopicDetailActivity.getIsSpecialTopic(mTopicDetailActivity.getTopicTypeName())
            // Passes the default firId constant in place of a reply id, where the action-sheet
            // Reply passes the tapped reply's frId.
            ReplyTopicActivity.open(mTopicDetailActivity, 3, isSpecialTopic,
                    TopicDetailActivity.REPLY_SUCCESS_REQUEST_CODE, mTopicDetailActivity.getTopicId(),
                    TopicListHttpConstants.HTTP_ACTION_TOPIC_REPLY_FIRID_DEFAULT)
        }

    }

    /**
     * 没有评论了
     */
    @JavascriptInterface
    fun replyEmpty() {
        // Called by the page when a reply request returns nothing more.
        Log.e(TAG, "replyEmpty() 没评论更多评论了 mReplyListMid = $mReplyListMid")
        // A mid still equal to the "null" sentinel means no page has reported a last mid since the
        // last reset, so the first page itself was empty and no "no more data" toast is shown.
        if (mReplyListMid == REPLY_LIST_MID_DEFAULT) {
            Log.e(TAG, "replyEmpty() mReplyListMid = 初始值，也就是说加载第一页的时候就没评论")
            return
        }
        mainThreadWeakHandler.post {
            mTopicDetailActivity.showToast(mTopicDetailActivity.getString(R.string.duia_base_no_more_data))
            // Ends the load-more state after telling the user there is nothing more.
            mTopicDetailActivity.finishLoadMore()
        }

    }

    /**
     * 开始播放音频，用于web端调当前页播放语音
     */
    @JavascriptInterface
    fun startAudio() {
        Log.e(TAG, "startAudio() 开始播放帖子里的音频")
        // Pauses DuiaVoicePlayer if it is currently playing, then broadcasts a request to start
        // the post's audio.
        mainThreadWeakHandler.post {
            val aliyunDuiaVoicePlayer = DuiaVoicePlayer.getInstance()
            if (aliyunDuiaVoicePlayer != null) {
                val mediaPlayer = aliyunDuiaVoicePlayer.mediaplayer
                // Both the player singleton and its media player may be null; pause is attempted
                // only when something is actually playing.
                if (mediaPlayer != null && mediaPlayer!!.isPlaying()) {
                    val duiaVoicePlayer = DuiaVoicePlayer.getInstance()
                    duiaVoicePlayer?.pause()
                }
            }
            val sender = LunTanBroadcastSender()
            sender.sendBradStartPlayAudio(mTopicDetailActivity.applicationContext)
        }
    }

    //上次正序倒序排序 获取到的 st值
    var mReplyListSt = "0"
    //上次获取的最后一条评论的 mid值
    var mReplyListMid = REPLY_LIST_MID_DEFAULT

    /**
     * 用于正序倒序时正确显示
     */
    @JavascriptInterface
    fun getst(st: String) {
        // Called when the user switches the sort order in the page. st is stored and mid is reset
        // to the sentinel, so the next list starts from page one.
        Log.e(TAG, "getSt() st = $st")
        mReplyListSt = st
        //重置为初始值，从第一页加载
        mReplyListMid = REPLY_LIST_MID_DEFAULT
        // On the main thread the activity blocks touch, marks a sort switch in progress and
        // disables load more before reloading page one. getId later lifts the touch block and
        // clears the flag.
        mainThreadWeakHandler.post {
            Log.d(TAG, "当前屏幕可能可以touch，需禁止。因为前端那边在正序倒序时没做处理，可以无限点")
            mTopicDetailActivity.banTouchEvent()
            mTopicDetailActivity.setPositiveSequenceInReverseIng(true)
            mTopicDetailActivity.loadMoreEnable(false)
            mTopicDetailActivity.loadReplyListPageIndex1()
        }
    }

    /**
     * 检查网络
     */
    @JavascriptInterface
    fun isNetwork() {
        // Only reports a missing network, as a toast; a connected state produces no output and
        // nothing is returned to the page.
        Log.e(TAG, "isNetwork() ")
        if (!NetWorkUtils.hasNetWorkConection(mTopicDetailActivity.applicationContext)) {
            mainThreadWeakHandler.post {
                mTopicDetailActivity.showToast(mTopicDetailActivity.getString(R.string.net_error))
            }
        }
    }

    /**
     *
     * @param mid 最后一条评论的id
     * @param loginUserId 当前用户id
     * @param st 正序倒序st
     */
    @JavascriptInterface
    fun getId(mid: String, loginUserId: String, st: String) {
        // Reports the last mid and st of the page just loaded; they become the starting point of
        // the next load-more request.
        Log.e(TAG, "getId() 获取最后一条评论mid=$mid 用户id=$loginUserId  正序倒序st=$st")
        //获取加载更多数据时，倒序起始id
        mReplyListMid = mid
        mReplyListSt = st
        //更多评论的显示隐藏
        mainThreadWeakHandler.post {
            // A mid of "0", or the JavaScript string "undefined", means there are no further
            // replies, so load more is disabled. Any other value, including the "null" sentinel,
            // enables it.
            if (mid == "0"  || mid == JS_UNDEFINED) {
                //没有更多评论
                mTopicDetailActivity.loadMoreEnable(false)

            } else {
                //还有更多评论
                mTopicDetailActivity.loadMoreEnable(true)
            }

        }
        // For a topic where isLiaoYiLiaoTopic is true, the load-more state is ended right away.
        if (mTopicDetailActivity.isLiaoYiLiaoTopic()) {
            //闲聊，没有加载更多，需要隐藏
            mTopicDetailActivity.finishLoadMore()
        }
        //翻页时，屏幕可能禁止点击了
        if (mTopicDetailActivity.isBanTouchiTouchEvent()) {
            Log.d(TAG, "当前屏幕禁止touch，需要恢复touch事件")
            // Lifts the touch block set by getst; unlike the load-more toggle above, this runs
            // directly on the bridge thread rather than being posted.
            mTopicDetailActivity.resumeBanTouchEvent()
        }
        // Cleared last, after mid and st are stored, so allContent no longer sees a sort switch in
        // progress.
        mTopicDetailActivity.setPositiveSequenceInReverseIng(false)
    }

    /**
     * getIdAgain
     * @param mid 评论id
     * @param loginUserId 登录用户id
     * @param st 倒序正序的标志
     * @param setReplyImgs 回复图片列表
     */
    @JavascriptInterface
    fun getIdAgain(mid: String, loginUserId: String, st: String, setReplyImgs: Array<String>?) {
        // Load-more variant of getId: it stores mid and st and ends the load-more state, but
        // leaves the load-more enabled flag and the touch state unchanged; setReplyImgs is only
        // logged.
        Log.e(TAG, "getIdAgain() 获取最后一条评论mid=$mid 用户id=$loginUserId  正序倒序st=$st  setReplyImgs = $setReplyImgs")
        //获取加载更多数据时，倒序起始id
        mReplyListMid = mid
        mReplyListSt = st
        mainThreadWeakHandler.post { mTopicDetailActivity.finishLoadMore() }
    }


    /**
     * H5页面为空时回调
     * @param nonsensicalParameter 没啥用
     */
    @JavascriptInterface
    fun htmlEmpty(nonsensicalParameter: String) {
        // The page reports that it has no content, and the activity shows this as a deleted topic.
        Log.e(TAG, "htmlEmpty() ")
        mainThreadWeakHandler.post {
            //显示帖子已删除
            mTopicDetailActivity.topicAlreadyDelete()

        }

    }

    /**
     * 投票等跳转到登陆界面
     */
    @JavascriptInterface
    fun h5AdLogin() {
        // Opens login only when the user is not logged in; nothing is reported back to the page
        // afterwards.
        if (!UserInfoHelper.isLogin()) {
            UserHelper.startDuiaLoginActivity(mTopicDetailActivity, "", "")
        }
    }

    /**
     * H5投票提交后返回的数据
     */
    @JavascriptInterface
    fun h5VoteDataCallBack(response: String) {
        //发射投票数据
        AndroidSchedulers.mainThread().scheduleDirect(VoteDataRunnable(response))
    }

    /**
     * Delivers the raw vote response string to RxBus.getDefault() on the main thread. It is
     * scheduled through AndroidSchedulers.mainThread() because the bridge call arrives on a
     * background thread.
     */
    private class VoteDataRunnable(private val response: String) : Runnable {
        override fun run() {
            RxBus.getDefault().post(response)
        }
    }

    //模块
    val iTopicDetailActivityModule: ITopicDetailActivityModule

    /**
     * The module is created once per bridge and used by the recognize, delete and report actions;
     * the copy action builds its own instance.
     */
    init {
        iTopicDetailActivityModule = TopicDetailModuleImpl() as ITopicDetailActivityModule
    }

    //已经举报过的回复列表
    var alreayInformReplyIdList= arrayOf<Long>()

    /**
     * 回复相关常量
     */
    companion object {
        //js返回字符串undefined
        val JS_UNDEFINED="undefined"

        // Sentinel for "no mid yet": the four-letter string "null", not a Kotlin null. replyEmpty
        // compares it by string equality, and getst writes it back to restart paging.
        val REPLY_LIST_MID_DEFAULT = "null"

        /**
         * 已经举报
         */
        val TOPIC_REPLY_IS_INFORM_ALREADY = 1
        /**
         * 否 没有举报
         */
        val TOPIC_REPLY_IS_INFORM_NO = 0


        /**
         * 认可状态
         */
        val TOPIC_REPLY_LZ_RECOMMEND = 1
        // 0 means the topic's publisher has not recognized the reply; it is the only state in
        // which the recognition item sends a request.
        val TOPIC_REPLY_LZ_NOT_RECOMMEND = 0
        // 2 means an admin recognized the reply; it gets its own label, but like 1 its item does
        // nothing when tapped.
        val TOPIC_REPLY_ADMIN_RECOMMEND = 2

        //回复列表每页个数
        val TOPIC_REPLY_PAGE_SIZE = 10


        //能否回复
        val TOPIC_REPLY_ALREADY_REPLY=1
    }
}
