/*
 * Drives a question-bank home screen: QbankHomeViewModel loads the subject list, exam countdown,
 * user statistics, module grid, mock-exam state and group-buying state, and each LiveData observer
 * registered in initViewModel draws its result. The observers and listeners use the lateinit views
 * bound in initView, so they can only run after it. Results are also cached in the "qbank-setting"
 * SPUtils store under keys built from the sku code and subject id. getOffLineData reads those keys
 * back when there is no network. The content area qbank_home_frame swaps child fragments: a
 * default module, a no-data page or a network-error page. EventBus events from outside trigger
 * reloads, scrolling and consult-button changes.
 */
package com.evdanix.qbank.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.integral_export.IntegralVipSkuEntity
import com.evdanix.integral_export.IntegralVipCallback
import com.evdanix.integral_export.TaskCompleteHelper
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.event.RefreshVipEvent
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.listener.QbankNetWorkRetryListener
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment
import com.evdanix.qbank.ui.home.dialog.CityListDialog
import com.evdanix.qbank.ui.home.fragment.QbankNetWorkErrorFragment
import com.evdanix.qbank.ui.home.fragment.QbankNotDataFragment
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel
import com.evdanix.qbank.ui.list.QbankBetActivity
import com.evdanix.qbank.ui.list.QbankHistoryActivity
import com.evdanix.qbank.ui.list.QbankPSCListActivity
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity
import com.evdanix.qbank.utils.AppContext
import com.evdanix.qbank.utils.BroadcastSender
import com.evdanix.qbank.utils.InteractiveZoomAnim
import com.evdanix.qbank.utils.PicUrlBuilder
import com.evdanix.qbank.utils.StarRatingHelper
import com.evdanix.qbank.utils.TranslateAnimHelper
import com.evdanix.qbank.utils.VipIntegralDialogs
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.ServerBusyDialog
import com.evdanix.qbank_transfer.QbankCallback
import com.evdanix.qbank_transfer.QbankServiceConfig
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo
import com.evdanix.qbank_transfer.init.QbankInitHelper
import com.evdanix.tool_core.utils.ToolUtils
import com.example.ad_banner.ADBannerAPI
import com.example.ad_banner.ADBannerVisibilityListener
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.prilania.GridViewPager
import com.jakewharton.rxbinding2.view.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MoreMenuPopup
import unnamed.SubjectPopup

/**
 * 首页界面
 */
class QbankHomeFragment : QbankBaseFragment(), View.OnClickListener, ADBannerVisibilityListener {

    /**
     * Set only by requestData's integral-VIP callback when that callback delivers a non-null
     * entity. When it is set, a click on a locked VIP module opens the integral dialog instead of
     * the plain VIP dialog.
     */
    var integralVipSkuEntity: IntegralVipSkuEntity? = null

    private lateinit var qbankHomeViewModel: QbankHomeViewModel

    /**
     * Stays null until setSubjectListData receives a non-empty list. While it is null, clicks on
     * the title do nothing.
     */
    private var pullPopup: SubjectPopup? = null

    private lateinit var qbankHomeMorePopup: MoreMenuPopup

    private lateinit var shadowView: View

    /**
     * Built only when the exam info list has more than one city. With one city or none it is set
     * to null, so a click on the countdown does nothing.
     */
    private var cityListDialog: CityListDialog? = null

    lateinit var titlePullIv: ImageView
    lateinit var titleText: TextView
    private lateinit var handIv: ImageView
    private lateinit var handVipIv: ImageView
    var qbank_home_iv_group_buying: ImageView? = null
    lateinit var day1: TextView
    lateinit var day2: TextView
    lateinit var day3: TextView
    lateinit var daytv1: TextView
    lateinit var daytv2: TextView
    lateinit var srl: SmartRefreshLayout
    lateinit var sv: NestedScrollView
    lateinit var maintainClose: ImageView
    lateinit var maintainTime: TextView
    lateinit var maintainView: View
    lateinit var maintainLl: LinearLayout
    lateinit var serverBusyDialog: ServerBusyDialog
    lateinit var qbank_home_head_iv: ImageView
    lateinit var qbank_home_name_tv: TextView
    lateinit var qbank_home_back_iv: ImageView
    lateinit var qbank_home_more_iv: ImageView
    lateinit var qbank_home_title_pull_cl: ConstraintLayout
    lateinit var qbank_home_exam_count_down_ll: LinearLayout
    lateinit var qbank_home_toggle: ImageView
    lateinit var qbank_home_rl_login: RelativeLayout
    lateinit var qbank_home_rl_login_text: RelativeLayout
    lateinit var ll_mock_layout: LinearLayout
    lateinit var ll_mock: LinearLayout
    lateinit var ll_gufen: LinearLayout
    lateinit var iv_zixun: ImageView
    lateinit var ll_zx_layout: LinearLayout
    /**
     * Holds the "learning_consultant" online-config value. With the default "4", or an empty
     * value, the consult icon stays on the share image and the click shares; any other value
     * switches both to consulting for users who are not sku VIPs.
     */
    var xnType = "4"
    /**
     * True once the scroll offset has passed 1700. It lets the scroll listener broadcast only on
     * crossings, not on every scroll event.
     */
    var scrollTopState = false
    /**
     * True while the floating consult layout sits in its normal place. It flips when the scroll
     * offset crosses 500, so the slide animation runs once per crossing.
     */
    var xnNewMessageAnimState = true
    var isGoWx = false
    /**
     * Filled with retryListener in initBeforeView. Each network-error page built from this bundle
     * can therefore call back into this fragment to retry.
     */
    var bundle = Bundle()
    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_home
    }

    /**
     * Called by the ad banner module when it has nothing to show, so the empty banner container
     * takes no space.
     */
    override fun onADHide() {
        contentView!!.findViewById<FrameLayout>(R.id.qbank_home_banner_gg).visibility = View.GONE
    }

    override fun onADShow() {
        contentView!!.findViewById<FrameLayout>(R.id.qbank_home_banner_gg).visibility = View.VISIBLE
    }

    /**
     * Coming back to the screen rechecks VIP state, then compares the current login state with
     * userStatus to decide how much to reload.
     */
    override fun onResume() {
        super.onResume()
        refreshVip()
        if (NetworkUtils.isConnected()) {
            Log.e("onResume-user", "isLogin:" + UserInfoHelper.isLogin() + "   userStatus" + userStatus)
            // If the login state has not changed, only the user statistics are reloaded. After a
            // login or logout the whole page is requested again and the new state is recorded; for
            // example, a user who logs in elsewhere and returns gets a full requestData.
            if (UserInfoHelper.isLogin() == userStatus) {
                qbankHomeViewModel.requestUserInfo(QbankConfig.skuCode, QbankConfig.subjectId)
                setUserInfo()
            } else {
                requestData()
                setUserInfo()
                userStatus = UserInfoHelper.isLogin()
            }
            initZixun()
        } else {
            // Offline, requestData only puts up the network-error page and ends any refresh
            // animation.
            requestData()
        }
    }

    /**
     * Clears isRefreshVip first, so initGroupBuying will not query until this callback reports
     * true. If the callback returns false or fails, the flag stays false and the group-buying
     * button can only be hidden.
     */
    private fun refreshVip() {
        isRefreshVip = false
        QbankInitHelper.instance.getQbankInitCallBack().refreshVipState(object : QbankCallback<Boolean> {
            override fun onSuccess(o: Boolean) {
                val isRefresh = o as Boolean
                if (isRefresh) {
                    isRefreshVip = true
                    initZixun()
                    initGroupBuying()
                }
            }

            override fun onError() {

            }

        })

    }

    /**
     * 判断是否显示咨询
     */
    private fun initZixun() {
        val qbankServiceConfig = QbankServiceConfig.getInstance(context)
        if (qbankServiceConfig.qbankZiXunState) {
            xnType = OnlineConfigAgent.getInstance().getConfigParams(context, "learning_consultant")
            // Example: if xnType is "1" and the user is not a VIP for the current sku, the consult
            // icon is shown; the same user after buying VIP gets the share icon.
            if ("4" != xnType && !TextUtils.isEmpty(xnType) && !UserInfoHelper.isSkuVip(QbankConfig.skuCode.toLong())) {
                iv_zixun.setImageResource(R.drawable.nqbank_sy_icon_kf)
            } else {
                iv_zixun.setImageResource(R.drawable.nqbank_sy_icon_fx)
            }
        }
    }

    /**
     * Registers every observer with this fragment as lifecycle owner, so results arrive only while
     * the fragment's lifecycle is active. The observer fields are property initializers, so they
     * already exist when this runs even though they are declared further down.
     */
    override fun initViewModel(): QbankBaseViewModel? {
        qbankHomeViewModel = ViewModelProviders.of(this)[QbankHomeViewModel::class.java]
        qbankHomeViewModel.qbankRequestSubjectLiveData.observe(this, subjectObserver)
        qbankHomeViewModel.qbankRequestExamInfosData.observe(this, examInfosObserver)
        qbankHomeViewModel.qbankRequestUserInfoData.observe(this, userInfoObserver)
        qbankHomeViewModel.qbankRequestModelInfosData.observe(this, modelInfosObserver)
        qbankHomeViewModel.qbankRequestPointsUpdateLivaData.observe(this, pointsUpdateObserver)
        qbankHomeViewModel.qbankRequestMaintainLivaData.observe(this, maintainObserver)
        // One-shot event: after the dialog is shown, the value is put back to false. The next
        // delivery then carries false and does nothing, so each true posted shows the dialog once.
        qbankHomeViewModel.qbankServerBusyMaintainLivaData.observe(this, Observer {
            if (it!!) {
                serverBusyDialog.show()
                qbankHomeViewModel.qbankServerBusyMaintainLivaData.value = false
            }
        })
        qbankHomeViewModel.qbankMockStateLivaData.observe(this, mockStateObserver)
        qbankHomeViewModel.qbankGroupBuyingLivaData.observe(this, groupBuyingObserver)
        return qbankHomeViewModel
    }

    /**
     * Applies the result of getIsVipBySku, which initGroupBuying starts: true shows the
     * group-buying button and false hides it.
     */
    private val groupBuyingObserver = Observer<Boolean> {
        Log.e("refreshVip","刷新UI it"+it)
       if (it!!){
           qbank_home_iv_group_buying!!.visibility = View.VISIBLE
       }else{
           qbank_home_iv_group_buying!!.visibility = View.GONE
       }
    }

    /**
     * Login state when the fragment was set up or last reloaded. onResume compares against it to
     * notice a login or logout that happened on another screen.
     */
    var userStatus = false
    /**
     * Creates the more-menu popup and stores retryListener in the shared bundle before any
     * network-error page can be built from it.
     */
    override fun initBeforeView(savedInstanceState: Bundle?) {
        userStatus = UserInfoHelper.isLogin()
        // 更多弹窗

        qbankHomeMorePopup = MoreMenuPopup(activity!!)
        bundle.putParcelable("listener", retryListener)
    }

    /**
     * Balances the EventBus registration made in initAfterView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Binds every view the rest of the class uses. handIv and qbank_home_head_iv both refer to
     * qbank_home_head_iv, so the avatar image and its click target are the same view.
     */
    override fun initView(v: View?) {
        this.titlePullIv = v!!.findViewById(R.id.qbank_home_title_pull_iv)
        this.shadowView = v.findViewById(R.id.qbank_home_shadow_iv)
        this.titleText = v.findViewById(R.id.qbank_home_title_tv)
        this.handIv = v.findViewById(R.id.qbank_home_head_iv) as ImageView
        this.handVipIv = v.findViewById(R.id.qbank_home_head_vip_iv) as ImageView
        this.day1 = v.findViewById(R.id.qbank_home_exam_day1)
        this.day2 = v.findViewById(R.id.qbank_home_exam_day2)
        this.day3 = v.findViewById(R.id.qbank_home_exam_day3)
        this.daytv1 = v.findViewById(R.id.qbank_home_exam_tv1)
        this.daytv2 = v.findViewById(R.id.qbank_home_exam_tv2)
        this.srl = v.findViewById(R.id.qbank_home_srl) as SmartRefreshLayout
        this.sv = v.findViewById(R.id.qbank_home_sv) as NestedScrollView
        this.maintainClose = v.findViewById(R.id.qbank_maintain_close) as ImageView
        this.maintainTime = v.findViewById(R.id.qbank_maintain_time)
        this.maintainView = v.findViewById(R.id.qbank_home_maintain_view)
        this.maintainLl = v.findViewById(R.id.qbank_maintain_ll) as LinearLayout
        this.qbank_home_head_iv = v.findViewById(R.id.qbank_home_head_iv) as ImageView
        qbank_home_name_tv = v.findViewById(R.id.qbank_home_name_tv) as TextView
        this.qbank_home_back_iv = v.findViewById(R.id.qbank_home_back_iv) as ImageView
        this.qbank_home_more_iv = v.findViewById(R.id.qbank_home_more_iv) as ImageView
        this.qbank_home_title_pull_cl = v.findViewById(R.id.qbank_home_title_pull_cl) as ConstraintLayout
        this.qbank_home_exam_count_down_ll = v.findViewById(R.id.qbank_home_exam_count_down_ll) as LinearLayout
        this.qbank_home_toggle = v.findViewById(R.id.qbank_home_toggle) as ImageView
        this.qbank_home_rl_login = v.findViewById(R.id.qbank_home_rl_login) as RelativeLayout
        this.qbank_home_rl_login_text = v.findViewById(R.id.qbank_home_rl_login_text) as RelativeLayout
        
        val qbankServiceConfig = QbankServiceConfig.getInstance(context!!)
        // In the standalone-app mode the switch button replaces the back arrow; otherwise only the
        // back arrow is shown.
        if (qbankServiceConfig.isDuiaqbankAppState) {
            this.qbank_home_toggle.visibility = View.VISIBLE
            this.qbank_home_back_iv.visibility = View.GONE
        } else {
            qbank_home_toggle.visibility = View.GONE
            this.qbank_home_back_iv.visibility = View.VISIBLE
        }


        this.ll_mock_layout = v.findViewById(R.id.ll_mock_layout) as LinearLayout
        this.ll_mock = v.findViewById(R.id.ll_mock) as LinearLayout
        this.ll_gufen = v.findViewById(R.id.ll_gufen) as LinearLayout

        this.iv_zixun = v.findViewById(R.id.iv_zixun) as ImageView
        this.ll_zx_layout = v.findViewById(R.id.ll_zx_layout) as LinearLayout
        val qbankServiceConfig1 = QbankServiceConfig.getInstance(context!!)
        if (qbankServiceConfig1.qbankZiXunState) {
            this.iv_zixun.visibility = View.VISIBLE
        } else {
            this.iv_zixun.visibility = View.GONE
        }
        // The server-busy dialog's refresh action reloads the whole page through requestData.
        this.serverBusyDialog = ServerBusyDialog(context!!).setRefreshListener {
            requestData()
        }

        this.qbank_home_iv_group_buying = v.findViewById(R.id.qbank_home_iv_group_buying)

    }

    /**
     * Wires pull-to-refresh, the click targets and the scroll behaviour. The scroll behaviour
     * shrinks the group-buying button during scrolling and moves the consult layout.
     */
    override fun initListener() {
        // 刷新监听
        srl.setOnRefreshListener {
            refreshBanner()
            requestData()
        }
        // 维护关闭点击
        maintainClose.setOnClickListener {
            // Closing the maintenance notice closes the whole host activity, not just the notice.
            activity?.finish()
        }
        // 点击监听
        qbank_home_head_iv.setOnClickListener(this)
        qbank_home_name_tv.setOnClickListener(this)
        qbank_home_back_iv.setOnClickListener(this)
        qbank_home_toggle.setOnClickListener(this)
        qbank_home_more_iv.setOnClickListener(this)
        qbank_home_title_pull_cl.setOnClickListener(this)
        qbank_home_exam_count_down_ll.setOnClickListener(this)
        qbank_home_iv_group_buying?.setOnClickListener(this)
        qbank_home_rl_login_text.setOnClickListener(this)
        // 防快速点击
        ll_mock.setOnClickListener(this)
        ll_gufen.setOnClickListener(this)
        // throttleFirst passes the first click in each 1000 ms window to the consumer and drops
        // the rest. Tapping mock or estimate-score three times within a second therefore opens it
        // once.
        RxView.clicks(ll_mock).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(MockJumpConsumer.instance)
        RxView.clicks(ll_gufen).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(GufenJumpConsumer.instance)
        iv_zixun.setOnClickListener(this)
        ll_zx_layout.setOnClickListener(this)

        // cState is 1 while the group-buying button is at full size and 0 after it has shrunk.
        // scrollY holds the latest scroll offset for the handler to compare against.
        var cState = 1
        var scrollY = 0
        // 停止滚动500ms后恢复拼团按钮
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 1) {
                    if (scrollY == msg.obj as Int) {
                        try {
                            if (activity!=null){
                                // Runs the shrink call from the scroll listener with its first two
                                // size arguments swapped, and only while the fragment is still
                                // attached to an activity.
                                InteractiveZoomAnim.startZoomAnim(qbank_home_iv_group_buying!!, ScreenUtil.dip2px(activity, 60f), 0, 1)
                            }
                        } catch (nullPointerException: Exception) {
                            Log.e("NullPointerException", nullPointerException.message)

                        }
                        cState = 1
                    }
                }
            }

        }
        sv.setOnScrollChangeListener { v, scrollX, mscrollY, oldScrollX, oldScrollY ->
            scrollY = mscrollY
            // The shrink and restore logic applies only while the group-buying button is visible.
            // The cState check makes the shrink animation start once per scroll burst, not on
            // every event.
            if (qbank_home_iv_group_buying!!.visibility == View.VISIBLE) {
                handler.sendMessageDelayed(handler.obtainMessage(1, scrollY), 500)
                if (cState == 1) {
                    InteractiveZoomAnim.startZoomAnim(qbank_home_iv_group_buying!!, 0, ScreenUtil.dip2px(activity, 60f), 2)
                    cState = 0
                }
            }
            // Broadcasts only when the offset crosses 1700. Example: scrolling from 1600 to 1750
            // sends true once, further scrolling sends nothing, and dropping back to 1690 sends
            // false.
            if (mscrollY > 1700) {
                if (!scrollTopState) {
                    scrollTopState = true
                    BroadcastSender.sendHomePageScrollStateChangeState(true)

                }
            } else {
               if (scrollTopState){
                   scrollTopState=false
                   BroadcastSender.sendHomePageScrollStateChangeState(false)
               }
            }
            // Past 500 the floating consult layout slides 100 dp away; back under 500 it slides
            // back by the same distance.
            if (mscrollY > 500) {
                if (xnNewMessageAnimState) {
                    xnNewMessageAnimState = false
                    TranslateAnimHelper.startXNAnim(ll_zx_layout, 0f, ScreenUtil.dip2px(context, 100f).toFloat(), 2)
                }
            } else {
                if (!xnNewMessageAnimState) {
                    xnNewMessageAnimState = true
                    TranslateAnimHelper.startXNAnim(ll_zx_layout, ScreenUtil.dip2px(context, 100f).toFloat(), 0f, 2)
                }
            }
        }
    }

    /**
     * Registering here means any sticky QbankHomePageStateChangeEvent posted before this screen
     * existed is delivered now. changeHomePageState then removes that event.
     */
    override fun initAfterView() {
        EventBus.getDefault().register(this)

        // A subject list passed in the arguments under "data" is used directly. Without one, or
        // with an empty one, the list is requested from the server.
        val allData = arguments?.getSerializable("data") as ArrayList<HomeSubjectEntity>?
        initSubjectTitle(QbankConfig.subjectName)
        // 判断网络状态
        if (NetworkUtils.isConnected()) {

        // 加载数据
            if (allData != null && allData.size > 0) {
                setSubjectListData(allData)
            } else {
                qbankHomeViewModel.requestSubjectList(QbankConfig.skuCode, false)
            }
            qbankHomeViewModel.requestPointsUpdate(QbankConfig.subjectId)
            requestData()
            refreshVip()
        } else {
            // With no network, the cached statistics, subjects and modules are restored instead of
            // requested.
            getOffLineData()
        }
        setUserInfo()
        // Starts at the top even if the view kept an earlier scroll position.
        sv.scrollTo(0, 0)
        refreshBanner()

    }

    /**
     * Shortens long subject names so they fit beside the title controls: 7 characters when the
     * consult button is shown, 10 otherwise. Example: a 12-character name with consult on is shown
     * as its first 7 characters plus "...".
     */
    private fun initSubjectTitle(subjectName: String) {
        Log.e("QBankLog", "QbankHomeFragment-subname:" + subjectName)
        val qbankServiceConfig1 = QbankServiceConfig.getInstance(activity)
        if (qbankServiceConfig1.qbankZiXunState) {
            if (subjectName.length > 7) {
                titleText.setText(subjectName.substring(0, 7) + "...")
            } else {
                titleText.setText(subjectName)
            }
        } else {
            if (subjectName.length > 10) {
                titleText.setText(subjectName.substring(0, 10) + "...")
            } else {
                titleText.text = subjectName
            }
        }
        Log.e("QBankLog", "QbankHomeFragment-subname-after:" + titleText.text)
    }
   /**
    * Set to true by setModelInfosData when any module has isVip 2. Each module reload resets it to
    * false first, so an earlier subject's value cannot carry over.
    */
   var isHaveVipPage = false
   /**
    * True once the VIP state has been confirmed refreshed, either by refreshVip's callback or by a
    * RefreshVipEvent.
    */
   var isRefreshVip = false
    /**
     * Asks the server about group buying only when VIP state is fresh, the module list has a VIP
     * module, and a logged-in user is not yet a VIP. In every other case the button is hidden at
     * once. The server's answer comes back through groupBuyingObserver.
     */
    private fun initGroupBuying() {
        Log.e("refreshVip","刷新UI isRefreshVip:"+isRefreshVip+"  isHaveVipPage:"+isHaveVipPage+"  isLogin"+UserInfoHelper.isLogin()+"  UserVip"+QbankUserInfo.userVip)
        if (isRefreshVip&&isHaveVipPage&&UserInfoHelper.isLogin()&&!QbankUserInfo.userVip){
            qbankHomeViewModel.getIsVipBySku(QbankConfig.skuCode)
        }else{
            qbank_home_iv_group_buying!!.visibility = View.GONE
        }
    }

    /**
     * 设置用户信息
     */
    fun setUserInfo() {
        if (UserInfoHelper.isLogin()) {
            qbank_home_rl_login.visibility = View.GONE
        } else {
            qbank_home_rl_login.visibility = View.VISIBLE
        }
        Glide.with(this).load(PicUrlBuilder.getPicUrl(QbankUserInfo.userHead))
                .placeholder(R.drawable.nqbank_user_img)
                .error(R.drawable.nqbank_user_img)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(handIv)

        // VIP小图标
        val url = PicUrlBuilder.getPicUrl(SkuInfoHelper.getMemberLevelIcon(activity))

        // 有会员等级图标时显示
        if (QbankConfig.appType == 1 && url != null) {
            handVipIv.visibility = View.VISIBLE
            Glide.with(this).load(url).into(handVipIv)
        } else {
            handVipIv.visibility = View.GONE
        }
        val userName = QbankUserInfo.userName
        if (UserInfoHelper.isLogin()) {
            // This is the same view as qbank_home_name_tv, looked up again through contentView;
            // logged-out users see a login/register prompt in its place.
            contentView?.findViewById<TextView>(R.id.qbank_home_name_tv)?.text = userName
        } else {
            contentView?.findViewById<TextView>(R.id.qbank_home_name_tv)?.text = "登录/注册"
        }
    }

    /**
     * 获取离线数据
     */
    private fun getOffLineData() {
        // 离线覆盖页面
        childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment().getInstance(bundle)).commit()
        // 考试倒计时
        setExamData(null)
        // 离线用户数据
        val topicQuantity = SPUtils.getInstance("qbank-setting").getString("qbank_home_user_topic_quantity_" + QbankConfig.skuCode + "_" + QbankConfig.subjectId)
        val accuracy = SPUtils.getInstance("qbank-setting").getString("qbank_home_user_accuracy_" + QbankConfig.skuCode + "_" + QbankConfig.subjectId)
        if (topicQuantity.isNotEmpty() && accuracy.isNotEmpty()) {
            contentView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).text = topicQuantity
            contentView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).text = accuracy
        } else {
            contentView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).text = "0"
            contentView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).text = "0%"
        }
        // 离线科目列表
        GlobalScope.launch {
            if (SPUtils.getInstance("qbank-setting").getString("qbank_transfer_subject_data_" + QbankConfig.skuCode).length > 0) {
                val jsonArray = JsonParser().parse(SPUtils.getInstance("qbank-setting").getString("qbank_transfer_subject_data_" + QbankConfig.skuCode)).asJsonArray
                val gson = Gson()
                val subjectList = ArrayList<HomeSubjectEntity>()
                for (jsonElement in jsonArray) {
                    subjectList.add(gson.fromJson(jsonElement, HomeSubjectEntity::class.java))
                }
                activity?.runOnUiThread { setSubjectListData(subjectList) }
            } else {
                activity?.runOnUiThread { setSubjectListData(null) }
            }
        }
        // 离线模块数据
        GlobalScope.launch {
            if (SPUtils.getInstance("qbank-setting").getString("qbank_home_moodel_infos_" + QbankConfig.skuCode + "_" + QbankConfig.subjectId).length > 0) {
                val jsonArray = JsonParser().parse(SPUtils.getInstance("qbank-setting").getString("qbank_home_moodel_infos_" + QbankConfig.skuCode + "_" + QbankConfig.subjectId)).asJsonArray
                val gson = Gson()
                val modelInfoList = ArrayList<HomeModelInfoEntity>()
                for (jsonElement in jsonArray) {
                    modelInfoList.add(gson.fromJson(jsonElement, HomeModelInfoEntity::class.java))
                }
                activity?.runOnUiThread {
                    isHaveVipPage = false
                    setModelInfosData(modelInfoList)
                }
            } else {
                activity?.runOnUiThread {
                    isHaveVipPage = false
                    setModelInfosData(null)
                }
            }
        }
    }
    /**
     * The login avatar, name and login bar share one branch. Only logged-out users get a login
     * broadcast, tagged "r_tiku"; for logged-in users a click does nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.qbank_home_rl_login_text, R.id.qbank_home_name_tv, R.id.qbank_home_head_iv -> {
                if (!UserInfoHelper.isLogin()) {
                    BroadcastSender.sendLoginBroadcast("r_tiku")
                }
            }
            // 退出页面
            R.id.qbank_home_back_iv -> {
                activity?.finish()
            }
            // 切换按钮
            R.id.qbank_home_toggle -> {
                val qbankServiceConfig = QbankServiceConfig.getInstance(context!!)
                if (qbankServiceConfig.isDuiaqbankAppState) {
                    val intent = Intent()
                    // The switch button sends an app-local broadcast: the action is the package
                    // name plus ".QBANK_ACTION" and the extra QBANK_ACTION_TYPE is 11. It only
                    // does so in the standalone-app mode.
                    intent.action = AppContext.context().packageName + ".QBANK_ACTION"
                    intent.putExtra("QBANK_ACTION_TYPE", 11)
                    unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent)
                }
            }
            // 更多点击
            R.id.qbank_home_more_iv -> {
                // The more-menu requires login; logged-out users are sent to log in and the popup
                // is not opened.
                if (!UserInfoHelper.isLogin()) {
                    BroadcastSender.sendLoginBroadcast("r_tiku")
                    return
                }
                qbankHomeMorePopup.showPopupWindow(v)
            }
            // 选择科目点击
            R.id.qbank_home_title_pull_cl -> {
                // Opening the subject popup also changes the pull arrow and fades in the shadow.
                // The popup's DismissListener in setSubjectListData reverses both.
                if (pullPopup != null) {
                    qbankHomeViewModel.clickPull(titlePullIv, true)
                    pullPopup?.showPopupWindow(v)
                    shadowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.nqbank_home_pop_fade_in))
                    shadowView.visibility = View.VISIBLE
                }
            }
            // 城市列表监听
            R.id.qbank_home_exam_count_down_ll -> {
                cityListDialog?.show()
            }
            // 咨询
            R.id.iv_zixun -> {
                // Same condition as initZixun, so the action matches the icon shown. Consulting
                // also hides the floating consult tip.
                if ("4" != xnType && !TextUtils.isEmpty(xnType) && !UserInfoHelper.isSkuVip(QbankConfig.skuCode.toLong())) {
                    hidenZxTip()
                    BroadcastSender.sendConsultBroadcast("c_guide_login")
                } else {
                    BroadcastSender.sendShareBroadcast(this, "SHARE_SOURCE_QBANK_HOME")// 分享
                }
            }
            // 咨询悬浮
            R.id.ll_zx_layout -> {
                hidenZxTip()
                BroadcastSender.sendConsultBroadcast("c_guide_login")
            }
            //拼团
            R.id.qbank_home_iv_group_buying->{
                // Mini-program path carrying the user, subject, sku, app type and platform 1 as
                // query parameters.
                val buyedUrl = "/pages/collage/collage?shareType=true&groupType=2&shareUserId=" + QbankUserInfo.userId + "&subId=" + QbankConfig.subjectId + "&skuId=" + QbankConfig.skuCode+"&appType="+QbankConfig.appType+"&platform=1"
                Log.e("groupBuying",buyedUrl)
                val wxAPI = WXAPIFactory.createWXAPI(context, QbankInitHelper.instance.getQbankInitCallBack().getWxAppId())
                val req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID"
                // The path is set only if ToolUtils.checkString accepts it; otherwise the request
                // goes out without a path.
                if (ToolUtils.checkString(buyedUrl)) {
                    req.path = buyedUrl
                }
                // Opens the release build of the mini program only when the environment equals
                // this constant; in any other environment the preview build opens.
                if (AppInfoHelper.getEnvironment() == 258546) {
                    // 正式
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                } else {
                    // 测试
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW

                }
                wxAPI.sendReq(req)
                isGoWx=true
            }
        }
    }

    private fun hidenZxTip() {
        ll_zx_layout.visibility = View.GONE
    }

    /**
     * City chosen for the current subject. Both examInfosObserver and the city dialog's confirm
     * action write it.
     */
    fun getSelCity(): String {
        val s1 = SPUtils.getInstance("qbank-setting").getString("qbank_home_exam_city_" + QbankConfig.subjectId)
        return s1
    }
    /**
     * 请求数据
     */
    fun requestData() {
        if (NetworkUtils.isConnected()) {
            qbankHomeViewModel.requestExamInfos(QbankConfig.skuCode, QbankConfig.subjectId)
            qbankHomeViewModel.requestUserInfo(QbankConfig.skuCode, QbankConfig.subjectId)
            isHaveVipPage = false
            qbankHomeViewModel.requestModelInfos(QbankConfig.skuCode, QbankConfig.subjectId)
            val qbankServiceConfig1 = QbankServiceConfig.getInstance(context)
            if (qbankServiceConfig1.isDuiaqbankAppState) {
                qbankHomeViewModel.getMockState(context!!, QbankConfig.skuCode)
            }

            // 请求积分VIP信息
            TaskCompleteHelper.getVipBySkuAndTime(1, object : IntegralVipCallback {
                override fun onException(p0: Int) {
                }

                // Records in preferences whether an integral VIP offer exists for the sku. A
                // non-null entity is also kept for the locked-module click.
                override fun onSuccess(integralVipSkuEntity: IntegralVipSkuEntity?) {
                    if (integralVipSkuEntity != null) {
                        this@QbankHomeFragment.integralVipSkuEntity = integralVipSkuEntity
                        SPUtils.getInstance("qbank-setting").put("sp_qbank_have_integral_shop", true)
                    } else {
                        SPUtils.getInstance("qbank-setting").put("sp_qbank_have_integral_shop", false)

                    }
                }

                override fun onError(p0: Throwable?) {
                }

            })
        } else {
            // 离线覆盖页面
            childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment().getInstance(bundle)).commit()
        }
        srl.finishRefresh()
    }

    /**
     * 设置科目列表数据
     */
    private fun setSubjectListData(b: ArrayList<HomeSubjectEntity>?) {
        if (b != null && b.size > 0) {
            titlePullIv.visibility = View.VISIBLE
            var selIndex = -1
            for (i in 0 until b.size) {
                if (b[i].subName == QbankConfig.subjectName) {
                    selIndex = i
                }
            }
            pullPopup = SubjectPopup(
                    context!!, b, selIndex,
                    object : SubjectPopup.PopClickListener {
                        override fun onClick(index: Int) {
                            initSubjectTitle(b[index].subName)
                            QbankConfig.subjectId = b[index].id
                            QbankConfig.subjectName = b[index].subName
                            requestData()
                        }
                    },
                    object : SubjectPopup.DismissListener {
                        override fun onDismiss() {
                            shadowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.nqbank_home_pop_fade_out))
                            shadowView.visibility = View.GONE
                            qbankHomeViewModel.clickPull(titlePullIv as ImageView, false)

                        }
                    }
            )
        } else {
            pullPopup = null
        }
    }

    /**
     * 设置模块数据
     */
    private fun setModelInfosData(infos: ArrayList<HomeModelInfoEntity>?) {
        if (infos != null && infos.size > 0) {
            val b = ArrayList<HomeModelInfoEntity>()
            var isVip = false
            var hasNoneVip = false

            // 按顺序显示
            for (i in infos.indices) {
                if (infos[i].isVip == 2) {
                    isHaveVipPage = true
                }
                if (infos[i].isDefault != 1) {
                    // Only codes 8, 21, 2, 3, 5, 20, 1 and 12 go into the grid. Example: modules 2
                    // (default), 3 and 7 give the chapter fragment in the frame and a grid holding
                    // only module 3.
                    if (infos[i].code == 8 || infos[i].code == 21 || infos[i].code == 2 || infos[i].code == 3 || infos[i].code == 5 || infos[i].code == 20 || infos[i].code == 1 || infos[i].code == 12) {
                        b.add(infos[i])
                    }
                } else {
                    // 判断网络状态
                    if (NetworkUtils.isConnected()) {
                        // This local bundle shadows the field bundle inside this block. It carries
                        // notDataListener, so the child page can report having no data, and the
                        // module's VIP flag.
                        val bundle = Bundle()
                        bundle.putParcelable("flistener", notDataListener)
                        isVip = infos[i].isVip == 2
                        bundle.putBoolean("model_vip_state", isVip)
                        Log.e("homepagemodle",infos[i].code.toString())
                        when (infos[i].code) {
                            2 -> {
                                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankTestChapterFragment().getInstance(bundle)).commit()
                            }
                            8 -> {
                                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankSpecialListFragment().getInstance(bundle)).commit()
                            }
                            21 -> {
                                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankTestingPointsFragmentNew().getInstance(bundle)).commit()

                            }
                            else -> {
                                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()

                            }
                        }

                    } else {
                        // This branch is outside the local bundle's block, so it uses the field
                        // bundle, which holds retryListener.
                        childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment().getInstance(bundle)).commit()
                    }
                    hasNoneVip = true
                }
            }
            // Runs after isHaveVipPage has been recomputed from this list, so the group-buying
            // check sees the current modules.
            initGroupBuying()
            // If no module is marked default, the content area shows the no-data page.
            if (!hasNoneVip) {
                childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
            }
            contentView?.findViewById<GridViewPager>(R.id.qbank_home_gv)?.setSinglePageNum(4)?.setGridItemClickListener(object : GridViewPager.GridItemClickListener {
                override fun click(pos: Int, position: Int, homeModelInfo: HomeModelInfoEntity) {
                    var orgId = ""
                    // Chooses the source tag for the login broadcast. Example: a logged-out click
                    // on module 3 sends "r_ztmkzczt_tikuregister"; codes not listed use "r_tiku".
                    orgId = if (homeModelInfo.code == 8) {
                        "r_ztmkzczx_tikuregister"
                    } else if (homeModelInfo.code == 21) {
                        "r_ztmkzckd_tikuregister"
                    } else if (homeModelInfo.code == 2) {
                        "r_ztmkzczj_tikuregister"
                    } else if (homeModelInfo.code == 3) {
                        "r_ztmkzczt_tikuregister"
                    } else if (homeModelInfo.code == 5) {
                        "r_ztmkzcmn_tikuregister"
                    } else {
                        "r_tiku"
                    }
                    if (!UserInfoHelper.isLogin()) {
                        BroadcastSender.sendLoginBroadcast(orgId)
                        return
                    }
                    //非vip用户点击vip模块,提示开通VIP的dialog
                    if (!QbankUserInfo.userVip && homeModelInfo.isVip == 2) {
                        if (integralVipSkuEntity != null) {
                            VipIntegralDialogs.isJifenAndVipDialogShow(context, childFragmentManager)

                        } else {
                            isVipDialogShow()

                        }
                        return
                    }
                    val intent = Intent(context, QbankPSCListActivity::class.java)
                    // Codes 2, 8 and 21 open the same list screen with a code extra; module 21
                    // passes code 10. Code 1 only sends a homework broadcast. Codes 20, 3, 5 and
                    // 12 open their own screens.
                    when (homeModelInfo.code) {
                        2 -> {
                            startActivity(intent.putExtra("code", 2))
                        }
                        8 -> {
                            startActivity(intent.putExtra("code", 8))
                        }
                        21 -> {
                            startActivity(intent.putExtra("code", 10))
                        }
                        1 -> {
                            BroadcastSender.sendHomeWorkBroadcast()
                        }
                        20 -> {
                            startActivity(Intent(context, QbankTopicTrainingActivity::class.java))
                        }
                        3 -> {
                            startActivity(Intent(context, QbankHistoryActivity::class.java))
                        }
                        5 -> {
                            startActivity(Intent(context, QbankBetActivity::class.java))
                        }
                        12 -> {
                            startActivity(Intent(context, QbankFastTrainActivity::class.java))
                        }
                    }
                }
            })?.setGridItemLongClickListener(ModelLongClickListener())?.init(b)

            contentView!!.findViewById<GridViewPager>(R.id.qbank_home_gv).visibility = View.VISIBLE

            // Caches the whole list, default modules included, under the key getOffLineData reads.
            SPUtils.getInstance("qbank-setting").put("qbank_home_moodel_infos_" + QbankConfig.skuCode + "_" + QbankConfig.subjectId, Gson().toJson(infos))
        } else {
            // A null or empty list hides the grid and shows the no-data page.
            contentView!!.findViewById<GridViewPager>(R.id.qbank_home_gv).visibility = View.GONE
            childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
        }
    }

    /**
     * 考试倒计时
     */
    @SuppressLint("SetTextI18n")
    fun setExamData(data: HomeExamInfosEntity?) {
        day1.visibility = View.VISIBLE
        day2.visibility = View.VISIBLE
        day3.visibility = View.VISIBLE
        daytv2.visibility = View.VISIBLE
        contentView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.VISIBLE
        if (data != null) {
            daytv1.text = if (data.type == 1) "预计开考" else "考试倒计时"
            daytv2.text = if (data.type == 1) if (data.isNextYear) "月 (次年)" else "月" else "天"
            if (data.type == 1) {
                if (data.ext.toString().length == 2) {
                    day1.text = data.ext.substring(0, 1)
                    day2.text = data.ext.substring(1, 2)
                    day3.visibility = View.GONE
                }
            } else {
                if (data.ext!!.toString() == "000") {
                    daytv1.text = "今日考试，祝示例学员旗开得胜！"
                    day1.visibility = View.GONE
                    day2.visibility = View.GONE
                    day3.visibility = View.GONE
                    daytv2.visibility = View.GONE
                } else if (data.ext.toString().length == 3) {
                    day1.text = data.ext.substring(0, 1)
                    day2.text = data.ext.substring(1, 2)
                    day3.text = data.ext.substring(2, 3)
                }
            }
            // The checks for "-1" and "-2" run after the type checks and override them. Both show
            // dashes; "-2" also hides the whole countdown.
            if (data.ext.toString() == "-1") {
                daytv1.text = "考试倒计时"
                daytv2.text = "天"
                day1.text = "-"
                day2.text = "-"
                day3.text = "-"
                day3.visibility = View.VISIBLE
            } else if (data.ext.toString() == "-2") {
                daytv1.text = "考试倒计时"
                daytv2.text = "天"
                day1.text = "-"
                day2.text = "-"
                day3.text = "-"
                day3.visibility = View.VISIBLE
                contentView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.GONE
            }
        } else {
            daytv1.text = "考试倒计时"
            daytv2.text = "天"
            day1.text = "-"
            day2.text = "-"
            day3.text = "-"
            day3.visibility = View.VISIBLE
        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Its button opens consulting only when
     * the sku has consulting enabled; otherwise it shows a toast.
     */
    fun isVipDialogShow() {
        CommonDialog(context!!).setContent("本项目只有VIP成员可以学习哈!")
                .setBottomType(1).setBottomText("点击咨询").setBottomImg(R.drawable.nqbank_dialog_common_consult)
                .showClose(true).onCancelable(false)
                .onClickListener(object : CommonDialog.BottomClickListener {
                    override fun onClick() {

                        if (QbankConfig.skuZxStatus) {
                            BroadcastSender.sendConsultBroadcast("c_guide_vip")
                        } else {
                            showToast("暂未开通咨询功能")
                        }
                    }

                }).show()
    }
    /**
     * A notice dialog for a points update; its button's click callback does nothing itself.
     */
    fun pointsUpdateShow(content: String) {
        CommonDialog(context!!).setContent(content).setBottomType(0)
                .onCancelable(false)
                .setTitle("通 知").setBottomText("我知道了")
                .onClickListener(object : CommonDialog.BottomClickListener {
                    override fun onClick() {

                    }
                }).show()
    }

    /**
     * 刷新banner
     */
    fun refreshBanner() {
        childFragmentManager.beginTransaction().replace(
                R.id.qbank_home_banner_frame, ADBannerAPI.getADBannerFragment(
                15,
                -1,
                1035,
                263,
                R.drawable.nqbank_home_banner_empty
        )
        ).commit()
    }

    /**
     * Type 1 reloads everything for the current subject. Type 2 stops any fling, scrolls to the
     * top and clears scrollTopState without broadcasting. Type 3 shows the floating consult layout
     * only when the config value is "1" or "2". The sticky event is removed in every case,
     * including unknown types, so it is not delivered again when this class registers next time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changeHomePageState(vo: QbankHomePageStateChangeEventVo) {
        when {
            vo.type == 1 -> {
                initSubjectTitle(QbankConfig.subjectName)
                qbankHomeViewModel.requestSubjectList(QbankConfig.skuCode, false)
                refreshBanner()
                requestData()
                refreshVip()
                initZixun()
            }
            vo.type == 2 -> {
                sv.fling(0)
                sv.smoothScrollTo(0, 0)
                scrollTopState=false
            }
            vo.type == 3 -> {
                val qbankServiceConfig = QbankServiceConfig.getInstance(context)
                if (qbankServiceConfig.qbankZiXunState) {
                    xnType = OnlineConfigAgent.getInstance().getConfigParams(context, "learning_consultant")
                    if ("1" == xnType || "2" == xnType) {
                        ll_zx_layout.visibility = View.VISIBLE
                    } else {
                        ll_zx_layout.visibility = View.GONE
                    }
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(vo)
    }

    /**
     * Marks VIP state as fresh without asking the callback, then updates the consult icon and
     * group-buying button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVip(vo: RefreshVipEvent) {
        Log.e("refreshVip","接收到EventBus")
        isRefreshVip=true
        initZixun()
        initGroupBuying()
    }

    /**
     * Shows the answered-question count and the accuracy, with "0" and "0%" for a null result. The
     * same strings are cached for getOffLineData under keys scoped to the sku and subject.
     */
    private var userInfoObserver = Observer<HomeUserInfoEntity> {
            contentView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).text = it?.doTitleCount?.toString() ?: "0"
            contentView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).text = if (it == null) "0%" else "${StarRatingHelper.mathAccuracy(it.accuracy)}%"
            // 离线保存
            SPUtils.getInstance("qbank-setting").put("qbank_home_user_topic_quantity_" + QbankConfig.skuCode + "_" + QbankConfig.subjectId, it?.doTitleCount?.toString() ?: "0")
            SPUtils.getInstance("qbank-setting").put("qbank_home_user_accuracy_" + QbankConfig.skuCode + "_" + QbankConfig.subjectId, if (it != null) "${StarRatingHelper.mathAccuracy(it.accuracy)}%" else "0%")

    }
    // 考试倒计时数据监听
    private var examInfosObserver = Observer<ArrayList<HomeExamInfosEntity>> {
            if (it != null) {
                if (it.size == 1) {
                    contentView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.VISIBLE
                    if (it[0].cityName != null) {
                        SPUtils.getInstance("qbank-setting").put("qbank_home_exam_city_" + QbankConfig.subjectId, it[0].cityName)
                    }
                    setExamData(it[0])
                    cityListDialog = null
                } else if (it.size > 1) {
                    contentView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.VISIBLE
                    var isCityExist = false
                    for (entity: HomeExamInfosEntity in it) {
                        if (entity.cityName == getSelCity()) {
                            setExamData(entity)
                            isCityExist = true
                        }

                    }

                    // 选择的城市不存在
                    if (!isCityExist) {
                        setExamData(null)
                    }

                    // 城市列表监听
                    cityListDialog = CityListDialog(context!!, it, object : CityListDialog.CityListListener {
                        override fun onConfirm(index: Int) {

                            setExamData(it[index])
                            SPUtils.getInstance("qbank-setting").put("qbank_home_exam_city_" + QbankConfig.subjectId, it[index].cityName)
                        }

                        override fun onCancel() {

                        }

                    })
                } else {
                    // setExamData makes the countdown visible, so it has to run before the
                    // visibility is set to GONE for the countdown to stay hidden.
                    setExamData(null)
                    contentView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.GONE
                    cityListDialog = null
                }
            } else {
                contentView!!.findViewById<LinearLayout>(R.id.qbank_home_exam_count_down_ll).visibility = View.GONE
                setExamData(null)
                cityListDialog = null
            }

    }
    // 网络错误重试监听
    private val retryListener = object : QbankNetWorkRetryListener() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
        }

        override fun onRetry() {
            refreshBanner()
            requestData()
        }

    }
    // 无数据监听
    private val notDataListener = object : QbankHomeNotDataListener() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
        }

        override fun noData() {
            childFragmentManager.beginTransaction().replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
        }

    }


    // 科目监听
    private var subjectObserver = Observer<ArrayList<HomeSubjectEntity>> {
        setSubjectListData(it!!)
    }
    // 更新通知监听
    private var pointsUpdateObserver = Observer<HomePointsUpdateEntity> {
            if (it != null && it.isAlert == 1) {
                pointsUpdateShow(it.details)
            }
    }
    // 维护监听
    private var maintainObserver = Observer<String> {
            maintainView.visibility = View.VISIBLE
            if (it == null) {
                maintainLl.visibility = View.GONE
            } else {
                maintainLl.visibility = View.VISIBLE
                maintainTime.text = it
            }
    }
    // 模块监听
    private var modelInfosObserver = Observer<ArrayList<HomeModelInfoEntity>> {
        setModelInfosData(it)
    }

    /**
     * Shows the mock-exam entry only when the view model reports true.
     */
    private var mockStateObserver = Observer<Boolean> {

            if (it!!) {
                ll_mock_layout.visibility = View.VISIBLE
            } else {
                ll_mock_layout.visibility = View.GONE
            }
    }


}
