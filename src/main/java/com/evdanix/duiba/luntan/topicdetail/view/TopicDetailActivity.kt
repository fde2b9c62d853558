/*
 * Shows one forum topic as a web page inside an X5 WebView and builds a native bottom bar around
 * it for replying, praising, collecting, sharing, gift giving and event joining. The activity
 * serves as the TopicDetailView for TopicDetailPresenter and for TopicDetailWebViewJsInterface,
 * which the page reaches as "supportJs"; both use its getters and update methods to read ids and
 * redraw the bar. handleView reads the intent extras and sets up the WebView, and business then
 * loads the topic URL through initUI. When a topic link first reaches 100% progress, getStatuBar
 * asks the page for reply page one and fetches the topic data, which
 * onTopicDetailJsAllContentComplete stores in mTopicDetailAllContent before wiring the bar's click
 * handlers. reLoadWapPage resets the reply paging cursor held by the JS interface; login, gift,
 * lesson and reply results all reload through it.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.collection.ArrayMap

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback

import com.badoo.mobile.util.WeakHandler
import com.blog.www.guideview.GuideBuilder
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.duiba.base_core.global.config.ShareHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.LunTanSingleton
import com.evdanix.duiba.luntan.giftgiving.entity.GiftGivingSuccessEvent
import com.evdanix.duiba.luntan.giftgiving.view.GiftGivingBottomSheetDialog
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.http.TopicListHttpConstants
import com.evdanix.duiba.luntan.sendtopic.ui.activity.ReplyTopicActivity
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailObject
import com.evdanix.duiba.luntan.topiclist.entity.EventBusCancelCollectSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusReplySuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusViewSuccess
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.voiceplay.PlayingInfo
import com.evdanix.frame.UserInfoHelper as UserLoginHelper
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.library.duia_utils.SystemUtils
import com.evdanix.library.share.ShareSdkUtil
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.example.liangchi.animation.TopicDetailScaleTextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mars.xlog.Log
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import kotlinx.android.synthetic.main.lt_activity_topic_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.ViewClickHelper
import unnamed.FriendsLayerComponent
import unnamed.GiftGivingConfig
import unnamed.TopicLinkUtil
import unnamed.TopicDetailPresenter
import unnamed.HtmlTextHelper
import unnamed.NumberFormatUtil
import unnamed.AppContext2
import java.util.ArrayList
import java.util.HashMap

class TopicDetailActivity : BaseActivity(), ScrollListennerWebView.OnScrollChangeListener, TopicDetailView {

    /**
     * Intent extra keys and defaults shared by the open overloads, handleView and the reply flow.
     */
    companion object {
        /**
         * When the instance mFrom equals this value, showGuideView clicks the reply button by
         * code, so the caller lands on the reply screen right after the topic loads.
         */
        val TO_REPLY = 101

        val TOPIC_ID = "topicId"
        val TOPIC_TYPE_NAME = "topicTypeName"

        val TOPIC_EXE_TI_ID = "topicExeTiId"
        val TOPIC_EXE_TI_NO = "topicExeTiNo"
        /**
         * Exercise ids above 0 turn the page into the liaoYiLiao variant (see isLiaoYiLiaoTopic),
         * so -1 marks an ordinary topic.
         */
        val TOPIC_EXE_TI_ID_DEFAULT = -1L

        val TOPIC_EXE_TI_NO_DEFAULT = 1


        val TOPIC_FIRST_URL = "topicFirstPicUrl"

        val SOURCE_FROM = "from"

        val ACTIVITY_STATUS = "activity_status"

        /**
         * ReplyTopicActivity is opened with REPLY_SUCCESS_REQUEST_CODE, and onActivityResult
         * reloads only when it gets this result code back with that request code.
         */
        val REPLY_SUCCESS_RESULT_CODE = 1002
        val REPLY_SUCCESS_REQUEST_CODE = 1003

        /**
         * Static, so the value is shared by every instance; onStop resets it to 0 when the page
         * finishes.
         */
        var S_LAST_DIAN_TAI_LESSON_NUM = 0

        var mFrom = -1

        /**
         * Each short overload forwards to the full open below and fills in the missing arguments;
         * this one passes an empty first-picture URL.
         */
        fun open(context: Context?, topicId: Long, topicTypeName: String? = ""){
            open(context, topicId, topicTypeName, "")
        }

        /**
         * Uses the default exercise id and number, with from and status both -1; status -1 keeps
         * the join-event button hidden until server data sets activityStatus.
         */
        fun open(context: Context?, topicId: Long, topicTypeName: String? = "", topicFirstPicUrl: String? = ""){
            open(context, topicId, TOPIC_EXE_TI_ID_DEFAULT, TOPIC_EXE_TI_NO_DEFAULT, topicTypeName, topicFirstPicUrl, -1, -1)
        }

        /**
         * Passing TO_REPLY as from makes the page open the reply screen by itself once the topic
         * data arrives (see showGuideView).
         */
        fun open(context: Context?, topicId: Long, topicTypeName: String?, from: Int, topicFirstPicUrl: String?){
            if(context == null){
                return
            }
            open(context, topicId, TOPIC_EXE_TI_ID_DEFAULT, TOPIC_EXE_TI_NO_DEFAULT, topicTypeName, topicFirstPicUrl, from, -1)
        }
        /**
         * The status goes into ACTIVITY_STATUS, which
         * updata_lt_activity_topic_detail_join_huodong_tv maps from 0 to 3 onto the join button
         * states.
         */
        fun open(context: Context?, topicId: Long, topicTypeName: String?, topicFirstPicUrl: String?, status: Int){
            if(context == null){
                return
            }
            open(context, topicId, TOPIC_EXE_TI_ID_DEFAULT, TOPIC_EXE_TI_NO_DEFAULT, topicTypeName, topicFirstPicUrl, TOPIC_EXE_TI_NO_DEFAULT , status )
        }
        /**
         * A null context returns without launching anything. Android needs FLAG_ACTIVITY_NEW_TASK
         * to start an activity from a context that is not an Activity, such as the application
         * context, so the flag is added only in that case.
         */
        fun open(context: Context?, topicId: Long, topicExeTiId: Long, topicExeTiNo: Int, topicTypeName: String?, topicFirstPicUrl: String?, from: Int, statu: Int){
            if(context == null){
                return
            }
            val intent = Intent(context, TopicDetailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(TOPIC_ID, topicId)
            intent.putExtra(TOPIC_TYPE_NAME, topicTypeName)
            intent.putExtra(TOPIC_EXE_TI_ID, topicExeTiId)
            intent.putExtra(TOPIC_EXE_TI_NO, topicExeTiNo)
            intent.putExtra(TOPIC_FIRST_URL, topicFirstPicUrl)
            intent.putExtra(SOURCE_FROM, from)
            intent.putExtra(ACTIVITY_STATUS, statu)

            context?.startActivity(intent)
        }
    }

    var isClickGoToDianTaiPlayPage = false

    //与h5交互的js接口
    var topicDetailWebViewJsInterface: TopicDetailWebViewJsInterface? = null



    //从服务器和页面一些状态
    var mTopicDetailAllContent: TopicDetailAllContent? = null

    //最新回复 倒序标识
    private var positiveSequenceFlag = false

    //第一次时加载完进度条成功
    var mAleadyTopicLinkFirstLoadProgress100Url = false

    /**
     * Starts at 20 and is replaced in init by the online config value.
     */
    var mDismissLoaddingInTheWebViewProgress = 20

    /**
     * Backed by a persisted preference under the key "alreadyshowGuideView", default false. The
     * value survives restarts, so the guide overlay appears only once per install; onCreate also
     * reads it to choose the immersion bar style.
     */
    var alreadyshowGuideView: Boolean by DelegatesExt.preference(AppContext2.getContext(), "alreadyshowGuideView", false)


    /**
     * Stays at -1 until handleView reads TOPIC_ID from the intent.
     */
    var mTopicId = -1L
    var mTopicTypeName: String? = null
    var mTopicExeTiId = TOPIC_EXE_TI_ID_DEFAULT
    var mTopicExeTiNo = TOPIC_EXE_TI_NO_DEFAULT
    var mFirstTopicDetailWapPageUrl = ""

    /**
     * Shared with TopicDetailWebViewJsInterface and used for the delayed reply-list retry. onStop
     * clears all its callbacks when finishing, so a pending retry does not run against a destroyed
     * WebView.
     */
    val mainThreadWeakHandler = WeakHandler()
    /**
     * Slides the customer-service icon sideways by half its width. handleView creates it only for
     * users who are not SKU VIPs, and onloginSuccessEvent creates or drops it again, so every use
     * is null-safe.
     */
    var mXiaoNengObjectAnimator : ObjectAnimator?=null
    /**
     * Tracks whether the icon is in its slid-out position. onScrollChanged starts the animator
     * only when this is false and onPageTop reverses it only when it is true, so the two calls
     * alternate.
     */
    var mXiaoNengObjectAnimatorStarted = false
    var mLoadFailLink: String? = null

    var mFrom = -1

    var mtopicFirstPicUrl: String? = ""
    /**
     * -1 hides the join button; 0 to 3 select its text and enabled state.
     */
    var activityStatus = -1

    /**
     * Created during construction with this activity as its view, before any view exists, so the
     * presenter must not touch views until callbacks arrive.
     */
    var mTopicDetailPrecenter: TopicDetailPresenter? = TopicDetailPresenter(this)



    /**
     * Created lazily in initUI from the loading image's background and stopped once the page
     * reaches 100% or a refresh starts.
     */
    var mAniDraw: AnimationDrawable? = null
    override fun setLayoutRes() : Int{
        EventBus.getDefault().post(EventBusJoinHuoDongSuccess(0,0))
        return R.layout.lt_activity_topic_detail

    }




    /**
     * Runs at construction, before onCreate, so it reads the online config through
     * ApplicationHelper.mAppContext rather than this activity. The current value 20 is passed to
     * toIntNoException as the fallback.
     */
    init {
        val configParams = OnlineConfigAgent.getInstance().getConfigParams(ApplicationHelper.mAppContext, "dismissLoaddingInTheWebViewProgress")
        mDismissLoaddingInTheWebViewProgress = configParams.toIntNoException(mDismissLoaddingInTheWebViewProgress)
    }



    /**
     * The hardware acceleration flag is set before super.onCreate. It sits in a try block because
     * Build.VERSION.SDK is a string that is parsed to an int.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try{
            if(Integer.parseInt(Build.VERSION.SDK) >= 11) {
                window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
        }catch (e: Exception){}

        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        // Restores the static PlayingInfo fields from the keys written in onSaveInstanceState;
        // missing keys fall back to "-1", "-1" and the default radio title.
        if(savedInstanceState != null){
            PlayingInfo.PLAYING_ID = savedInstanceState?.getString("playId") ?: "-1"
            PlayingInfo.PLAYING_URL = savedInstanceState?.getString("playUrl") ?: "-1"
            PlayingInfo.PLAYING_NAME = savedInstanceState?.getString("playname") ?: "电台播放"
        }

        // Needs the layout's WebView to exist by this point, because it reads and rewrites that
        // view's settings.
        setUserAnget()


        // The immersion bar is reset to a white status bar with dark font only once the guide has
        // been shown; on the first visit it is left as the base class set it.
        if (getMImmersionBar() != null && alreadyshowGuideView ) {
            getMImmersionBar()!!.reset().titleBar(lt_topic_detail_titlle_toolbar).statusBarDarkFont(true).statusBarColor(com.evdanix.bangcore.R.color.white).init()
        }



    }




    /**
     * The WebView resumes and the userId cookie is synced before the page can reload, so requests
     * carry the current login.
     */
    override fun onResume() {
        lt_activity_topic_detail_reply_layout_wv_layout?.onResume()

        syncCookie()
        super.onResume()
    }

    /**
     * Pauses the WebView and calls the page's detailDiantaiAudioStopClickJs. evaluateJavascript is
     * used from API 19 and a javascript: URL below it; the same branch appears in the load-more
     * and reply-list calls.
     */
    override fun onPause() {
        lt_activity_topic_detail_reply_layout_wv_layout?.onPause()
        if (Build.VERSION.SDK_INT >= 19) {
            lt_activity_topic_detail_reply_layout_wv_layout?.evaluateJavascript(
                "javascript:detailDiantaiAudioStopClickJs()", ValueCallback<String> { })
        } else {
            lt_activity_topic_detail_reply_layout_wv_layout?.loadUrl("javascript:detailDiantaiAudioStopClickJs()")
        }
        super.onPause()

    }

    /**
     * Cleanup runs only when the activity is finishing, not on a plain stop. It posts the view
     * count (0 when no data arrived) with the topic id, so other screens can update their copy of
     * this topic.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishing()) {
            mainThreadWeakHandler.removeCallbacksAndMessages(null)
            destroyWebView(lt_activity_topic_detail_reply_layout_wv_layout)

            EventBus.getDefault().post(EventBusViewSuccess(mTopicDetailAllContent?.viewNum?.toIntNoException() ?: 0, mTopicId))

            mXiaoNengObjectAnimator?.cancel()
            S_LAST_DIAN_TAI_LESSON_NUM = 0
        }
    }


    /**
     * Returns early off the main thread, because a WebView may only be touched on the UI thread.
     * It loads about:blank and stops loading first to halt page scripts, clears pending callbacks,
     * detaches the view from its parent and drops both clients, so no callback reaches the
     * activity after destroy.
     */
    fun destroyWebView(wv: WebView) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return
        }
        wv.loadUrl("about:blank")
        wv.stopLoading()
        if (wv.getHandler() != null) {
            wv.getHandler().removeCallbacksAndMessages(null)
        }
        wv.removeAllViews()
        val parent = wv.getParent()
        if (parent != null && parent is ViewGroup) parent.removeView(wv)
        wv.setWebChromeClient(null)
        wv.setWebViewClient(null)
        wv.setTag(null)
        wv.clearHistory()
        wv.destroy()

    }

    /**
     * Finishes at once instead of stepping back through the WebView's history.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Dispatches on view identity. Only views registered through ViewClickHelper.clicks with this
     * activity as the ClickHandler arrive here; back and the customer-service icon are registered
     * in handleView, the bottom bar in onTopicDetailJsAllContentComplete.
     */
    override fun click(view: View) {
        if (view == lt_topic_detail_tool_bar_back_itv) {
            onBackPressed();
        }else if (view == lt_activity_topic_detail_xn_sdv){
            // The broadcast action is the package name plus a fixed suffix, and setting the
            // package limits delivery to receivers in this app.
            val intent = Intent();
            intent.action = packageName+".topicdetail.collect.information.open.xiaoneng";
            intent.`package` = packageName.toString();
            sendBroadcast(intent);
        }else if(view == lt_activity_topic_detail_reply_count_tv){
            // Replies are allowed only when replyStatus is "1"; any other value, including missing
            // topic data, shows the ban toast.
            if (mTopicDetailAllContent?.replyStatus != "1") {
                val string = getString(R.string.lt_click_comment_not_ban_toast)
                showToast(string)
                return
            }
            // A USERID of 0 or less counts as logged out, and a login dialog broadcast is sent
            // with a source tag instead of opening the reply screen.
            if (UserHelper.USERID <= 0) {
                LunTanBroadcastSender().sendBroadShowLoginDialog(getApplicationContext(), "r_plzc_bbsregister");
                return;
            }

            // liaoYiLiao topics also pass the exercise number and id to the reply screen. Both
            // branches use REPLY_SUCCESS_REQUEST_CODE, which onActivityResult matches.
            val isSpecialTopic = getIsSpecialTopic(getTopicTypeName())
            if(!isLiaoYiLiaoTopic()){
                ReplyTopicActivity.open(this, 3, isSpecialTopic, REPLY_SUCCESS_REQUEST_CODE, getTopicId(), TopicListHttpConstants.HTTP_ACTION_TOPIC_REPLY_FIRID_DEFAULT)
                overridePendingTransition(R.anim.abc_fade_in,0)

            }else{
                ReplyTopicActivity.open(this, 3, isSpecialTopic, REPLY_SUCCESS_REQUEST_CODE, getTopicId(), TopicListHttpConstants.HTTP_ACTION_TOPIC_REPLY_FIRID_DEFAULT, mTopicExeTiNo, mTopicExeTiId)
                overridePendingTransition(R.anim.abc_fade_in, 0);
            }
        }else if (view == lt_activity_topic_detail_share_layout){
            // Sharing can be switched off globally through ShareHelper.IS_NEAD_SHARE.
            if (!ShareHelper.IS_NEAD_SHARE) {
                DuiaToastUtil.show(getApplicationContext(), R.string.lt_no_share_toast)
                return
            }
            // A share needs a title, so it stops with only a log entry while topic data is missing
            // or untitled.
            val topicTitle = mTopicDetailAllContent?.title
            if (TextUtils.isEmpty(topicTitle)) {
                com.tencent.mars.xlog.Log.e("TopicDetailActivity", "click 分享 topicTitle 为空")
                return
            }

            // HTML tags are stripped, and text longer than 500 characters is cut to its first 499;
            // an 800-character body becomes 499 characters, while one of exactly 500 stays whole.
            var descript = mTopicDetailAllContent?.topicContent
            if(descript!=null){
                descript = HtmlTextHelper().deleteHTMLTag(descript)

                if(descript.length>500){
                    descript = descript.substring(0,499)

                }
            }

            val topicContent = mTopicDetailAllContent?.topicContent
            var wap: String
            // The shared link uses the special-topic or general wap URL builder, chosen by the
            // topic type name.
            if (getIsSpecialTopic(getTopicTypeName())) {
                wap = LuntanApiHolder.getTopicDetailSpicialWapUrl(mTopicId,SystemUtils.getDeviceId(), SkuHelper.GROUP_ID,1,1, AppTypeHelper.APP_TYPE)
            } else {
                wap = LuntanApiHolder.getTopicDetailGeneralWapUrl(mTopicId, SystemUtils.getDeviceId(), SkuHelper.GROUP_ID,1,1, AppTypeHelper.APP_TYPE)
            }
            val shareContentCustomizeCallback = ShareContentCustomizeCallback { _, _ -> }
            // The first-picture URL from the intent is completed to a full URL. When it is empty
            // or a .gif, the bundled share icon is used instead.
            var imgUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(mtopicFirstPicUrl)
            // On a completed share, only non-special topics report it to the presenter, with the
            // user id, or "0" when logged out.
            val shareSdkBackListener = object : ShareSdkUtil.ShareSdkBackListener {
                override fun shareSdkBackOnComplete(platform: Platform?, i: Int, params: HashMap<String, Any>?) {
                    if (!getIsSpecialTopic(getTopicTypeName())) {
                        mTopicDetailPrecenter?.shareSuccessAndRecord(mTopicId,if (UserHelper.USERID > 0)UserHelper.USERID.toString() else "0",1)
                    }
                }

                override fun shareSdkBackOnError() {

                }
            }
            if (TextUtils.isEmpty(imgUrl) || imgUrl?.endsWith(".gif") == true) {
                ShareSdkUtil.showShare(getApplicationContext(), topicTitle, descript, wap, R.drawable.bang_share_icon, shareSdkBackListener, shareContentCustomizeCallback)
            } else {
                ShareSdkUtil.showShare(getApplicationContext(), topicTitle, descript, wap, imgUrl, shareSdkBackListener, shareContentCustomizeCallback)
            }

        }else if (view == lt_activity_topic_detail_praise_layout){
            // The field is copied into a local val so the null check holds for the whole block.
            // The presenter gets the current praised flag and count and decides the next state.
            val topicDetailAllContent = mTopicDetailAllContent
            if (topicDetailAllContent != null) {
                val praiseWithIsPraise = TopicDetailObject.isPraiseWithIsPraise(topicDetailAllContent.isPraise.toIntNoException())
                mTopicDetailPrecenter!!.click_lt_activity_topic_detail_praise_layout(praiseWithIsPraise, topicDetailAllContent.upNum.toIntNoException())

            }
        }else if (view == lt_activity_topic_detail_collect_layout){
            // Unlike praise, collecting needs a login first.
            if (UserHelper.USERID <= 0) {
                LunTanBroadcastSender().sendBroadShowLoginDialog(getApplicationContext(), "r_szzc_bbsregister")
                return
            }
            val topicDetailAllContent = mTopicDetailAllContent
            if (topicDetailAllContent != null) {
                mTopicDetailPrecenter!!.click_lt_activity_topic_detail_collect_layout(TopicDetailObject.isCollectWithIsCollect(topicDetailAllContent.isCollect.toIntNoException()))
            }
        }else if (view == lt_activity_topic_detail_dashang_layout){
            // Gift giving needs both a login and a network connection before the bottom sheet
            // opens for this topic.
            if (UserHelper.USERID <= 0) {
                LunTanBroadcastSender().sendBroadShowLoginDialog(getApplicationContext())
                return
            }
            if (!NetWorkUtils.hasNetWorkConection(getApplicationContext())) {
                DuiaToastUtil.show(getApplicationContext(), R.string.net_error)
                return
            }
            val giftGivingBottomSheetDialog = GiftGivingBottomSheetDialog(this, mTopicId);
            giftGivingBottomSheetDialog.show();
        }else if (view == lt_activity_topic_detail_join_huodong_tv){
            if (UserHelper.USERID <= 0) {
                LunTanBroadcastSender().sendBroadShowLoginDialog(getApplicationContext());
                return;
            }
            val topicDetailAllContent = mTopicDetailAllContent
            if (topicDetailAllContent != null) {
                mTopicDetailPrecenter!!.click_lt_activity_topic_detail_join_huodong_tv(TopicSpecial.isJoinWithIsJoin(topicDetailAllContent.isJoin.toIntNoException()));
            }
        }
    }

    /**
     * The slide distance is half the icon's layout width; a width of 120 px makes it move from 0
     * to 60 px along translationX.
     */
    override fun handleView() {
        if (!UserHelper.USER_IS_SKUVIP){
            mXiaoNengObjectAnimator = ObjectAnimator.ofFloat(lt_activity_topic_detail_xn_sdv,"translationX",*floatArrayOf(0f,(lt_activity_topic_detail_xn_sdv.getLayoutParams().width/2).toFloat()))
        }
        mTopicTypeName = intent.getStringExtra(TOPIC_TYPE_NAME)
        mTopicId = intent.getLongExtra(TOPIC_ID, -1L)

        mTopicExeTiId = intent.getLongExtra(TOPIC_EXE_TI_ID, TOPIC_EXE_TI_ID_DEFAULT)
        // The exercise number falls back to 1, the same as TOPIC_EXE_TI_NO_DEFAULT.
        mTopicExeTiNo = intent.getIntExtra(TOPIC_EXE_TI_NO, 1)
        mFrom = intent.getIntExtra(SOURCE_FROM,-1)
        mtopicFirstPicUrl = intent.getStringExtra(TOPIC_FIRST_URL)

        activityStatus = intent.getIntExtra(ACTIVITY_STATUS,-1)


        // getSingleInstance is called before the static cache is used. An empty reply map is put
        // in only when this topic has none, so entries from an earlier visit to the same topic are
        // kept.
        LunTanSingleton.getSingleInstance()
        if (LunTanSingleton.mTopicReplyCache.get(mTopicId) == null) {
            val simpleArrayMap = ArrayMap<Long, String>()
            LunTanSingleton.mTopicReplyCache.put(mTopicId, simpleArrayMap)
        }

        // Only back and the customer-service icon are wired here; the bottom bar buttons get their
        // handlers once topic data arrives.
        ViewClickHelper.clicks(lt_topic_detail_tool_bar_back_itv, this)
        ViewClickHelper.clicks(lt_activity_topic_detail_xn_sdv,this)

        // Every navigation goes through openOutsideLinkExternally, which decides whether the
        // WebView loads the URL itself.
        lt_activity_topic_detail_reply_layout_wv_layout.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return openOutsideLinkExternally(view, url)
            }
        })


        lt_activity_topic_detail_reply_layout_wv_layout.setWebChromeClient(object: WebChromeClient(){
            //加载进度变化
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                var url = view.url
                com.tencent.mars.xlog.Log.e(getTAG_(), "onProgressChanged topicId = $mTopicId newProgress = $newProgress")
                val urlIsTopicLink = TopicLinkUtil().urlIsTopicLink(url)

                if (newProgress == 100 && NetWorkUtils.hasNetWorkConection(this@TopicDetailActivity)) {
                    mAniDraw?.stop()
                    loading_imgv.visibility= View.GONE


                    if (urlIsTopicLink > 0L) {
                        getStatuBar(view,view.url)
                    }
                }
            }

            override fun onShowCustomView(p0: View?, p1: IX5WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(p0, p1)
            }

        // Gives the video player a full-size frame holding a 50x50 px spinner while video loads.
        override fun getVideoLoadingProgressView(): View? {
            val frameLayout = FrameLayout(getMContext())
            frameLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val progressBar = ProgressBar(getMContext())
            progressBar.setLayoutParams(ViewGroup.LayoutParams(50, 50))
            frameLayout.addView(progressBar)
            return frameLayout
        }
        })

        // Settings, including JavaScript, are applied before the JS interface is added and before
        // initUI loads the page.
        initWebViewSettings()

        // The page reaches this object as "supportJs". It shares mainThreadWeakHandler and holds
        // the reply paging cursor (mReplyListSt, mReplyListMid) that the load-more and reply-list
        // calls read.
        topicDetailWebViewJsInterface = TopicDetailWebViewJsInterface(this, mainThreadWeakHandler)
        // Scroll events come back to onScrollChanged, onPageTop and onPageEnd.
        lt_activity_topic_detail_reply_layout_wv_layout.setOnScrollChangeListener(this)
        lt_activity_topic_detail_reply_layout_wv_layout.addJavascriptInterface(topicDetailWebViewJsInterface, "supportJs")

        // With no network, it toasts and ends the refresh at once so the header does not hang.
        // Otherwise reLoadWapPage resets the paging cursor, and getStatuBar ends the refresh after
        // the new page reaches 100%.
        lt_activity_topic_detail_reply_layout_wv_srl.setOnRefreshListener(object: OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                if (!NetWorkUtils.hasNetWorkConection(getApplicationContext())) {
                    val string = getString(R.string.net_error)
                    showToast(string)
                    lt_activity_topic_detail_reply_layout_wv_srl.finishRefresh(0)
                    return
                }
                mAniDraw?.stop()
                loading_imgv.visibility= View.GONE

                reLoadWapPage(getTopicUrl())
            }


        })

        // Triggered by the layout or by onPageEnd's autoLoadMore. With no network it ends the load
        // at once; otherwise the page's replyListAgain gets the user id, -2, topic id, page size
        // and the current cursor, and finishLoadMore is later called through the view interface.
        lt_activity_topic_detail_reply_layout_wv_srl.setOnLoadMoreListener(object: OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                if (!NetWorkUtils.hasNetWorkConection(getApplicationContext())) {
                    val string = getString(R.string.net_error)
                    showToast(string)
                    lt_activity_topic_detail_reply_layout_wv_srl.finishLoadMore(0)
                    return
                }
                val loadMoreReplyListJs = ("javascript:replyListAgain(" + UserHelper.USERID + "," + -2 + "," + mTopicId + "," + TopicDetailWebViewJsInterface.TOPIC_REPLY_PAGE_SIZE + "," + topicDetailWebViewJsInterface?.mReplyListSt + "," + topicDetailWebViewJsInterface?.mReplyListMid + ")")
                if (Build.VERSION.SDK_INT >= 19) {
                    lt_activity_topic_detail_reply_layout_wv_layout?.evaluateJavascript(loadMoreReplyListJs, ValueCallback<String> { })
                } else {
                    lt_activity_topic_detail_reply_layout_wv_layout?.loadUrl(loadMoreReplyListJs)
                }
                Log.d(getTAG_(), loadMoreReplyListJs)
            }

        })

    }

    /**
     * Stores the data even when it is null. The praise, collect and reply widgets and all click
     * handlers are set up only for non-null data, while the bottom bar is shown in either case.
     * Because the handlers are registered here, bar clicks before the first load never reach
     * click().
     */
    override fun onTopicDetailJsAllContentComplete(topicDetailAllContent: TopicDetailAllContent?){
        this.mTopicDetailAllContent = topicDetailAllContent
        if (topicDetailAllContent != null) {

            updataZanState(TopicDetailObject.isPraiseWithIsPraise(topicDetailAllContent.isPraise.toIntNoException()), topicDetailAllContent.upNum.toIntNoException())
            updataCollectState(TopicDetailObject.isCollectWithIsCollect(topicDetailAllContent.isCollect.toIntNoException()))
            if (mTopicDetailAllContent?.replyStatus != "1") {
                get_lt_activity_topic_detail_reply_count_tv().visibility = View.GONE
                get_lt_activity_topic_detail_reply_count_tv()?.setOnClickListener(null)
            } else {
                get_lt_activity_topic_detail_reply_count_tv().visibility = View.VISIBLE
                init_lt_activity_topic_detail_reply_count_tv(topicDetailAllContent.replyNum.toIntNoException())
                ViewClickHelper.clicks(get_lt_activity_topic_detail_reply_count_tv(), getViewClickLister());
                // Posted so the reply view is laid out before showGuideView measures it as the
                // guide target.
                lt_activity_topic_detail_reply_count_tv.post(Runnable { showGuideView() })
            }

            ViewClickHelper.clicks(get_lt_activity_topic_detail_join_huodong_tv(), getViewClickLister())
            ViewClickHelper.clicks(get_lt_activity_topic_detail_praise_layout(), getViewClickLister())
            ViewClickHelper.clicks(get_lt_activity_topic_detail_collect_layout(), getViewClickLister())
            ViewClickHelper.clicks(get_lt_activity_topic_detail_share_layout(), getViewClickLister())
            ViewClickHelper.clicks(get_lt_activity_topic_detail_dashang_layout(), getViewClickLister())

            // The customer-service icon is hidden when the service is off. When IS_DIFF_VIP is
            // set, it is also hidden for SKU VIP users; in every other case it is shown.
            if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE){
                lt_activity_topic_detail_xn_sdv.visibility = View.GONE
            }else{
                if (!CustomerServiceHelper.IS_DIFF_VIP){
                    lt_activity_topic_detail_xn_sdv.visibility = View.VISIBLE
                }else{
                    if (UserHelper.USER_IS_SKUVIP){
                        lt_activity_topic_detail_xn_sdv.visibility = View.GONE
                    }else{
                        lt_activity_topic_detail_xn_sdv.visibility = View.VISIBLE
                    }
                }
            }

        }

        lt_activity_topic_detail_opration_layout.visibility = View.VISIBLE
        lt_activity_topic_detail_opration_top_line.visibility = View.VISIBLE

    }

    override fun business() {
        initUI(mTopicTypeName)
    }

    /**
     * Chooses the bottom buttons by type name: huodong shows join and hides gifts; diantai hides
     * join and shows gifts only when GiftGivingConfig allows; every other type hides both. Then it
     * loads the topic URL and shows the loading animation only while a network is available,
     * posted so it runs after layout.
     */
    fun initUI(topicTypeName: String?){
        if (mAniDraw == null) {
            loading_imgv.setBackgroundResource(R.drawable.duiabang_loading_anim)
            mAniDraw = loading_imgv.background as AnimationDrawable
        }
        if (TextUtils.isEmpty(topicTypeName)) {
            com.tencent.mars.xlog.Log.e("TopicDetailActivity", "alreadyBusiness() topicTypeName为空，这个时候只能加载普通帖，特殊帖会加载失败！！！")
        }
        com.tencent.mars.xlog.Log.d("TopicDetailActivity", "alreadyBusiness topicTypeName = $topicTypeName , 是否是特殊(分享)帖 = ${getIsSpecialTopic(topicTypeName)}")
        if (topicTypeName == getString(R.string.lt_topic_type_huodong)) {
            lt_activity_topic_detail_join_huodong_tv.visibility = View.VISIBLE
            lt_activity_topic_detail_dashang_layout.visibility = View.GONE
        } else if (topicTypeName == getString(R.string.lt_topic_type_diantai)) {
            lt_activity_topic_detail_join_huodong_tv.visibility = View.GONE

            if (GiftGivingConfig().lunTanShowDianTaiGiftGiving(getApplicationContext())) {
                lt_activity_topic_detail_dashang_layout.visibility = View.VISIBLE
            } else {
                lt_activity_topic_detail_dashang_layout.visibility = View.GONE
            }
        } else {
            lt_activity_topic_detail_join_huodong_tv.visibility = View.GONE
            lt_activity_topic_detail_dashang_layout.visibility = View.GONE
        }
        val topicDetailWapPageUrl = getTopicUrl()
        com.tencent.mars.xlog.Log.d("TopicDetailActivity", "load topicDetailWapPage topicId = $mTopicId")
        lt_activity_topic_detail_reply_layout_wv_layout.loadUrl(topicDetailWapPageUrl);

        if (NetWorkUtils.hasNetWorkConection(this)) {
            loading_imgv.post {
                loading_imgv.visibility = View.VISIBLE

                mAniDraw?.start()
            }
        }
    }

    override fun getTopicId(): Long {
        return mTopicId
    }



    override fun getSuperActivity(): RxAppCompatActivity {
        return this
    }



    override fun get_lt_activity_topic_detail_reply_count_tv(): TopicDetailScaleTextView {
        return lt_activity_topic_detail_reply_count_tv
    }



    override fun get_lt_activity_topic_detail_praise_count_tv(): TextView {
        return lt_activity_topic_detail_praise_count_tv
    }

    override fun get_lt_activity_topic_detail_collect_count_tv(): TextView {
        return lt_activity_topic_detail_collect_count_tv
    }

    /**
     * Returns the application context, so every resource and string lookup through the view
     * interface uses it.
     */
    override fun getMContext(): Context {
        return getApplicationContext()
    }

    override fun get_lt_activity_topic_detail_praise_itv(): IconFontTextView {
        return lt_activity_topic_detail_praise_itv
    }

    override fun get_lt_activity_topic_detail_collect_itv(): IconFontTextView {
        return lt_activity_topic_detail_collect_itv
    }

    override fun getViewClickLister(): ClickHandler {
        return this
    }

    override fun getTopicTypeName(): String? {
        return mTopicTypeName
    }

    override fun get_lt_activity_topic_detail_share_layout(): LinearLayout {
        return lt_activity_topic_detail_share_layout
    }

    override fun get_lt_activity_topic_detail_praise_layout(): LinearLayout {
        return lt_activity_topic_detail_praise_layout;
    }

    override fun get_lt_activity_topic_detail_collect_layout(): LinearLayout {
        return lt_activity_topic_detail_collect_layout
    }

    override fun get_lt_activity_topic_detail_dashang_layout(): FrameLayout {
        return lt_activity_topic_detail_dashang_layout
    }

    override fun get_lt_activity_topic_detail_join_huodong_tv(): TextView {
        return lt_activity_topic_detail_join_huodong_tv
    }



    /**
     * Clearing the first-load flag lets the next 100% progress fetch reply page one and the topic
     * data again. Resetting mid to its default makes pageIndex1IsLoadSuccess false until the page
     * reports a new cursor. An empty URL reloads the current page; otherwise the given URL is
     * loaded.
     */
    override fun reLoadWapPage(topicUrl: String?){
        mAleadyTopicLinkFirstLoadProgress100Url = false
        topicDetailWebViewJsInterface?.mReplyListMid = TopicDetailWebViewJsInterface.REPLY_LIST_MID_DEFAULT
        topicDetailWebViewJsInterface?.mReplyListSt = "0"
        lt_activity_topic_detail_reply_layout_wv_layout.scrollTo(0,0);

        if(TextUtils.isEmpty(topicUrl)){
            lt_activity_topic_detail_reply_layout_wv_layout?.reload();
        }else{
            lt_activity_topic_detail_reply_layout_wv_layout.loadUrl(topicUrl);
        }
    }

    /**
     * Four type names count as special, and they choose the special wap URLs for loading and
     * sharing. The comparison is against localized strings, so a null or empty name is never
     * special.
     */
    override fun getIsSpecialTopic(topicTypeName: String?): Boolean{
        return (topicTypeName == getString(R.string.lt_topic_type_huodong)
                || topicTypeName == getString(R.string.lt_topic_type_diantai)
                || topicTypeName == getString(R.string.lt_topic_type_zixun)
                || topicTypeName == getString(R.string.lt_topic_type_unknown_special))
    }
    /**
     * -1 while no topic data has arrived or the creator field is absent.
     */
    override fun getTopicPublisherUserId(): Long{
        return mTopicDetailAllContent?.topicCreator?.toLongNoException() ?: -1L
    }


    override fun showToast(toastStr: String){
        DuiaToastUtil.show(getApplicationContext(), toastStr)

    }

    override fun finishLoadMore() {
        lt_activity_topic_detail_reply_layout_wv_srl.finishLoadMore(0)
    }
    override fun loadMoreEnable(enable: Boolean){
        lt_activity_topic_detail_reply_layout_wv_srl.setEnableLoadMore(enable)
    }


    /**
     * Scrolls by a relative offset, not to an absolute position.
     */
    override fun webViewScroll(scrollOffset: Int) {
        lt_activity_topic_detail_reply_layout_wv_layout?.scrollBy(0, scrollOffset)
    }
    /**
     * Reaching the bottom triggers autoLoadMore, which ends up in the onLoadMore listener set in
     * handleView.
     */
    override fun onPageEnd(scrollX: Int, scrollY: Int, oldScrollUX: Int, oldScrollY: Int){
        lt_activity_topic_detail_reply_layout_wv_srl.autoLoadMore()
    }



    /**
     * Ignored while positiveSequenceFlag is set. At the top, the reply button collapses when
     * replies are allowed, and a slid-out customer-service icon is reversed back into place.
     */
    override fun onPageTop(scrollX: Int, scrollY: Int, oldScrollUX: Int, oldScrollY: Int){
        if (positiveSequenceFlag) {
            return
        }
        if (mTopicDetailAllContent?.replyStatus == "1") {
            get_lt_activity_topic_detail_reply_count_tv().changePackUpOrExpandStatus(TopicDetailScaleTextView.SCALE_TEXT_VIEW_PACKA_UP)
        }
        if (mXiaoNengObjectAnimatorStarted) {
            mXiaoNengObjectAnimator?.reverse()
            mXiaoNengObjectAnimatorStarted = false
        }
    }

    /**
     * toBack means scrolling down the page. For example, from scrollY 100 to 140 the reply button
     * expands (when replies are allowed) and the icon slides out once. Upward scrolling changes
     * nothing here; onPageTop undoes both.
     */
    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollUX: Int, oldScrollY: Int) {
        if (positiveSequenceFlag) {
            return
        }
        val toBack = oldScrollY < scrollY;

        if (mTopicDetailAllContent?.replyStatus == "1" && toBack) {
            if (get_lt_activity_topic_detail_reply_count_tv().mCurrentState != TopicDetailScaleTextView.SCALE_TEXT_VIEW_EXPAND) {
                get_lt_activity_topic_detail_reply_count_tv().changePackUpOrExpandStatus(TopicDetailScaleTextView.SCALE_TEXT_VIEW_EXPAND)
            }
        }
        if(toBack&& !mXiaoNengObjectAnimatorStarted){
            mXiaoNengObjectAnimatorStarted = true

            mXiaoNengObjectAnimator?.start()
        }

    }



    /**
     * Same arguments as the load-more call, but it calls the page's replyList for the first page,
     * using the cursor that reLoadWapPage just reset.
     */
    override fun loadReplyListPageIndex1() {
        val replyListJsBrige = ("javascript:replyList(" + UserHelper.USERID + "," + -2 + "," + mTopicId + "," + TopicDetailWebViewJsInterface.TOPIC_REPLY_PAGE_SIZE + "," + topicDetailWebViewJsInterface?.mReplyListSt + "," + topicDetailWebViewJsInterface?.mReplyListMid + ")")
        Log.e("TopicDetailActivity", "replyListJsBrige = $replyListJsBrige")

        if (Build.VERSION.SDK_INT >= 19) {
            lt_activity_topic_detail_reply_layout_wv_layout?.evaluateJavascript(replyListJsBrige, ValueCallback<String> { })
        } else {
            lt_activity_topic_detail_reply_layout_wv_layout?.loadUrl(replyListJsBrige)
        }
    }


    /**
     * -1 hides the button. 0 (not started) and 2 (ended) disable it; 1 (not joined) and 3 (already
     * joined) leave it enabled, each with its own text and background. Any other status shows the
     * button without changing its text.
     */
    override fun  updata_lt_activity_topic_detail_join_huodong_tv(isJoinHuoDong: Boolean){
        if (activityStatus == -1) {
            get_lt_activity_topic_detail_join_huodong_tv().visibility = View.GONE
            return
        } else {
            get_lt_activity_topic_detail_join_huodong_tv().visibility = View.VISIBLE
            when(activityStatus){
                0 ->{
                    get_lt_activity_topic_detail_join_huodong_tv()?.isEnabled = false;
                    get_lt_activity_topic_detail_join_huodong_tv()?.setBackgroundColor(getMContext().getResources().getColor(R.color.lt_color_huodong_already_join));
                    get_lt_activity_topic_detail_join_huodong_tv()?.text = getMContext().getString(R.string.lt_topic_detail_huodong_no_start);
                }
                1 ->{
                    get_lt_activity_topic_detail_join_huodong_tv()?.isEnabled = true;
                    get_lt_activity_topic_detail_join_huodong_tv()?.setBackgroundColor(getMContext().getResources().getColor(R.color.bang_color1));
                    get_lt_activity_topic_detail_join_huodong_tv()?.text = getMContext().getString(R.string.lt_topic_detail_huodong_no_join);
                }
                2 ->{
                    get_lt_activity_topic_detail_join_huodong_tv()?.isEnabled = false;
                    get_lt_activity_topic_detail_join_huodong_tv()?.setBackgroundColor(getMContext().getResources().getColor(R.color.lt_color_huodong_already_join));
                    get_lt_activity_topic_detail_join_huodong_tv()?.text = getMContext().getString(R.string.lt_topic_detail_huodong_no_end);
                }
                3 ->{
                    get_lt_activity_topic_detail_join_huodong_tv()?.isEnabled = true;
                    get_lt_activity_topic_detail_join_huodong_tv()?.setBackgroundColor(getMContext().getResources().getColor(R.color.lt_color_huodong_already_join));
                    get_lt_activity_topic_detail_join_huodong_tv()?.text = getMContext().getString(R.string.lt_topic_detail_huodong_aleady_join);
                }

            }
        }
    }




    /**
     * With replies, the collapsed and expanded texts both include the count formatted by
     * formatNumberToW. With 0 or fewer, a fixed invitation to be the first to comment is used.
     */
    override fun init_lt_activity_topic_detail_reply_count_tv(replyNum: Int){
        if (replyNum > 0) {
            get_lt_activity_topic_detail_reply_count_tv().initScaleTextView(getMContext().getString(R.string.lt_list_write_comment_text) +
                    NumberFormatUtil().formatNumberToW(replyNum),
                    (getMContext().getString(R.string.lt_list_comment_text_aleardy) +
                            NumberFormatUtil().formatNumberToW(replyNum) +
                            getMContext().getString(R.string.lt_list_comment_text_aleardy_num)))
        } else {
            get_lt_activity_topic_detail_reply_count_tv().initScaleTextView(getMContext().getString(R.string.lt_list_write_comment_text).toString(),
                    "快来评论抢占沙发")
        }
    }


    /**
     * Only marks the cached data as praised with the new count; the presenter is expected to have
     * redrawn the widgets.
     */
    override fun clickZanSuccess(newUpNum: Int){
        mTopicDetailAllContent?.isPraise = TopicDetailObject.IS_PRAISE_ALREADY_PRAISE.toString()
        mTopicDetailAllContent?.upNum = newUpNum.toString()
    }

    /**
     * Only un-collecting posts EventBusCancelCollectSuccess, so other screens can drop this topic
     * from their collected lists.
     */
    override fun clickCollectSuccess(isCollectNewState: Boolean){
        mTopicDetailAllContent?.isCollect = if (isCollectNewState) TopicDetailObject.IS_COLLECT_ALREADY_COLLECT.toString() else TopicDetailObject.IS_COLLECT_NO_COLLECT.toString()
        if (!isCollectNewState) {
            EventBus.getDefault().post(EventBusCancelCollectSuccess(mTopicId))
        }
    }

    /**
     * Collected uses bang_color12 and the "already collected" text; not collected uses
     * bang_color8.
     */
    override fun updataCollectState(isCollect: Boolean) {
        if (isCollect) {
            val alreadyCollectColor = getMContext()?.getResources()?.getColor(R.color.bang_color12)
            get_lt_activity_topic_detail_collect_count_tv().setText(getMContext()?.getString(R.string.lt_detail_already_collect));
            get_lt_activity_topic_detail_collect_count_tv().setTextColor(alreadyCollectColor!!)
            get_lt_activity_topic_detail_collect_itv().setTextColor(alreadyCollectColor)
        } else {
            val iconColor = getMContext()?.getResources()?.getColor(R.color.bang_color8)
            get_lt_activity_topic_detail_collect_count_tv().setText(getMContext()?.getString(R.string.lt_detail_no_collect))
            get_lt_activity_topic_detail_collect_count_tv().setTextColor(iconColor!!)
            get_lt_activity_topic_detail_collect_itv().setTextColor(iconColor)
        }
    }


    /**
     * Any count above 0 is shown formatted; 0 or less shows the "click to praise" prompt.
     */
    override fun updataZanState(isPrise: Boolean, upNum: Int){
        if (isPrise) {
            val alreadyZanColor = getMContext()?.getResources()?.getColor(R.color.bang_color12)
            get_lt_activity_topic_detail_praise_count_tv().setTextColor(alreadyZanColor!!)
            get_lt_activity_topic_detail_praise_itv().setTextColor(alreadyZanColor)
        } else {
            val iconColor = getMContext()?.getResources()?.getColor(R.color.bang_color8)
            get_lt_activity_topic_detail_praise_count_tv().setTextColor(iconColor!!)
            get_lt_activity_topic_detail_praise_itv().setTextColor(iconColor)
        }
        if (upNum > 0) {
            get_lt_activity_topic_detail_praise_count_tv().setText(NumberFormatUtil().formatNumberToW(upNum))
        } else {
            get_lt_activity_topic_detail_praise_count_tv().setText(getMContext()?.getString(R.string.lt_list_click_zan_text))
        }
    }



    /**
     * Hides the whole bottom bar, so none of its actions stay reachable.
     */
    override fun topicAlreadyDelete(){
        lt_activity_topic_detail_opration_layout.visibility = View.GONE
    }

    /**
     * Reloads with a freshly built URL that now holds the user id and password. It then reapplies
     * the customer-service visibility rules; where the icon is hidden the animator is cancelled
     * and dropped, and where it is shown a missing animator is rebuilt.
     */
    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent){
        reLoadWapPage(getTopicUrl())

        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE){
            lt_activity_topic_detail_xn_sdv.visibility = View.GONE
            mXiaoNengObjectAnimator?.cancel()
            mXiaoNengObjectAnimator=null
        }else{
            if (!CustomerServiceHelper.IS_DIFF_VIP){
                lt_activity_topic_detail_xn_sdv.visibility = View.VISIBLE
                if (mXiaoNengObjectAnimator == null) {
                    mXiaoNengObjectAnimator = ObjectAnimator.ofFloat(lt_activity_topic_detail_xn_sdv,"translationX",*floatArrayOf(0f,(lt_activity_topic_detail_xn_sdv.getLayoutParams().width/2).toFloat()))
                }
            }else{
                if (UserHelper.USER_IS_SKUVIP){
                    lt_activity_topic_detail_xn_sdv.visibility = View.GONE
                    mXiaoNengObjectAnimator?.cancel()
                    mXiaoNengObjectAnimator=null
                }else{
                    lt_activity_topic_detail_xn_sdv.visibility = View.VISIBLE
                    if (mXiaoNengObjectAnimator == null) {
                        mXiaoNengObjectAnimator = ObjectAnimator.ofFloat(lt_activity_topic_detail_xn_sdv,"translationX",*floatArrayOf(0f,(lt_activity_topic_detail_xn_sdv.getLayoutParams().width/2).toFloat()))
                    }
                }
            }
        }
    }

    //当回复页面回复成功回来的时候
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a reply that finished with REPLY_SUCCESS_RESULT_CODE counts. The page is reloaded
        // and the cached count goes up by one (for example "12" becomes "13") before the reply
        // button is redrawn, and EventBusReplySuccess tells other screens.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REPLY_SUCCESS_REQUEST_CODE && resultCode == REPLY_SUCCESS_RESULT_CODE) {
            Log.d("TopicDetailActivity", "onActivityResult 收到回复成功的通知")
            reLoadWapPage()

            val topicDetailAllContent = mTopicDetailAllContent
            if (topicDetailAllContent != null) {
                topicDetailAllContent.replyNum = topicDetailAllContent.replyNum.toIntNoException().plus(1).toString()
                init_lt_activity_topic_detail_reply_count_tv(topicDetailAllContent.replyNum.toIntNoException())
            }
            EventBus.getDefault().post(EventBusReplySuccess(mTopicId))
        }
    }


    /**
     * A finished gift reloads the page so it shows the new gift state.
     */
    @Subscribe
    fun onGiftGivingSuccess(onGiftGivingSuccessEvent: GiftGivingSuccessEvent) {
        reLoadWapPage()
    }

    /**
     * liaoYiLiao topics build their URL from the topic id and device id only. Other topics include
     * the password only when logged in, and use the special or general builder by type name.
     */
    override fun getTopicUrl(): String {
        var topicDetailWapPageUrl: String
        if (isLiaoYiLiaoTopic()) {
            topicDetailWapPageUrl = LuntanApiHolder.getTopicDetailLiaoYiLiaoUrl(mTopicId, SystemUtils.getDeviceId())
        } else {
            var pass = if (UserHelper.USERID > 0) UserHelper.PASSWORD else ""
            if (getIsSpecialTopic(getTopicTypeName())) {
                topicDetailWapPageUrl = LuntanApiHolder.getTopicDetailSpicialWapUrl(getApplicationContext(), UserHelper.USERID, pass, AppTypeHelper.APP_TYPE, mTopicId, SkuHelper.GROUP_ID)
            } else {
                topicDetailWapPageUrl = LuntanApiHolder.getTopicDetailGeneralWapUrl(getApplicationContext(), UserHelper.USERID, pass, AppTypeHelper.APP_TYPE, mTopicId, SkuHelper.GROUP_ID)
            }
        }
        if (TextUtils.isEmpty(topicDetailWapPageUrl)) {
            mFirstTopicDetailWapPageUrl = topicDetailWapPageUrl
        }
        Log.d(getTAG_(), "getTopicUrl() topicId = $mTopicId")
        return topicDetailWapPageUrl
    }



    override fun isQiuZhuTopic(): Boolean{
        return getTopicTypeName() == getString(R.string.lt_topic_type_qiu_zhu)
    }

    /**
     * While this flag is set, onScrollChanged and onPageTop return early, so the reply button and
     * icon do not react to scrolling.
     */
    override fun setPositiveSequenceInReverseIng(positiveSequenceInReverseIng: Boolean){
        this.positiveSequenceFlag = positiveSequenceInReverseIng
    }

    override fun getPositiveSequenceInReverseIng(): Boolean{
        return positiveSequenceFlag
    }

    /**
     * Writes the keys that onCreate reads back into PlayingInfo.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("playId", PlayingInfo.PLAYING_ID)
        outState.putString("playUrl", PlayingInfo.PLAYING_URL)
        outState.putString("playname", PlayingInfo.PLAYING_NAME)
    }

    /**
     * Returns false, so the WebView loads the URL itself, when either URL or the current host is
     * missing, or when the target is http or https on the current page's host. Any other link,
     * such as another host or a tel: scheme, goes to the system with ACTION_VIEW and returns true;
     * if no app can open it, the exception is swallowed.
     */
    private fun openOutsideLinkExternally(view: WebView, url: String?): Boolean {
        val currentHost = Uri.parse(view.url ?: return false).host ?: return false
        val target = Uri.parse(url ?: return false)
        val scheme = target.scheme
        if ((scheme == "http" || scheme == "https") && target.host == currentHost) {
            return false
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, target))
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * Same keys as the single-bundle overload, so the state is restored whichever save path runs.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState?.putString("playId", PlayingInfo.PLAYING_ID);
        outState?.putString("playUrl", PlayingInfo.PLAYING_URL);
        outState?.putString("playname", PlayingInfo.PLAYING_NAME);
    }

    /**
     * Reply page one counts as loaded once the JS interface holds a mid that differs from
     * REPLY_LIST_MID_DEFAULT.
     */
    override fun pageIndex1IsLoadSuccess(): Boolean{
        return topicDetailWebViewJsInterface?.mReplyListMid != TopicDetailWebViewJsInterface.REPLY_LIST_MID_DEFAULT
    }

    /**
     * True only for exercise ids above 0; the default -1 is false.
     */
    override fun isLiaoYiLiaoTopic(): Boolean{
        return mTopicExeTiId > 0L
    }

    /**
     * Turns off touch handling on the WebView through its own flag; resumeBanTouchEvent turns it
     * back on.
     */
    override fun banTouchEvent() {
        lt_activity_topic_detail_reply_layout_wv_layout?.setmIsBanTouchScreen(true);
    }

    override fun resumeBanTouchEvent() {
        lt_activity_topic_detail_reply_layout_wv_layout?.setmIsBanTouchScreen(false)
    }



    override fun isBanTouchiTouchEvent() = lt_activity_topic_detail_reply_layout_wv_layout?.isBanTouchiTouchEvent() ?: false



    //判断第一次启动新手引导并去点击回复
    var showGuideViewCallNum = 0
    /**
     * Each reload calls this again through onTopicDetailJsAllContentComplete, but the counter lets
     * only the first call act. Once the guide has been shown, a TO_REPLY launch clicks the reply
     * button once and clears mFrom. On the very first visit it shows the guide overlay instead and
     * does not click reply.
     */
    fun showGuideView() {
        showGuideViewCallNum++
        if (showGuideViewCallNum > 1) {
            return
        }
        if (alreadyshowGuideView) {
            if (mFrom == TO_REPLY ) {
                lt_activity_topic_detail_reply_count_tv.performClick()
                mFrom = -1
            }
            return
        }
        // The highlight corner radius, padding and component offsets are given in dp and converted
        // to pixels for this screen.
        val guideBuilder = GuideBuilder().setTargetView(lt_activity_topic_detail_reply_count_tv).setAlpha(150)
                .setHighTargetCorner(ScreenUtil.dip2px(this@TopicDetailActivity, 18f))
                .setHighTargetPadding(ScreenUtil.dip2px(this@TopicDetailActivity, 3f))
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
        val component = FriendsLayerComponent()
        component.setAnchor(4)
        component.setFitPosition(32)
        component.setXOffset(ScreenUtil.dip2px(this@TopicDetailActivity, -12f))
        component.setYOffset(ScreenUtil.dip2px(this@TopicDetailActivity, 8f))
        guideBuilder.addComponent(component)
        val guide = guideBuilder.createGuide()
        guide.setShouldCheckLocInWindow(true)
        guide.show(this@TopicDetailActivity)
        // Written to the preference only after the guide is shown, so later visits skip it.
        alreadyshowGuideView = true
    }

    /**
     * Reloads only when the event's topic id matches this page's topic.
     */
    @Subscribe
    fun onDianTaiLessonedSuccess(eventBusDianTaiLessonedSuccess: EventBusDianTaiLessonedSuccess){
        if (mTopicId == eventBusDianTaiLessonedSuccess.topicId) {
            reLoadWapPage()
        }
    }
    /**
     * Stores the new status and redraws the join button from it.
     */
    override fun updateStatus(status: Int) {
        this.activityStatus = status
        updata_lt_activity_topic_detail_join_huodong_tv(true)
    }



    /**
     * A 100% progress callback can repeat for the same final URL, so the flag lets only the first
     * one per load act. That first call asks for reply page one, checks once after 1500 ms and
     * asks again if the cursor is still the default, then fetches the topic data. The callback
     * needs non-null data, since it reads activityStatus through !!.
     */
    fun getStatuBar(view: WebView, url: String){
        if (TopicLinkUtil().urlIsTopicLink(url) > 0L) {
            if (mAleadyTopicLinkFirstLoadProgress100Url) {
                Log.d(getTAG_(), "这个onPageFinished()的回调不靠谱，当重定向时候，有时候最后一个url会多次调用这个方法，很恶心")
                return
            } else if (!mAleadyTopicLinkFirstLoadProgress100Url) {
                mAleadyTopicLinkFirstLoadProgress100Url = true
                loadReplyListPageIndex1()

                mainThreadWeakHandler.postDelayed(object: Runnable{
                    //有时候未知异常，回复列表并没有加载出来，要求加载和刷新不断重试，给一个完全等待加载完成的机制
                    override fun run() {
                        if (!pageIndex1IsLoadSuccess()) {
                            Log.d(getTAG_(), "1500毫秒了还没加载成功，有可能调用replyList js方法时失败了，失败了只有句日志，Android的api也不给个失败的回调什么的 md。 至于为什么失败，tmd onPageFinished()时即使progress=100，也有可能页面并没有完全加载完，几率不大，几十分之一吧")
                            loadReplyListPageIndex1()
                        }
                    }

                },1500)


                val loadTopicDetailCallBack = object: OnCompleteListenner<TopicDetailAllContent>{
                    override fun onComplete(data: TopicDetailAllContent?) {
                        Log.e(getTAG_(), "getTopicDetailData onSuccsess TopicDetailAllContent = ${data?.toString()}")
                        onTopicDetailJsAllContentComplete(data)
                        activityStatus = data!!.activityStatus
                        updata_lt_activity_topic_detail_join_huodong_tv(true)
                    }
                }
                // liaoYiLiao topics load their data through a separate presenter call; both paths
                // report to the same callback.
                if (isLiaoYiLiaoTopic()) {
                    mTopicDetailPrecenter?.getLiaoYiLiaoTopicDetailAllContentByServer(loadTopicDetailCallBack)
                } else {
                    mTopicDetailPrecenter?.startLoadHasNotice(loadTopicDetailCallBack)
                }
            }

        }
        // Ends a pull-to-refresh that this load answered; a load not started by refresh leaves the
        // header as it is.
        if (lt_activity_topic_detail_reply_layout_wv_srl.state === RefreshState.Refreshing) {
            lt_activity_topic_detail_reply_layout_wv_srl.finishRefresh(0)
        }

    }

    /**
     * Does nothing when logged out, leaving existing cookies in place. When logged in, it sets
     * "userId=<id>" on the base server URL, then flushes with CookieManager on Lollipop and later
     * or syncs with CookieSyncManager below that. createInstance is called first so the older sync
     * path has an instance.
     */
    fun syncCookie() {
        var cookieString = ArrayList<String>()

        if (UserLoginHelper.isLogin()) {
            cookieString.add("userId=" + UserLoginHelper.getUserId())

            CookieSyncManager.createInstance(this)

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            if (!cookieString.isEmpty()) {
                for (string in cookieString)
                    cookieManager.setCookie(HttpUrlUtils.getDuiaBangBaseServerUrl(), string)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        }

    }


    /**
     * Appends to the default agent with a leading space as separator; app type 1, SKU 3 and
     * version 2.0 give " duia-app1-skuid3-version2.0". Each call appends again, and onCreate calls
     * it once.
     */
    fun setUserAnget() {
        var userAnget = " duia-app" + AppTypeHelper.APP_TYPE + "-skuid" + SkuHelper.SKU_ID_CURRENT + "-version" + NumberFormatUtil.getVersionName(this);
        val webSettings = lt_activity_topic_detail_reply_layout_wv_layout.settings
        webSettings.setUserAgentString(webSettings.getUserAgentString() + userAnget);
    }

    fun  loadJsIsEmpty(){

    }


    /**
     * JavaScript must be on for the supportJs interface and for the replyList, replyListAgain and
     * audio stop calls made from native code.
     */
    private fun initWebViewSettings() {
        val webviewSettings = lt_activity_topic_detail_reply_layout_wv_layout.settings
        webviewSettings.javaScriptEnabled = true// 使webview支持javascript
        webviewSettings.javaScriptCanOpenWindowsAutomatically = true

        webviewSettings.allowFileAccess = true
        webviewSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webviewSettings.setBuiltInZoomControls(true)// 设置支持缩放

        webviewSettings.useWideViewPort = true// 支持双击放大和缩小
        webviewSettings.loadWithOverviewMode = true

        webviewSettings.setAppCacheEnabled(true)// 开启缓存机制

        webviewSettings.setDomStorageEnabled(true)
        webviewSettings.setGeolocationEnabled(true)
        webviewSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        webviewSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        webviewSettings.cacheMode = 2
        webviewSettings.setMixedContentMode(2)
    }



}
