/*
 * Runs the app's main screen: a bottom tab bar that swaps four fragments (home, radio/forum,
 * study, me) inside fl_mainActivity, a left drawer of shortcut actions, and a SKU selection list.
 * onCreate restores or creates the fragments and registers broadcast, media-button and RxBus
 * listeners. It also wires coupon, welfare and notice dialogs into PuwManager, which queues them
 * by priority. business() then asks SkuPresenter for the SKU list and detail, and their callbacks
 * write the SkuHelper globals and pass a SKU change on to every fragment. Tab state lives in
 * currentTabIndex and currentFragment, which every click method and switchFragment read and update
 * together, while @Subscribe methods and RxBus streams bring in ad clicks, login and logout, and
 * notification taps.
 */
package com.evdanix.duiabang.mainpage

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback
import com.android.duia.courses.ui.HalfScreenNotifyFragment
import com.badoo.mobile.util.WeakHandler
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.bang.compont.IOpenDrawerListener
import com.evdanix.bang.compont.ISkuChangeListener
import com.evdanix.bang.compont.ISwipeBackSupportLister
import com.evdanix.bang.dialogmanager.DialogManager
import com.evdanix.bang.entity.bean.ZiXunBean
import com.evdanix.bang.entity.resentity.MyRecountBean
import com.evdanix.bang.entity.resentity.ResAdBean
import com.evdanix.bang.entity.resentity.ResBannerBean
import com.evdanix.bang.ui.RegisterSuccessActivity
import com.evdanix.bang.ui.home.HomeFragment
import com.evdanix.bang.ui.home.bean.NewBangHottestAdvertiseInfo
import com.evdanix.bang.ui.learn.StudyFragment
import com.evdanix.bang.ui.me.MeFragment
import com.evdanix.bang.ui.radio.RadioFragment
import com.evdanix.bang.utils.AccountUtils
import com.evdanix.bang.utils.AppUtils
import com.evdanix.bang.utils.KefuTalkConstans
import com.evdanix.bang.utils.WXLaunchMini
import com.evdanix.duiabang.MyMediaButtonReceiver
import com.evdanix.duiabang.R
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.bean.RefreshHottestAdvert
import com.evdanix.duiabang.bean.RefreshRyply
import com.evdanix.duiabang.bean.ScoreCount
import com.evdanix.duiabang.bean.ToExserciseFragment
import com.evdanix.duiabang.importantnotice.ImportantNoticeJumper
import com.evdanix.duiabang.importantnotice.JpushMessageDialogFragmentProxy
import com.evdanix.duiabang.living.LiveInfo
import com.evdanix.duiabang.mainpage.main.adapter.MainSlideSkuSelectAdapter
import com.evdanix.duiabang.mainpage.mine.JifenAddinfo
import com.evdanix.duiabang.push.JpushTagBinder
import com.evdanix.duiabang.receive.MeChatMessageReceiver
import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiabang.sku.presenter.ReplyPresenter
import com.evdanix.duiabang.sku.presenter.ScorePresenter
import com.evdanix.duiabang.sku.presenter.SkuPresenter
import com.evdanix.duiabang.view.FreeCouponDialog
import com.evdanix.duiabang.view.GiveHaoPingDialogFragment
import com.evdanix.duiba.base_core.OnlineconfigConstants
import com.evdanix.duiba.base_core.eventbus.LoginFirstSuccessEvent
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.SkuChangeEvent
import com.evdanix.duiba.base_core.eventbus.XianNengEvent
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.currentThreadIsMainThread
import com.evdanix.duiba.base_core.kt.ext.getIndex
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.reply.bean.ScoreBean
import com.evdanix.duiba.luntan.reply.view.ReplyCountView
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicIntroActivity
import com.evdanix.duiba.luntan.topiclist.ui.activity.WebActivity
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import com.evdanix.duiba.luntan.voiceplay.PlayingInfo
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.SystemUtils
import com.evdanix.livebundle.Args
import com.evdanix.livebundle.Entrance
import com.evdanix.notice.model.JpushMessageEntity
import com.evdanix.notice.utils.NoticeDbHelper
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.onlineconfig.api.OnlineUpdateAgent
import com.evdanix.puwmanager.PuwManager
import com.evdanix.puwmanager.PuwPriority
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareManager
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent
import com.evdanix.everydayprise.EverydayPriseManager
import com.evdanix.recruit.api.ReuseRecruitApi
import com.evdanix.tongji.api.TongJiApi
import com.evdanix.tool_core.helper.ServerTimeHelper
import com.evdanix.unique_id.UniqueIdManager
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.xiaoneng.MeiqiaHelper
import com.evdanix.xntongji.XnTongjiCall
import com.example.ad_banner.ADBanner
import com.example.duia_customerService.CustomerServiceConfig
import com.example.welcome_banner.WelcomeBannerHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.constant.LoginConstants
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.NoteFragmentNavigator
import unnamed.SkuCouponView
import unnamed.SkuRepositoryImpl
import unnamed.SkuChangeTracker
import unnamed.AppHelper
import unnamed.ConstantKeys
import unnamed.TaskUtils
import unnamed.DateUtils
import unnamed.DuiaDialogs
import unnamed.ViewClickHelper
import unnamed.JpushClickListener
import unnamed.JpushDialogCallback
import unnamed.BroadcastSender
import unnamed.RxBus
import unnamed.LocalCacheStore
import unnamed.startXiaoNengActivity
import unnamed.LogUploader
import unnamed.ScoreStatusView
import unnamed.mineFragmentAdvToDetail
import unnamed.mainFragmentAdvToDetail
import pay.webview.WebViewCallback

/**
 * Implements several view callbacks itself, so presenters built with this activity as their view
 * call straight back into it. isSupportSwipeBack and enableSwipeBack both return false, so this
 * screen never swipes back.
 */
class MainActivity : BaseActivity(), NoteFragmentNavigator, SkuCouponView, IOpenDrawerListener,
        ISwipeBackSupportLister, ReplyCountView, ScoreStatusView {
    override fun isSupportSwipeBack(): Boolean = false

    override fun enableSwipeBack() = false

    override fun getScoreStatus(scoreStatus: BaseModle<ScoreBean>) {

    }

    /**
     * Set in onPause and cleared by the next onResume, so the rating prompt and the mine-coupon
     * refresh run only when returning to this screen, never on its first resume.
     */
    var isPause = false

    /**
     * ReplyPresenter answers here; the count goes to showRedDot, which parses it as an integer.
     */
    override fun getMyReplyCount(count: String) {
        showRedDot(count)
    }

    /**
     * Built on first use with this activity as view and host; business() and onResume call
     * getMyReplyCount through it.
     */
    val replyPresenterImpl by lazy {
        ReplyPresenter(this, null, this)
    }
    override fun dismissLodding() {
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_main_home
    }

    /**
     * Returning false means no options menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return false
    }



    /**
     * Wraps the base context with ViewPump so view inflation in this activity goes through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    lateinit var mMainHandler: Handler
    /**
     * Set when a tapped important notice has type 1 or 2; the next onResume fetches the reply
     * count again and clears it.
     */
    var istoimportant = false

    /**
     * True between business() requesting the SKU detail and the first getSkuDetail response, which
     * then takes the initial-load branch instead of the SKU-change branch.
     */
    var isfromoncreate = false

    /**
     * Time in ms of the last back press that showed the exit toast; onKeyDown finishes only if the
     * next press comes within 2000 ms of it.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Fragment currently shown in fl_mainActivity; null until the first switchFragment call, which
     * takes its first-show branch for that case.
     */
    private var currentFragment: Fragment? = null
    /**
     * Each tab fragment is created by its click method on first visit, or taken back from the
     * FragmentManager by tag in onCreate after recreation.
     */
    private var homeFragment: HomeFragment? = null
    private var radioFragment: RadioFragment? = null
    private var studyFragment: StudyFragment? = null
    private var meFragment: MeFragment? = null

    /**
     * Reused across home taps only to fetch data; the dialog actually shown is a fresh instance.
     */
    private var halfScreenNotifyFragment: HalfScreenNotifyFragment? = null

    /**
     * Set when a coupon is requested for a new registration; getSkuCouponData uses it to fetch the
     * user's own coupon once, then clears it.
     */
    private var shouldFetchMineCoupon: Boolean = false

    /**
     * Value of the online config key isOpen_half-scr_login, copied into LocalCacheStore in
     * onCreate.
     */
    private var isOpenHalfScrLogin: String = "false"

    /**
     * Registered with BroadcastSender in onCreate and unregistered in onDestroy, so both calls
     * must use this same instance.
     */
    val meChatMessageReceiver = MeChatMessageReceiver()


    /**
     * Constructed with the activity on the main thread, so initImportantNotice uses it to move
     * notice callbacks from worker threads onto the main thread.
     */
    val weakHandler = WeakHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads forumHttpApi without using the value, so whatever initialization its getter
        // performs runs before anything else here.
        LuntanApiHolder.forumHttpApi
        Log.e(TAG_, "onCreate")
        // RxBus subscriptions are set up before super.onCreate; bindToLifecycle ties each one to
        // this activity's lifecycle so they end with it.
        reigsterAdClick()
        super.onCreate(savedInstanceState)
        //记录app启动标示
        LocalCacheStore.getInstance().put("FIST_ENTER_APP", true)

        // PuwManager is the shared popup queue for this screen: its check interval is set here and
        // display is banned during startup, and onResume calls disableDisplay and onHomePageResume
        // 1800 ms after each resume.
        PuwManager.getInstance().setCheckShowTimerInterval(1500L)
        PuwManager.getInstance().banOnDisplay()

        mMainHandler = Handler()
        VideoTransferHelper.getInstance().updateVideoSqlData()
        var savedIndex: String? = null


        isOpenHalfScrLogin = OnlineConfigAgent.getInstance()
                .getConfigParams(this, "isOpen_half-scr_login")
        LocalCacheStore.getInstance().put("isOpen_Half_ScrLogin", isOpenHalfScrLogin)

        // After recreation the fragments already sit in the FragmentManager. They are found by
        // tag, which switchFragment always sets to the fragment's class name; creating new ones
        // here instead would add a second copy to the container.
        if (savedInstanceState != null) {
            // 重新启动时
            savedIndex = savedInstanceState.getString("index")
            Log.d(TAG_, "fragment start renew")
            val MainFragmentJavaClassName = HomeFragment::class.java.name
            Log.d("OCRMainActivity", "MainFragmentJavaClassName = $MainFragmentJavaClassName")
            val fragment = mFragmentManager.findFragmentByTag(MainFragmentJavaClassName)
            // The drawer listener lives only on the fragment object, so it has to be attached
            // again on the found instance.
            if (fragment is HomeFragment) {
                Log.d("OCRMainActivity", "mHomeFragment = findFragmentByTag")
                homeFragment = fragment
                homeFragment!!.setLeftDrawerListener(object : HomeFragment.LeftDrawerListener {
                    override fun leftDrawerCallback() {
                        mainactivity_slideslip.openDrawer(Gravity.START)
                    }

                })
            }

            val forumFragmentJavaClassName = RadioFragment::class.java.name
            val learnFragmentJavaClassName = StudyFragment::class.java.name
            val meFragmentJavaClassName = MeFragment::class.java.name

            val mForumFrament = mFragmentManager.findFragmentByTag(forumFragmentJavaClassName)

            val mNotesFragment = mFragmentManager.findFragmentByTag(learnFragmentJavaClassName)

            val mMeFragment = mFragmentManager.findFragmentByTag(meFragmentJavaClassName)


            if (mForumFrament is RadioFragment) {
                Log.d("OCRMainActivity", "mForumFragment = findFragmentByTag")
                radioFragment = mForumFrament
            }

            if (mNotesFragment is StudyFragment) {
                Log.d("OCRMainActivity", "mStudyFragment = findFragmentByTag")
                studyFragment = mNotesFragment
            }

            if (mMeFragment is MeFragment) {
                Log.d("OCRMainActivity", "mMeFragment = findFragmentByTag")
                meFragment = mMeFragment
            }
        }

        // Fresh start, or no home fragment was saved: create one and give it the callback that
        // opens the left drawer.
        if (homeFragment == null) {
            Log.d("OCRMainActivity", "mHomeFragment = MainFragment()")
            homeFragment = HomeFragment()
            homeFragment!!.setLeftDrawerListener(object : HomeFragment.LeftDrawerListener {
                override fun leftDrawerCallback() {
                    mainactivity_slideslip.openDrawer(Gravity.START)
                }

            })
        }

        // savedIndex is written only while the study tab shows, so its mere presence means
        // restoring onto that tab. currentTabIndex still starts at 0, so clickLearnFragment does
        // not skip.
        if (savedIndex != null) {
            // 保存时处于学习页，恢复到学习页
            clickLearnFragment(false)
        }

        // Without a saved index the home tab is shown; currentFragment is still null, so this goes
        // through switchFragment's first-show branch.
        if (TextUtils.isEmpty(savedIndex)) {
            switchFragment(currentFragment, homeFragment)
        }

        //注册聊天广播
        val filter = IntentFilter()
        // The chat receiver gets only broadcasts whose action is one of these.
        filter.addAction("agent_inputting_action")
        filter.addAction("new_msg_received_action")
        filter.addAction("agent_change_action")
        filter.addAction("invite_evaluation")
        filter.addAction("action_agent_status_update_event")
        filter.addAction("action_black_add")
        filter.addAction("action_black_del")
        filter.addAction("action_queueing_remove")
        filter.addAction("action_queueing_init_conv")
        filter.addAction("end_conv_agent")
        filter.addAction("end_conv_timeout")
        filter.addAction("socket_open")
        BroadcastSender.getInstance(applicationContext).registerReceiver(meChatMessageReceiver, filter)

        val mediaFilter = IntentFilter()
        mediaFilter.addAction("android.intent.action.MEDIA_EJECT")
        mediaFilter.addDataScheme("file")

        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Routes media button presses to MyMediaButtonReceiver while this activity lives;
        // onDestroy unregisters the same component.
        audioManager.registerMediaButtonEventReceiver(ComponentName(this,
                MyMediaButtonReceiver::class.java.name))
        //标签绑定
        JpushTagBinder().bindTag(applicationContext)
        Log.e(BangApplication::class.java.simpleName, "xiaoneng")
        Log.e(BangApplication::class.java.simpleName, "xiaoneng")
        // getUpdateDialog may return null, in which case no update dialog is shown.
        val dialog = OnlineUpdateAgent.getInstance().getUpdateDialog(this)
        dialog?.show()
        // A failing welcome banner request is printed and does not stop the rest of onCreate.
        try {
            WelcomeBannerHelper.welcomeBannerHttpRequest(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Every view lookup there is null-checked, so views absent from the layout simply get no
        // click listener.
        intLister()
        VideoTransferHelper.getInstance().setAllow234GCache(true)

        FeedbackAPI.setBackIcon(R.drawable.kjb_back)
        // The unread feedback count shows or hides sdv_reddot; an error leaves it as it is.
        FeedbackAPI.getFeedbackUnreadCount(object : IUnreadCountCallback {
            override fun onSuccess(count: Int) {
                if (count > 0) {
                    findViewById<SimpleDraweeView?>(R.id.sdv_reddot)?.visibility = View.VISIBLE
                } else {
                    findViewById<SimpleDraweeView?>(R.id.sdv_reddot)?.visibility = View.GONE
                }
            }

            override fun onError(code: Int, msg: String?) {}
        })

        // When the welfare picture is ready, the dialog is queued in PuwManager at NEW_USER_FULI
        // priority rather than shown directly, so it waits its turn among the other popups.
        NewUserWelfareManager().init(applicationContext, supportFragmentManager, object : NewUserWelfareManager.NewUserWelfareCallback {
            override fun onNewUserWelfareDownLoadOk(picurl: String?, toBoundMobile: String?) {
                val f = NewUserWelfareDialogFragmennt.newInstance(picurl, toBoundMobile)
                PuwManager.getInstance().add(supportFragmentManager, f, NewUserWelfareDialogFragmennt.TAG,
                        PuwPriority.NEW_USER_FULI.getmPriority())

            }

        })

        // A new registration fetches the SKU coupon (isFromPay false, no web callback) and opens
        // RegisterSuccessActivity; its result returns with request code 18 to onActivityResult.
        if (LoginConstants.is_register_login) {// 新注册用户，获取优惠信息
            shouldFetchMineCoupon = true
            mskupresenterimpl.getSkuCoupon(this, false, null)
            startActivityForResult(Intent(this, RegisterSuccessActivity::class.java), 18)
        }
        initImportantNotice()


        continueLife()

        // Payment page callback. A coupon cached for the current SKU is shown from the cache;
        // otherwise it is fetched with isFromPay true, so that getSkuCouponData shows it and hands
        // over webViewCallback.
        BangApplication.instance.setSSXPayCallBack(object : BangApplication.SSXPayCallback {
            override fun showDialog(context: Context?, webViewCallback: WebViewCallback?) {
                val coupon = AccountUtils.getCoupon(this@MainActivity, "" + SkuHelper.SKU_ID_CURRENT)
                if (coupon != null) {
                    // Once queueCouponDialog has set the coupon-dialog flag, the payment page
                    // continues at once through webViewBack and no dialog appears.
                    if (AccountUtils.getCouponDialog(this@MainActivity)) {
                        webViewCallback!!.webViewBack()
                        return
                    }
                    // The period text is the start and end dates formatted yyyy.MM.dd and joined
                    // by a dash; type 0 matches what getSkuCouponData uses for payment-page
                    // coupons.
                    val time = DateUtils.getDateTimeString(coupon.startDate, "yyyy.MM.dd") + "-" + DateUtils.getDateTimeString(coupon.endDate, "yyyy.MM.dd")
                    val couponDialog = FreeCouponDialog.getInstance(0, coupon.discount, time)
                    couponDialog.webViewCallback = webViewCallback
                    queueCouponDialog(couponDialog)
                } else {
                    mskupresenterimpl.getSkuCoupon(this@MainActivity, true, webViewCallback)
                }
            }

        })
    }

    /**
     * Requests city, map and job list data from ReuseRecruitApi; the job list request uses the
     * server-corrected time.
     */
    fun continueLife() {
        ReuseRecruitApi.getCityJson()
        ReuseRecruitApi.getMapJson()
        ReuseRecruitApi.getJobListByNet(ServerTimeHelper.currentTimeMillis(), null, false, true)

    }


    /**
     * Both onSaveInstanceState overloads write "index", and only while the study tab is
     * showing. onCreate checks only whether the key is present, not what string it holds.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (currentFragment is StudyFragment) {
            outState.putString("index", "sdfgh")
        }
        super.onSaveInstanceState(outState)
    }
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        if (currentFragment is StudyFragment && outState != null) {
            outState.putString("index", "sdfgh")
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Any ToExserciseFragment event switches to the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ToExserciseFragmentEvent(event: ToExserciseFragment) {
        clickHomeFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRedDot(event: ScoreCount) {
        showRedDot(event.count)
    }

    /**
     * Shows main_sdv_reddot when the reply count is above zero or any stored notice has not been
     * shown yet. count must be a decimal integer string, since Integer.parseInt throws otherwise.
     * Example: count "0" with every notice shown hides the dot; count "0" with one unshown notice
     * shows it.
     */
    private fun showRedDot(count: String) {
        var showRedDot = false

        // loadAll reads every stored notice; the loop stops at the first one not yet shown.
        val entityList = NoticeDbHelper.getInstance().getDao(this).loadAll()
        for (entity in entityList) {
            if (!entity.isShow) {
                showRedDot = true
                break
            }
        }
        if (Integer.parseInt(count) > 0 || showRedDot) {
            findViewById<SimpleDraweeView>(R.id.main_sdv_reddot).visibility = View.VISIBLE
        } else {
            findViewById<SimpleDraweeView>(R.id.main_sdv_reddot).visibility = View.GONE
        }
    }

    /**
     * Tapping the new-user welfare dialog opens customer service chat with the gift entry number
     * and the source tag c_t_welfare.
     */
    @Subscribe
    fun onEvent(onClickNewUserWelfareEvent: OnClickNewUserWelfareEvent) {
        startXiaoNengActivity(applicationContext, true, KefuTalkConstans.getGiftEntNumber(), "c_t_welfare")
    }


    override fun onStop() {
        super.onStop()
        Log.d("OCRMainActivity", "onStop")
        if (isFinishing) {
            Log.d("OCRMainActivity", "onStop isFinishing1")
        }
    }

    /**
     * Undoes onCreate's receiver and media-button registrations and stops voice playback before
     * the base class tears down.
     */
    override fun onDestroy() {
        BroadcastSender.getInstance(applicationContext).unregisterReceiver(meChatMessageReceiver)
        Log.e(TAG_, "onDestroy")
        // stopPlay is called only when a media player exists.
        if (DuiaVoicePlayer.getInstance().mediaplayer != null) {
            DuiaVoicePlayer.getInstance().stopPlay()
        }
        PlayingInfo.ISHAVAENABLENOTWIFI = false
        NoticeDbHelper.getInstance().destroy()

        PuwManager.getInstance().onHomePageDestroy()


        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        audioManager.unregisterMediaButtonEventReceiver(ComponentName(this, MyMediaButtonReceiver::class.java.name))

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Only a resume that follows a pause runs the rating prompt and, for a logged-in user,
        // refreshes the user's coupon.
        if (isPause) {
            isPause = false
            openHaoPing()
            if (LoginUserInfoHelper.getInstance().isLogin) {
                mskupresenterimpl.getMineSkuCoupon(this)
            }
        }

        // A tapped important notice may have changed the user's replies, so the count is fetched
        // again, once.
        if (istoimportant) {
            replyPresenterImpl.getMyReplyCount(LoginUserInfoHelper.getInstance().userId.toLong(), this as RxAppCompatActivity)
            istoimportant = false
        }


        // After 1800 ms the popup queue is told the home page is visible. bindUntilEvent(PAUSE)
        // drops the timer if the activity pauses first, so a quick pause and resume leaves only
        // the newest timer running.
        Observable.just(1)
                .delay(1800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this@MainActivity.bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe({
                    PuwManager.getInstance().disableDisplay()
                    PuwManager.getInstance().onHomePageResume()
                }, { it.printStackTrace() })
    }


    /**
     * Tells the popup queue the home page is hidden and arms the work that onResume does after a
     * pause.
     */
    override fun onPause() {
        super.onPause()
        PuwManager.getInstance().onHomePagePause()
        isPause = true
    }


    /**
     * Every tab and drawer row sends its clicks through ViewClickHelper back to click(View).
     */
    private fun intLister() {
        val rlHome = findViewById<RelativeLayout?>(R.id.rl_home)
        rlHome?.let {
            ViewClickHelper.clicks(rlHome, this)
        }
        val rlForum = findViewById<RelativeLayout?>(R.id.rl_forum)
        rlForum?.let {
            ViewClickHelper.clicks(rlForum, this)
        }
        val rlLearn = findViewById<RelativeLayout?>(R.id.rl_learn)
        rlLearn?.let {
            ViewClickHelper.clicks(rlLearn, this)
        }
        val rlSendforum = findViewById<RelativeLayout?>(R.id.rl_sendforum)
        rlSendforum?.let {
            ViewClickHelper.clicks(rlSendforum, this)
        }
        val rlMine = findViewById<RelativeLayout?>(R.id.rl_mine)
        rlMine?.let {
            ViewClickHelper.clicks(rlMine, this)
        }

        val rlPraise = findViewById<RelativeLayout?>(R.id.rl_slide_praise)
        rlPraise?.let {
            ViewClickHelper.clicks(rlPraise, this)
        }

        val rlFeedback = findViewById<RelativeLayout?>(R.id.rl_slide_feedback)
        rlFeedback?.let {
            ViewClickHelper.clicks(rlFeedback, this)
        }
        val attention = findViewById<TextView?>(R.id.tv_main_slide_xn)
        attention?.let {
            ViewClickHelper.clicks(attention, this)
        }
        val qq = findViewById<TextView?>(R.id.tv_main_slide_QQ)
        qq?.let {
            ViewClickHelper.clicks(qq, this)
        }
        val rlTeam = findViewById<RelativeLayout?>(R.id.rl_slide_team)
        rlTeam?.let {
            ViewClickHelper.clicks(rlTeam, this)
        }

    }


    /**
     * Matches the view by looking each id up again; the first match wins and any other view does
     * nothing. The team row opens TeamWorkActivity and closes the drawer.
     */
    override fun click(v: View) {
        if (v == findViewById<RelativeLayout>(R.id.rl_home)) {
            clickHomeFragment()
        } else if (v == findViewById<RelativeLayout>(R.id.rl_forum)) {
            clickForumFragment()
        } else if (v == findViewById<RelativeLayout>(R.id.rl_learn)) {
            clickLearnFragment(false)
        } else if (v == findViewById<RelativeLayout>(R.id.rl_sendforum)) {
            clickSendForum()
        } else if (v == findViewById<RelativeLayout>(R.id.rl_mine)) {
            clickMineFragment()
        } else if (v == findViewById<RelativeLayout>(R.id.rl_slide_praise)) {
            clickPraise()
        } else if (v == findViewById<RelativeLayout>(R.id.rl_slide_feedback)) {
            clickFeedBack()
        } else if (v == findViewById<TextView>(R.id.tv_main_slide_xn)) {
            clickAttentinXn()
        } else if (v == findViewById<TextView>(R.id.tv_main_slide_QQ)) {
            clickAttentionQq()
        } else if (v == findViewById<RelativeLayout>(R.id.rl_slide_team)) {
            val intent = Intent(this, TeamWorkActivity::class.java)
            startActivity(intent)
            closeDrawLayout()
        }
    }


    /**
     * Without a network only a toast shows. Otherwise the group key comes from online config,
     * falling back to kjb_android_qq_group when the config value is empty.
     */
    private fun clickAttentionQq() {
        val isNetConection = NetWorkUtils.hasNetWorkConection(applicationContext)
        if (!isNetConection) {
            DuiaToastUtil.show(this, "无网络链接")
        } else {
            var key = OnlineConfigAgent.getInstance().getConfigParams(applicationContext, OnlineconfigConstants.QQ_USER_GROUP)
            if (TextUtils.isEmpty(key)) {
                key = getString(R.string.kjb_android_qq_group)
            }
            joinQQGroup(key)
            closeDrawLayout()
        }
    }

    /**
     * Shows the attention dialog and closes the drawer.
     */
    private fun clickAttentinXn() {
        DialogManager.showAttentionDialog(this)
        closeDrawLayout()
    }


    /****************
     *
     * 通过key呼起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     */
    private fun joinQQGroup(key: String) {
        // The install check only shows a toast and the intent is still sent; if starting it
        // throws, the same toast shows.
        val isInstallQq = AppHelper.isAppInstalled(this, OnlineconfigConstants.qqPackgeName)
        if (!isInstallQq) {
            DuiaToastUtil.show(this, getString(R.string.qq_no_install))
        }

        val intent = Intent()
        // The key is appended as the last part of the fixed URI.
        val data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key)
        intent.data = data
        try {
            startActivity(intent)
        } catch (e: Exception) {
            DuiaToastUtil.show(this, getString(R.string.qq_no_install))
        }
    }

    /**
     * With a network, asks whether to upload logs: one choice goes straight to feedback, the other
     * uploads the log through LogUploader first. The drawer closes right away without waiting for
     * the choice.
     */
    private fun clickFeedBack() {
        if (NetWorkUtils.hasNetWorkConection(applicationContext)) {
            DuiaDialogs.showDuiaTwoChoseDialog(this, "确定", "取消",
                    getString(R.string.bang_is_upload_log), false, {
                AppHelper.jumpFeedbackActivity(this@MainActivity)
            }, {
                LogUploader().upLoadLog(applicationContext)
                AppHelper.jumpFeedbackActivity(this@MainActivity)

            })


            closeDrawLayout()
        } else {
            DuiaToastUtil.show(this, "您已断开连接")
        }
    }

    /**
     * Opens the app market page through AppHelper and closes the drawer.
     */
    private fun clickPraise() {

        AppHelper.openAppMerket(this)
        closeDrawLayout()

    }

    private fun clickHomeFragment() {

        // Tab indices are 0 home, 1 forum, 2 study and 3 mine; each click method does nothing if
        // its own index is already current.
        val id = currentTabIndex
        if (id == null || id!!.compareTo(0) != 0) {

            // The daily half-screen notice is tried only for a logged-in user on the first home
            // tap coming from study (index 2) since start or since the last login.
            if (LoginUserInfoHelper.getInstance().isLogin && isFirstHomeSelect!! && currentTabIndex != null && currentTabIndex == 2) {
                isFirstHomeSelect = false
                val dpf = PreferenceManager.getDefaultSharedPreferences(this)
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                // The day key is the year, the 1-based month and the day joined without padding
                // and stored per user id; a match with the stored value means the notice already
                // appeared that day.
                val time = year.toString() + month.toString() + day.toString()
                val lastTime = dpf.getString("main_course_half_frame_time_last" + LoginUserInfoHelper.getInstance().userId, "")
                if (time != lastTime) {

                    if (halfScreenNotifyFragment == null) {
                        halfScreenNotifyFragment = HalfScreenNotifyFragment()
                    }
                    // This tap only starts the fetch and returns without switching tabs; the
                    // notice is shown and the day key saved only on success. isFirstHomeSelect is
                    // already false, so the next home tap switches normally.
                    halfScreenNotifyFragment?.fetchData(object : HalfScreenNotifyFragment.LoadCallback {
                        override fun success() {
                            val fragment = HalfScreenNotifyFragment()


                            fragment.show(supportFragmentManager, HalfScreenNotifyFragment::class.java.name)
                            val dpEditor = dpf.edit()
                            dpEditor.putString("main_course_half_frame_time_last" + LoginUserInfoHelper.getInstance().userId, time).apply()

                        }

                        override fun failure() {

                        }
                    })
                    return
                }

            }

            isFirstHomeSelect = false
            if (findViewById<RelativeLayout>(R.id.rl_home) != null) {
                tabSelected(findViewById(R.id.rl_home))
            }

            // The Umeng event id is the group id followed by bangxueyuan.
            MobclickAgent.onEvent(applicationContext, SkuHelper.GROUP_ID.toString() + "bangxueyuan")
            switchFragment(currentFragment, homeFragment)
            ImmerInit()
            val mainDrawerLayout = findViewById<DrawerLayout?>(R.id.dl_mainactivity)
            // Home and forum leave the drawer openable; the mine tab locks it closed.
            mainDrawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            currentTabIndex = 0
            // After a new registration, this tap may also show the attention dialog when the home
            // fragment is current.
            if (LoginConstants.is_register_login) {
                checkWechatDialogShow()
            }
        }
    }

    private fun clickForumFragment() {


        val id = currentTabIndex
        if (id == null || id!!.compareTo(1) != 0) {

            isFirstHomeSelect = false
            if (findViewById<RelativeLayout>(R.id.rl_forum) != null)
                tabSelected(findViewById(R.id.rl_forum))
            // Created on first visit; switchFragment adds it with its class name as tag.
            if (radioFragment == null) {
                Log.d("OCRMainActivity", "mForumFragment = ForumFragment()")
                radioFragment = RadioFragment()

            }
            switchFragment(currentFragment, radioFragment)
            ImmerInit()
            val mainDrawerLayout = findViewById<DrawerLayout?>(R.id.dl_mainactivity)
            mainDrawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            currentTabIndex = 1
        }
    }

    /**
     * Leaves the drawer lock mode alone, so the study tab keeps whatever mode the previous tab
     * set. Each visit passes the current skuIdList to the fragment before it is shown.
     */
    private fun clickLearnFragment(allowAutoJump: Boolean) {
        val id = currentTabIndex
        if (id == null || id!!.compareTo(2) != 0) {


            if (findViewById<RelativeLayout>(R.id.rl_learn) != null) {
                tabSelected(findViewById(R.id.rl_learn))
            }
            MobclickAgent.onEvent(applicationContext, SkuHelper.GROUP_ID.toString() + "zixishi")

            Log.d("OCRMainActivity", "mStudyFragment = StudyFragment()")
            if (studyFragment == null) {
                studyFragment = StudyFragment()
            }
            if (studyFragment != null) {
                studyFragment!!.setSkuIdList(skuIdList)
            }
            switchFragment(currentFragment, studyFragment)
            ImmerInit()
            currentTabIndex = 2
        }
    }

    /**
     * Each switch to mine posts a refresh request on both EventBus and RxBus. The user's coupon is
     * fetched only when the fragment is first created and the user is logged in.
     */
    private fun clickMineFragment() {
        val id = currentTabIndex
        if (id == null || id!!.compareTo(3) != 0) {

            isFirstHomeSelect = false

            EventBus.getDefault().post(RefreshRyply(""))
            RxBus.getDefault().post("refreshRyply")

            if (findViewById<RelativeLayout>(R.id.rl_mine) != null)
                tabSelected(findViewById(R.id.rl_mine))
            if (meFragment == null) {
                Log.d("OCRMainActivity", "mMeFragment = MeFragment()")
                meFragment = MeFragment()
                if (LoginUserInfoHelper.getInstance().isLogin) {
                    mskupresenterimpl.getMineSkuCoupon(this)
                }
            }
            switchFragment(currentFragment, meFragment)
            ImmerInit()
            val mainDrawerLayout = findViewById<DrawerLayout?>(R.id.dl_mainactivity)
            mainDrawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            currentTabIndex = 3
        }
    }

    /**
     * Opens the topic-posting intro screen; the selected tab does not change.
     */
    private fun clickSendForum() {
        val intent = Intent(currentContext, SendTopicIntroActivity::class.java)
        startActivity(intent)
    }

    /**
     * Clears the selection on all four tabs, then selects the given one; a null view leaves none
     * selected.
     */
    private fun tabSelected(selectView: RelativeLayout?) {
        findViewById<RelativeLayout?>(R.id.rl_home)?.isSelected = false
        findViewById<RelativeLayout?>(R.id.rl_forum)?.isSelected = false
        findViewById<RelativeLayout?>(R.id.rl_learn)?.isSelected = false
        findViewById<RelativeLayout?>(R.id.rl_mine)?.isSelected = false
        selectView?.isSelected = true
    }


    /**
     * Has two cases. With no previous fragment, to is added if it is not in the manager yet;
     * otherwise the radio, study and me fragments are hidden and to is shown, with home not in
     * that list. With a previous fragment and to different from currentFragment, from is hidden
     * and to is added or shown in one transaction. Every add uses the class name as tag, which
     * onCreate's restore relies on, and commitAllowingStateLoss lets the change go through even
     * after state has been saved.
     */
    private fun switchFragment(from: Fragment?, to: Fragment?) {
        val transaction = mFragmentManager.beginTransaction()
        if (from == null) {
            if (to != null) {
                if (!to.isAdded) {
                    Log.d("OCRMainActivity", "switchFragment to::class.java.name = " + to.javaClass.name)
                    // The add runs in its own new transaction; the transaction created above is
                    // not committed in this case.
                    mFragmentManager.beginTransaction().add(R.id.fl_mainActivity, to, to.javaClass.name).commitAllowingStateLoss()
                } else {
                    if (radioFragment != null) {
                        transaction.hide(radioFragment!!)
                    }
                    if (studyFragment != null) {
                        transaction.hide(studyFragment!!)
                    }
                    if (meFragment != null) {
                        transaction.hide(meFragment!!)
                    }
                    transaction.show(to).commitAllowingStateLoss()
                }
                currentFragment = to
            }
        } else if (currentFragment !== to) {
            currentFragment = to
            if (to != null) {
                if (!to.isAdded) {
                    transaction.hide(from).add(R.id.fl_mainActivity, to, to.javaClass.name).commitAllowingStateLoss()
                } else {
                    transaction.hide(from).show(to).commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * isfromoncreate is set before the detail request, so its first answer is handled as the
     * initial load rather than as a SKU change.
     */
    override fun business() {
        mskupresenterimpl.getSkuList(AppTypeHelper.APP_TYPE, this)
        isfromoncreate = true
        mskupresenterimpl.getSkuDetail(SkuHelper.GROUP_ID, this)
        replyPresenterImpl.getMyReplyCount(LoginUserInfoHelper.getInstance().userId.toLong(), this)

    }

    /**
     * Records a startup tracking event, marks home as the selected tab and gives the SKU list its
     * layout manager; getSkuList attaches the adapter later.
     */
    override fun handleView() {
        TongJiApi.trackStartupAdd(this,
                UserHelper.USERID,
                SystemUtils.getDeviceId(),
                if (UserHelper.USER_IS_SKUVIP) 1 else 0,
                SkuHelper.SKU_ID_CURRENT,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                "",
                TaskUtils.getVersionName(this),
                UniqueIdManager.INSTANCE.getUniqueID()
        )
        findViewById<RelativeLayout>(R.id.rl_home).isSelected = true
        tabSelected(findViewById(R.id.rl_home))
        MobclickAgent.onEvent(applicationContext, SkuHelper.GROUP_ID.toString() + "bangxueyuan")
        val recyclerView = findViewById<RecyclerView?>(R.id.main_skuselect)
        recyclerView?.layoutManager = LinearLayoutManager(this)
    }

    override fun mContext(): Context {
        return this
    }

    /**
     * Only errors whose getIndex() is 2 produce a toast; these three placeholder callbacks ignore
     * all others.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        if (throwable.getIndex() == 2) {
            DuiaToastUtil.show(this, "无网络链接")
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        if (throwable.getIndex() == 2) {
            DuiaToastUtil.show(this, "获取sku详情失败")
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        if (throwable.getIndex() == 2) {
            DuiaToastUtil.show(this, "获取sku详情失败")
        }
    }

    override fun showLodding() {

    }

    /**
     * Stores the SKU ids as a set of strings, so duplicates collapse: ids 3, 3 and 7 give {"3",
     * "7"}.
     */
    fun saveSkuList(skus: List<SkuInfo>) {
        val skuInfoListStr = HashSet<String>()
        for (info in skus) {
            skuInfoListStr.add(info.skuId.toString())
        }

        LocalCacheStore.getInstance().put("SP_SKU_LIST", skuInfoListStr)
    }

    /**
     * addSelectTag flags the entry matching the stored SKU detail before the list is kept in
     * mselectSkuInfos. The ids are appended to skuIdList, which clickLearnFragment hands to the
     * study fragment.
     */
    override fun getSkuList(skulist: BaseModle<List<SkuInfo>>) {
        mselectSkuInfos = addSelectTag(skulist).resInfo
        for (info in mselectSkuInfos!!) {
            skuIdList.add(info.skuId)
        }

        findViewById<RecyclerView>(R.id.main_skuselect).adapter = mskuAdapter

        skulist.resInfo?.let {
            saveSkuList(it)
        }
        // The chat group and user id follow the current SKU; a missing mobile number is sent as
        // -1.
        val entNumber = SkuRepositoryImpl().getMeChatKeyBySkuId(SkuHelper.SKU_ID_CURRENT)
        MeiqiaHelper.setMeiQiaGroupId(applicationContext, entNumber)

        MeiqiaHelper.setUserId(applicationContext,
                UserHelper.getMeChatUserId(applicationContext, UserHelper.USERID, SkuHelper.SKU_ID_CURRENT),
                LoginUserInfoHelper.getInstance().userInfo?.mobile ?: "-1",
                UserHelper.userWeiXin)
    }

    /**
     * The list the adapter shows; changeSeletTag edits its isselect flags in place.
     */
    var mselectSkuInfos: List<SkuInfo>? = null
    private var skuIdList: MutableList<Int> = mutableListOf()

    /**
     * Both branches store the detail as JSON in skuInfo and copy the SKU id, group id and name
     * into SkuHelper. The first answer after business() also initializes EverydayPriseManager. Any
     * later answer is a SKU switch and is passed everywhere: tracker, VIP flag, adapter refresh,
     * each fragment's skuChange, hottest-ad refresh, notices, push tags, statistics, chat
     * settings, SkuChangeEvent and EverydayPriseManager.onSkuChange.
     */
    override fun getSkuDetail(skudetail: BaseModle<SkuDetailInfo>) {
        if (isfromoncreate) {
            skuInfo = GsonBuilder().create().toJson(skudetail.resInfo)

            SkuHelper.SKU_ID_CURRENT = skudetail.resInfo!!.skuId
            SkuHelper.GROUP_ID = skudetail.resInfo!!.id
            SkuHelper.SKU_NAME = skudetail.resInfo!!.groupName
            Log.e(BangApplication::class.java.simpleName, "每日一练初始化")
            EverydayPriseManager().init(applicationContext)
            Log.e(BangApplication::class.java.simpleName, "每日一练初始化")
            isfromoncreate = false
        } else {
            skuInfo = GsonBuilder().create().toJson(skudetail.resInfo)

            SkuHelper.SKU_ID_CURRENT = skudetail.resInfo!!.skuId
            SkuHelper.GROUP_ID = skudetail.resInfo!!.id
            SkuHelper.SKU_NAME = skudetail.resInfo!!.groupName
            SkuChangeTracker.SkuChange(skudetail.resInfo!!.skuId.toLong(), skudetail.resInfo!!.id.toLong(), skudetail.resInfo!!.groupName)
            // The VIP flag is updated before any fragment is told of the change.
            UserHelper.USER_IS_SKUVIP = LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.SKU_ID_CURRENT)
            mskuAdapter.notifyDataSetChanged()
            if (homeFragment is ISkuChangeListener) {
                (homeFragment as ISkuChangeListener).skuChange()
            }
            if (radioFragment is ISkuChangeListener) {
                (radioFragment as ISkuChangeListener).skuChange()
            }
            // The user's coupon is fetched again only when the mine fragment exists.
            if (meFragment is ISkuChangeListener) {
                (meFragment as ISkuChangeListener).skuChange()
                if (LoginUserInfoHelper.getInstance().isLogin) {
                    mskupresenterimpl.getMineSkuCoupon(this)
                }
            }

            if (studyFragment != null) {
                studyFragment?.skuChange()
            }

            EventBus.getDefault().post(RefreshHottestAdvert(true))

            initImportantNotice()
            JpushTagBinder().bindTag(applicationContext)

            XnTongjiCall.chooseSkuSL(applicationContext, SkuHelper.SKU_ID_CURRENT, System.currentTimeMillis().toString(), UserHelper.CRMUserId)

            val entNumber = SkuRepositoryImpl().getMeChatKeyBySkuId(SkuHelper.SKU_ID_CURRENT)
            MeiqiaHelper.setMeiQiaGroupId(applicationContext, entNumber)
            MeiqiaHelper.setUserId(applicationContext,
                    UserHelper.getMeChatUserId(applicationContext, UserHelper.USERID, SkuHelper.SKU_ID_CURRENT),
                    LoginUserInfoHelper.getInstance().userInfo?.mobile
                            ?: "-1", UserHelper.userWeiXin)

            EventBus.getDefault().post(SkuChangeEvent())
            Log.e(BangApplication::class.java.simpleName, "每日一练sku发生变化")
            EverydayPriseManager().onSkuChange(applicationContext)
            Log.e(BangApplication::class.java.simpleName, "每日一练sku发生变化")
        }
        // Runs after either branch, so customer service always uses the SKU just stored.
        initCustomService()


    }

    fun initCustomService() {
        // SKU id 1 is replaced by 8 and any other id passes through, e.g. 5 stays 5.
        var skuid = if (SkuHelper.SKU_ID_CURRENT != 1) SkuHelper.SKU_ID_CURRENT else 8
        CustomerServiceConfig.init(skuid, object : CustomerServiceConfig.JumpCallBack {
            override fun jumH5(context: Context, url: String) {
                WebActivity.newInstance(context, url)
            }

            override fun jumMiniProgram(context: Context, path: String, eventNumber: Int) {
                // The mini program id depends on AppUtils.getEnvironment(), and any other
                // environment gives an empty id. apptype, sku and scene=11 are appended to the
                // path as query parameters.
                val r = when (AppUtils.getEnvironment()) {
                    "release" -> "YOUR_RELEASE_MINI_PROGRAM_ID"
                    "test" -> "YOUR_TEST_MINI_PROGRAM_ID"
                    "rdtest" -> "YOUR_RDTEST_MINI_PROGRAM_ID"
                    else -> ""
                }
                //path?apptype=「建班app类型编号」&sku=「建班sku编号」
                WXLaunchMini.launchMiniProgram(context, r, "$path?apptype=${AppTypeHelper.APP_TYPE}&sku=${SkuHelper.SKU_ID_CURRENT}&scene=11")
            }

            override fun jumStudyMiniProgram(context: Context, path: String, miniName: String) {
                WXLaunchMini.launchMiniProgram(context, miniName, path)
            }

            override fun login(bundle: Bundle) {
                // The bundle must carry scene and position strings; !! throws if either is absent.
                UserHelper.startDuiaLoginActivity(applicationContext, bundle.getString("scene")!!, bundle.getString("position")!!, bundle)
            }

        })
    }

    /**
     * Waits for ON_RESUME before queueing the dialog. Lifecycle replays events up to the current
     * state when an observer is added, so if the activity is already resumed this runs at once.
     * The observer removes itself, so each call queues one dialog. Before queueing it removes any
     * earlier coupon dialog with the same tag, and it sets the flag the payment callback checks.
     */
    private fun queueCouponDialog(couponDialog: FreeCouponDialog) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    //移除之前的优惠券弹窗，弹出新的优惠券
                    PuwManager.getInstance().removeDialogFragment(FreeCouponDialog::class.java.simpleName, false)
                    PuwManager.getInstance().add(this@MainActivity.supportFragmentManager, couponDialog,
                            FreeCouponDialog::class.java.simpleName, PuwPriority.IMPORTANCE_NOTIFY.getmPriority())
                    AccountUtils.setCouponDialog(this@MainActivity)
                    this@MainActivity.lifecycle.removeObserver(this)
                }
            }
        }
        lifecycle.addObserver(observer)
    }

    /**
     * Caches the coupon for the current SKU and queues its dialog. The payment page gets type 0
     * and the web callback; other callers get type 1. When resInfo is null, nothing is cached,
     * shown or called back.
     */
    override fun getSkuCouponData(context: RxAppCompatActivity, skuCoupon: BaseModle<CouponInfo>, isFromPay: Boolean, webViewCallback: WebViewCallback?) {
        skuCoupon.resInfo?.apply {
            val time = DateUtils.getDateTimeString(this.startDate, "yyyy.MM.dd") + "-" + DateUtils.getDateTimeString(this.endDate, "yyyy.MM.dd")
            AccountUtils.setCoupon(this@MainActivity, "" + SkuHelper.SKU_ID_CURRENT, this)
            val couponDialog = FreeCouponDialog.getInstance(if (isFromPay) 0 else 1, this.discount, time)
            if (isFromPay) {
                couponDialog.webViewCallback = webViewCallback
            }
            queueCouponDialog(couponDialog)
            // For a new registration, also fetches the user's own coupon, once.
            if (LoginUserInfoHelper.getInstance().isLogin && shouldFetchMineCoupon) {
                shouldFetchMineCoupon = false
                mskupresenterimpl.getMineSkuCoupon(this@MainActivity)
            }
        }
    }

    /**
     * Subscribers get the coupon, or a placeholder CouponInfo whose first field is -1 when there
     * is none. A failure posts the same placeholder, so subscribers see no difference between the
     * two.
     */
    override fun getMineSkuCouponData(skuCoupon: BaseModle<CouponInfo>) {
        skuCoupon.resInfo?.let {
            RxBus.getDefault().post(it)
        } ?: let {
            RxBus.getDefault().post(CouponInfo(-1, "", 0, 0, ""))

        }

    }

    override fun getMineSkuCouponDataFail() {
        RxBus.getDefault().post(CouponInfo(-1, "", 0, 0, ""))
    }

    /**
     * Switches to the study tab.
     */
    override fun jumpToNoteFragment() {
        clickLearnFragment(true)
    }


    /**
     * Both presenters are built on first use with this activity as their view; onCreate may reach
     * mskupresenterimpl before business() does.
     */
    val mskupresenterimpl by lazy {
        SkuPresenter(this, this)
    }
    val scorePresenterImpl by lazy {
        ScorePresenter(this, this)
    }
    /**
     * Reads and writes go through DelegatesExt.preference under ConstantKeys.SKUDETAIL, with
     * ConstantKeys.DEFAULT_SKUINFO as default; getSkuDetail writes it and addSelectTag reads it
     * back.
     */
    private var skuInfo: String by DelegatesExt.preference(this, ConstantKeys.SKUDETAIL, ConstantKeys.DEFAULT_SKUINFO)
    /**
     * lazy calls SkuAdapterFactory(this) once, on first access; getSkuList attaches the result to
     * main_skuselect and getSkuDetail refreshes it.
     */
    val mskuAdapter by lazy(SkuAdapterFactory(this))

    /**
     * Parses skuInfo back into SkuDetailInfo and flags the entry whose skuId matches; if parsing
     * yields null the flags stay as they came. The list is changed in place and the same object is
     * returned.
     */
    fun addSelectTag(skulist: BaseModle<List<SkuInfo>>): BaseModle<List<SkuInfo>> {
        val skuDetail = GsonBuilder().create().fromJson(skuInfo, SkuDetailInfo::class.java)

        if (skuDetail != null) {
            for (info in skulist.resInfo!!) {
                info.isselect = info.skuId == skuDetail.skuId
            }
        }

        return skulist
    }

    /**
     * Sets isselect only at postion: with four entries and postion 2, only index 2 is true; a
     * postion out of range leaves every entry false.
     */
    fun changeSeletTag(postion: Int) {
        if (mselectSkuInfos != null) {
            for (i in 0 until mselectSkuInfos!!.size) {
                mselectSkuInfos!![i].isselect = i == postion
            }
        }


    }


    /**
     * Closes every open drawer of dl_mainactivity; if the layout has no such view, nothing
     * happens.
     */
    fun closeDrawLayout() {
        val mainDrawerLayout = findViewById<DrawerLayout?>(R.id.dl_mainactivity)
        mainDrawerLayout?.closeDrawers()
    }

    /**
     * Looked up on first use, once the layout exists; used by the home fragment's drawer callback
     * and by openDrawer.
     */
    val mainactivity_slideslip: DrawerLayout by lazy {
        findViewById<DrawerLayout>(R.id.dl_mainactivity)
    }
    private val mFragmentManager by lazy {
        supportFragmentManager


    }
    /**
     * Starts at 0 to match the home fragment shown in onCreate, so a home tap right after start
     * does nothing.
     */
    private var currentTabIndex: Int? = 0
    /**
     * True at start and after each login, and cleared by any tab switch; it gates the half-screen
     * notice in clickHomeFragment.
     */
    private var isFirstHomeSelect: Boolean? = true

    /**
     * On back, the first press shows the exit toast and records the time, and another press within
     * 2000 ms finishes. Example: presses at 0 and 1500 ms exit; presses at 0 and 2500 ms only show
     * the toast again and restart the window. Back is consumed either way; other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastBackPressTime > 2000) {
                DuiaToastUtil.show(this@MainActivity, getString(R.string.exit))
                lastBackPressTime = currentTime
                return true
            } else {
                finish()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)

    }

    /**
     * Queues the rating dialog at most once per process. It never does so when the user opted out
     * for this version, and not within seven days of the last showing.
     */
    private fun openHaoPing() {
        if (GiveHaoPingDialogFragment.CURRENT_PROCESS_IS_OPENED) {
            return
        }

        // These locals are delegated to stored preferences, so every assignment below is
        // persisted, not just kept in the method.
        var lastShowVersionCode by DelegatesExt.preference(applicationContext, GiveHaoPingDialogFragment.LAST_SHOW_HAO_PING_DIALOG_VERSION_CODE, 0)
        var currentVersionDontShow by DelegatesExt.preference(applicationContext, GiveHaoPingDialogFragment.CURRENT_VERSION_DONT_SHOW, false)
        var lastShowData by DelegatesExt.preference(applicationContext, GiveHaoPingDialogFragment.LAST_SHOW_HAO_PING_DIALOG_DATA, 0)

        // A newer app version clears the opt-out and the last-shown day; with lastShowData at 0
        // the day-gap check below is skipped.
        if (lastShowVersionCode < SystemUtils.getAppVersionCode(applicationContext)) {
            currentVersionDontShow = false
            lastShowData = 0
        }

        if (currentVersionDontShow) {
            return
        }

        val df = SimpleDateFormat("yyyyMMdd")
        val currentData = df.format(Date())

        val currentDataNum = currentData.toIntNoException()

        // Dates are stored as yyyyMMdd integers and compared as calendar days: a gap of 7 days
        // lets the prompt through, while 6 blocks it.
        val lastShowTime = if (lastShowData > 0) df.parse(lastShowData.toString())?.time else null
        val currentTime = df.parse(currentData)?.time
        if (lastShowTime != null && currentTime != null && Math.round((currentTime - lastShowTime) / TimeUnit.DAYS.toMillis(1).toDouble()) < 7) {
            return
        }

        val f = GiveHaoPingDialogFragment()
        PuwManager.getInstance().add(supportFragmentManager, f, GiveHaoPingDialogFragment::class.java.name, PuwPriority.GOOD_REPUUTATION_APP_MARKET.getmPriority())
        // Set after queueing, so later resumes in this process return at the first check.
        GiveHaoPingDialogFragment.CURRENT_PROCESS_IS_OPENED = true
        lastShowVersionCode = SystemUtils.getAppVersionCode(applicationContext)
        lastShowData = currentDataNum


    }

    /**
     * Requests the latest notice for the current SKU and VIP state. The callback may arrive off
     * the main thread, so it shows the notice there through weakHandler. It marks the item shown
     * and saves it right away, which changes the red dot showRedDot computes.
     */
    fun initImportantNotice() {
        NoticeDbHelper.getInstance().getLastNoticeByNet(applicationContext, SkuHelper.SKU_ID_CURRENT, UserHelper.USER_IS_SKUVIP, object : JpushDialogCallback {
            override fun showDialog(item: JpushMessageEntity?, bitmap: Bitmap?) {
                val thread = Thread.currentThread()
                Log.d("ImportantNotice", "showDialog current Thread = " + thread.name)
                if (currentThreadIsMainThread()) {
                    alreadyShowImportantNotice(item, bitmap)
                } else {
                    weakHandler.post { alreadyShowImportantNotice(item, bitmap) }
                }
                val dao = NoticeDbHelper.getInstance().getDao(ApplicationHelper.mAppContext)
                item!!.isShow = true
                dao.update(item)
            }

            override fun showGifDialog(item: JpushMessageEntity?, gifUrl: String?) {

            }
        })
    }

    /**
     * Only the exact string show_Important_Notice triggers a new notice request; other String
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveShowImportantNotice(str: String) {
        if (str == "show_Important_Notice") {
            initImportantNotice()
        }
    }

    /**
     * A null item shows nothing. The dialog is queued in PuwManager at IMPORTANCE_NOTIFY priority;
     * tapping it runs ImportantNoticeJumper, and types 1 and 2 mark the reply count for refresh on
     * the next resume.
     */
    fun alreadyShowImportantNotice(item: JpushMessageEntity?, bitmap: Bitmap?) {
        if (item == null) {
            return
        }
        val f = JpushMessageDialogFragmentProxy(item, bitmap)
        f.setOnClickListener(object : JpushClickListener {
            override fun onClickImpl(view: View?, item: JpushMessageEntity) {
                ImportantNoticeJumper().importantNoticeReceiveJump(applicationContext, item)
                if (item.type == 1 || item.type == 2) {
                    istoimportant = true
                }
            }

        })
        PuwManager.getInstance().add(supportFragmentManager, f, JpushMessageDialogFragmentProxy::class.java.name, PuwPriority.IMPORTANCE_NOTIFY.getmPriority())
    }


    /**
     * After login the half-screen notice check may run again, push tags are bound again, and video
     * records are submitted for the logged-in user.
     */
    @Subscribe
    fun onLoginSuccess(event: LoginSuccessEvent) {
        isFirstHomeSelect = true
        JpushTagBinder().bindTag(this)
        if (LoginUserInfoHelper.getInstance().isLogin) {
            VideoTransferHelper.getInstance().login(true)//登录视频提交记录
        }
    }

    /**
     * Shows the attention dialog only while the home fragment is current and SP_KEY_SHOW_ATTENTION
     * is not yet true.
     */
    fun checkWechatDialogShow() {
        if (!LocalCacheStore.getInstance().getBoolean("SP_KEY_SHOW_ATTENTION")) {
            if (currentFragment is HomeFragment) {
                DialogManager.showAttentionDialog(this@MainActivity)
            }
        }
    }

    /**
     * Takes the same steps as a new registration in onCreate: fetch the SKU coupon and open
     * RegisterSuccessActivity with request code 18.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginFirstSuccess(event: LoginFirstSuccessEvent) {
        shouldFetchMineCoupon = true
        mskupresenterimpl.getSkuCoupon(this, false, null)
        startActivityForResult(Intent(this, RegisterSuccessActivity::class.java), 18)
    }


    /**
     * Request code 18 is the registration flow started in onCreate and onLoginFirstSuccess; only
     * RESULT_OK moves on to the attention dialog check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 18) {//新手注册成功返回，显示关注微信弹窗
            if (resultCode == Activity.RESULT_OK) {
                checkWechatDialogShow()
            }
        }
    }

    /**
     * Copies the live info and the current user and SKU into a Bundle for Entrance.jumpToliving; a
     * missing user picture or name becomes an empty string.
     */
    @Subscribe
    fun onClickNotificationLivingJpushReceiver(eeceiverGoLivingActivityEvent: LiveInfo) {
        val bundle = Bundle()
        bundle.putString("startTime", eeceiverGoLivingActivityEvent.startTime)
        bundle.putString("endTime", eeceiverGoLivingActivityEvent.endTime)
        bundle.putString("liveId", eeceiverGoLivingActivityEvent.liveId)
        bundle.putString("title", eeceiverGoLivingActivityEvent.title)
        bundle.putInt("id", eeceiverGoLivingActivityEvent.id)
        bundle.putInt("livetype", eeceiverGoLivingActivityEvent.livetype)
        val userInfo = LoginUserInfoHelper.getInstance().userInfo
        val userImage =  userInfo?.picUrl?:""
        bundle.putString("userImage", userImage)
        val username1 = LoginUserInfoHelper.getInstance().userInfo?.username?:""
        bundle.putString("username", username1)
        val skuNmae = SkuHelper.SKU_NAME
        bundle.putString("skuNmae", skuNmae)
        bundle.putInt("userId", LoginUserInfoHelper.getInstance().userId)
        bundle.putInt("skuId", SkuHelper.SKU_ID_CURRENT)
        bundle.putString(Args.ENV, ApiEnvHelper.API_ENV)
        bundle.putBoolean("isSkuvip", UserHelper.USER_IS_SKUVIP)
        Entrance.jumpToliving(this, bundle)
    }



    override fun finish() {
        super.finish()
        Log.e(TAG_, "finish")
    }


    /**
     * Opens customer service chat with the event's entry number and position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startXiaoNeng(xiaoneng: XianNengEvent) {
        startXiaoNengActivity(applicationContext, true, xiaoneng.entNumber, xiaoneng.position)
    }

    /**
     * Reports a points change of the event's type for the current user through the score
     * presenter.
     */
    @Subscribe
    fun onEvent(jifeninfo: JifenAddinfo) {
        scorePresenterImpl?.addScoreStatus(LoginUserInfoHelper.getInstance().userId.toLong(), jifeninfo.type, this)
    }

    /**
     * On logout, clears the push tags that JpushTagBinder bound.
     */
    @Subscribe
    fun onLogoutSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        JPushInterface.cleanTags(this, 1021)
    }


    /**
     * A forum ad tap opens the ad detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveClickLunTanAdMessage(advinfo: HottestAdvertiseInfo) {
        mineFragmentAdvToDetail(this, advinfo)
    }

    override fun openDrawer() {
        mainactivity_slideslip.openDrawer(Gravity.START)
    }

    /**
     * Listens on RxBus for reply counts and ad clicks. The three banner types need a network and
     * show a toast without one; NewBangHottestAdvertiseInfo opens without that check, and
     * ZiXunBean goes to ConsultEventHandler. An error is printed and ends only the stream it came
     * from.
     */
    fun reigsterAdClick() {
        RxBus.getDefault().toObservable(MyRecountBean::class.java)
            .compose(bindToLifecycle())
            .subscribe({
                showRedDot(it.count)
            }, { it.printStackTrace() })

        RxBus.getDefault().toObservable(ResBannerBean::class.java)
            .compose(bindToLifecycle())
            .subscribe({
                if (NetWorkUtils.hasNetWorkConection(this)) {
                    // ResBannerBean is the only type routed through mainFragmentAdvToDetail; the
                    // others use mineFragmentAdvToDetail.
                    mainFragmentAdvToDetail(this, convertAd2HottestAdvertiseInfo(it))
                } else {
                    ToastUtils.showShort("请先打开网络连接")
                }

            }, { it.printStackTrace() })

        RxBus.getDefault().toObservable(ResAdBean::class.java)
            .compose(bindToLifecycle())
            .subscribe({
                if (NetWorkUtils.hasNetWorkConection(this)) {
                    mineFragmentAdvToDetail(this, convertAd2HottestAdvertiseInfo(it))
                } else {
                    ToastUtils.showShort("请先打开网络连接")
                }

            }, { it.printStackTrace() })
        RxBus.getDefault().toObservable(ADBanner::class.java)
            .compose(bindToLifecycle())
            .subscribe({
                if (NetWorkUtils.hasNetWorkConection(this)) {
                    mineFragmentAdvToDetail(this, convertAd2HottestAdvertiseInfo(it))
                } else {
                    ToastUtils.showShort("请先打开网络连接")
                }

            }, { it.printStackTrace() })

        RxBus.getDefault().toObservable(NewBangHottestAdvertiseInfo::class.java)
            .compose(bindToLifecycle())
            .subscribe({
                mineFragmentAdvToDetail(this, convertAd3HottestAdvertiseInfo(it))

            }, { it.printStackTrace() })

        RxBus.getDefault().toObservable(ZiXunBean::class.java)
            .compose(bindToLifecycle())
            .subscribe(ConsultEventHandler(this), { it.printStackTrace() })

    }

    /**
     * Each converter maps one ad type onto HottestAdvertiseInfo, filling fields the source lacks
     * with empty strings or null; this ResBannerBean form passes no contentParam.
     */
    fun convertAd2HottestAdvertiseInfo(data: ResBannerBean): HottestAdvertiseInfo = HottestAdvertiseInfo(data.id, data.groupId, data.adType, data.adImgUrl, data.adVal, data.slogan, data.sort, "", "", null, data.originalId, data.title)

    /**
     * The ADBanner form sets group id 0 and passes its title where the others pass the slogan. It
     * uses an empty sort, puts creator and publish time into the two string slots, and tags the
     * entry tiku.
     */
    fun convertAd2HottestAdvertiseInfo(data: ADBanner)
            : HottestAdvertiseInfo = HottestAdvertiseInfo(data.id, 0, data.type, data.image, data.typeContent, data.title, "", "${data.creator}", data.publishTime.toString(), "tiku", data.originalId, data.title, data.contentParam)

    fun convertAd2HottestAdvertiseInfo(data: ResAdBean)
            : HottestAdvertiseInfo = HottestAdvertiseInfo(data.id, data.groupId, data.adType, data.adImgUrl, data.adVal, data.slogan, data.sort, "", "", null, data.originalId, data.title, data.contentParam)

    fun convertAd3HottestAdvertiseInfo(data: NewBangHottestAdvertiseInfo)
            : HottestAdvertiseInfo = HottestAdvertiseInfo(data.id, data.groupId, data.adType, data.adImgUrl, data.adVal, data.slogan, data.sort, "", "", null, data.originalId, data.titile, data.contentParam)

    /**
     * Applies dark status-bar text again after each tab switch.
     */
    fun ImmerInit() {
        ImmersionBar.with(this@MainActivity).statusBarDarkFont(true).init()
    }

}
