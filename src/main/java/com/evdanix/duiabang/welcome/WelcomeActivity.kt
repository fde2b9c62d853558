/*
 * Runs the launch screen. After the privacy guide reports agreement, it starts analytics, the
 * update check and customer-service setup, then either requests the phone-state permission or goes
 * straight to the banner flow. The banner flow waits for each resume, then adds the advert
 * fragment or opens the guide or main screen. The fragment answers through an EventBus
 * WelcomeBannerEvent, which onEvent turns into navigation before finishing. A per-version
 * preference set in onDestroy, a same-day denial marker and an intent extra decide which path is
 * taken.
 */
package com.evdanix.duiabang.welcome

import android.Manifest
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.baidu.mobstat.StatService
import com.evdanix.bang.compont.ISwipeBackSupportLister
import com.evdanix.bang.utils.WXLaunchMini
import com.evdanix.duiabang.R
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.mainpage.BigImageViewActivity
import com.evdanix.duiabang.mainpage.MainActivity
import com.evdanix.duiabang.webivew.WebViewActivity
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ChannelHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.guide.GuideSdk
import com.evdanix.guide.activity.GuideActivity
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.SystemUtils
import com.evdanix.living_export.APPReflect
import com.evdanix.onlineconfig.api.OnlineUpdateAgent
import com.evdanix.privacyguide.PrivacyCallback
import com.evdanix.privacyguide.PrivacyGuide
import com.evdanix.signature.SignatureUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.xiaoneng.XnSdk
import com.evdanix.xntongji.XnTongjiCall
import com.evdanix.xntongji.XnTongjiUtils
import com.example.welcome_banner.WelcomeBannerEvent
import com.example.welcome_banner.WelcomeBannerFragment
import com.example.welcome_banner.WelcomeBannerHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginCreater
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.view.ExitAppEvent
import io.reactivex.functions.Consumer
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import pay.freelogin.WapJumpUtils
import unnamed.LaunchConfig
import unnamed.ConsultTracker
import com.evdanix.tool_core.utils.DateUtils
import unnamed.LocalCacheStore
import unnamed.TaskUtils
import unnamed.XiaoNengListener
import unnamed.getBaseSchemeDataUri
import unnamed.jumpCetPublicSchemeActivity
import unnamed.startForumDetailWebviewActivity
import unnamed.startXiaoNengActivity

/**
 * PrivacyCallback supplies onAgree and onDisagree, and ISwipeBackSupportLister is answered with
 * false so the launch screen cannot be swiped away.
 */
class WelcomeActivity : BaseActivity(), PrivacyCallback, ISwipeBackSupportLister {

    /**
     * Read from the launch intent in initBusiness before either branch can reach showWelcomeBaner;
     * when true the advert fragment is never added.
     */
    internal var isNotifyGoWelcomeActivity = false
    /**
     * Replaced on each resume unless the current instance is already added, so at most one advert
     * fragment is attached at a time.
     */
    internal var welcomeBannerFragment: WelcomeBannerFragment? = null


    override fun setLayoutRes() = R.layout.activity_welcome

    /**
     * Only registers the splash with the privacy guide; business setup is started from onAgree
     * rather than here.
     */
    override fun handleView() {
        VideoTransferHelper.getInstance().updateVideoSqlData()
        APPReflect.initLivingSplash(this)
        PrivacyGuide.INSTANCE.injectSplash(this)

    }

    override fun business() {
    }

    override fun click(view: View) {
    }

    /**
     * 初始化主要业务并保持屏幕常亮
     */
    fun checkPermission() {
        //初始化主要业务
        initBusiness()
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    //初始化业务
    fun initBusiness() {
        StatService.start(this@WelcomeActivity)
        initXiaoNeng()
        LoginCreater.getInstance().preLogin()
        // The stats SDK gets the negation of this as its debug flag, so every non-release APK
        // level initialises it in debug mode.
        val isReleaseApk = ApkLevelHelper.getAPK_LEVEL() == ApkLevelHelper.getAPK_LEVEL_RELEASE()
        Log.e("BangApplication", "小能统计|CRM")

        XnTongjiUtils.init(applicationContext, BangApplication.getXnTongJiEnvCode(), AppTypeHelper.getAPP_TYPE(), ChannelHelper().getChannel(applicationContext), !isReleaseApk)
        Log.e("BangApplication", "小能统计|CRM")
        Log.e("BangApplication", "SignatureUtils ")
        SignatureUtils.init(applicationContext, AppTypeHelper.getAPP_TYPE(), SystemUtils.getDeviceId())

        Log.e("BangApplication", "SignatureUtils deviceId = " + SystemUtils.getDeviceId())

        // Defaults to false when the extra is absent, which leaves the advert path open.
        isNotifyGoWelcomeActivity =  intent.getBooleanExtra(LaunchConfig.IS_NOTIFY_GO_APP,false)

        var tv_wel_des:TextView? = findViewById<TextView?>(R.id.tv_wel_des)
        tv_wel_des?.text = "© "+DateUtils.getYear() +" Acme.example.All Rights Reserved"

        val dayCalendar = Calendar.getInstance()
        var year = dayCalendar.get(Calendar.YEAR)
        var month = dayCalendar.get(Calendar.MONTH) + 1
        var day = dayCalendar.get(Calendar.DAY_OF_MONTH)
        // Month and day are zero-padded to two digits, so month 3 and day 7 append "0307". This
        // must be built exactly like the value stored in into(), or the comparison never matches.
        val nowDay = String.format("%d%02d%02d", year, month, day)
        // Holds the day a permission denial was recorded in into(); a match means the user already
        // refused today.
        val todayHasShow = LocalCacheStore.getInstance().getString("WELCOME_PERMISSION_DAY").toString()
        // Refused today skips the permission prompt and goes straight to the banner flow; a
        // different or missing day asks again.
        if (nowDay==todayHasShow){
            showWelcomeBaner()
        }else{
            into()
        }
    }


    /**
     * Both the granted and the denied result reach showWelcomeBaner after 500 ms, so refusing the
     * permission does not block startup.
     */
    fun into() {
        RxPermissions(this@WelcomeActivity)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(
                { granted ->
                    if (granted!!) {
                        // Consultation statistics start only when READ_PHONE_STATE is granted,
                        // with the current time in milliseconds as a string.
                        XnTongjiCall.startup(applicationContext, SkuHelper.getSKU_ID_CURRENT(), System.currentTimeMillis().toString() + "", UserHelper.getCRMUserId())
                    } else {
                        val dayCalendar = Calendar.getInstance()
                        val year = dayCalendar.get(Calendar.YEAR)
                        val month = dayCalendar.get(Calendar.MONTH) + 1
                        val day = dayCalendar.get(Calendar.DAY_OF_MONTH)
                        // Storing today in the same format as nowDay means initBusiness skips this
                        // request on any further launch the same day.
                        LocalCacheStore.getInstance().put("WELCOME_PERMISSION_DAY", String.format("%d%02d%02d", year, month, day))
                        DuiaToastUtil.show(this@WelcomeActivity, "请先开启相关权限")
                    }
                    Handler().postDelayed({ showWelcomeBaner() }, 500)
                },ErrorLoggingConsumer)
    }

    /**
     * 页面 onResume 时显示广告页，或跳转引导页/首页
     */
    private fun showWelcomeBaner(){
        // An observer added while the activity is already resumed receives ON_RESUME at once, and
        // it runs again on every later resume.
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_RESUME){
                // Keyed by the current version name and set true in onDestroy, so the first launch
                // of a version reads false and skips the advert.
                val versionIsOpenedApp: Boolean by DelegatesExt.preference(this@WelcomeActivity, TaskUtils.getVersionName(this@WelcomeActivity), false)
                //广告图适配
                if (welcomeBannerFragment?.isAdded == true) return@LifecycleEventObserver
                welcomeBannerFragment = WelcomeBannerFragment()
                // The advert needs all four: this version opened before, not launched from a
                // notification, a network connection, and the helper's check passing.
                if (versionIsOpenedApp && !isNotifyGoWelcomeActivity && NetWorkUtils.hasNetWorkConection(applicationContext)
                        && WelcomeBannerHelper.isAleeadyGoBannerPage(this@WelcomeActivity)) {
                    //添加
                    supportFragmentManager.beginTransaction().add(R.id.cet_activity_welcome_banner_layout, welcomeBannerFragment!!).commitAllowingStateLoss()
                } else {
                    // Either a finished guide or this flag sends the user to the main screen; only
                    // when both are false is the guide shown.
                    val firstEnter = LocalCacheStore.getInstance().getBoolean("FIST_ENTER_APP")
                    if (GuideSdk.getInstance()!!.isGuidingFinished(applicationContext) || firstEnter) {
                        startActivity<MainActivity>()
                    } else {
                        startActivity<GuideActivity>()
                    }
                    finish()
                }
            }
        })
    }


    /**
     * 过广告图后跳转处理
     * @param evebtBusWelcomeBanner
     */
    @Subscribe
    fun onEvent(evebtBusWelcomeBanner: WelcomeBannerEvent) {
        // The main screen is started first for every banner type, so any target screen opens on
        // top of it and back returns to it.
        startActivity<MainActivity>()
        val targetBanner: WelcomeBannerEvent
        targetBanner = evebtBusWelcomeBanner
        val targetType = targetBanner.type
        when (targetType) {
            -1 -> finish()
            2 -> TopicDetailActivity.open(this, targetBanner.topicId.toLong())
            3 -> {
                val categoryId = targetBanner.categoryId
            }
            1 -> jumpCetPublicSchemeActivity(this, getBaseSchemeDataUri("ZhiBoListActivity"))
            5 -> {
                val linkUrl = targetBanner.url
                val wbBannerImgUrl = targetBanner.picUrl
                WebViewActivity.jumpWebViewUtilActivity(this, linkUrl, "", true, wbBannerImgUrl, 6)
            }
            6 -> {
                // The new serial number is stored in the shared static field first because the
                // tracking call on the next line reads it from there.
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(applicationContext, System.currentTimeMillis().toString())
                ConsultTracker().tongJi("other", "c_xn_sp", ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
                startXiaoNengActivity(this, true)
            }
            7 -> {
                val welcomeBannerCommodityId = targetBanner.commodityId
                startForumDetailWebviewActivity(this, "","", welcomeBannerCommodityId)
            }
            9 -> WapJumpUtils.jumpToBookDetail(this,targetBanner.commodityId.toString(),"")
            else -> {
                // Unlisted types fall back to the banner's clickType: 10 opens a mini program, 17
                // opens the image viewer, any other value adds no screen.
                val welcomeBannerProp = targetBanner.welcomeBanner
                val clickType = welcomeBannerProp.clickType
                when (clickType) {
                    10 -> WXLaunchMini.launchMiniProgram(this, welcomeBannerProp.originalId, welcomeBannerProp.toValue)
                    17 -> BigImageViewActivity.startBigImageViewActivity(this, welcomeBannerProp.typeContent, welcomeBannerProp.originalId, welcomeBannerProp.toValue, welcomeBannerProp.name)
                }

            }
        }
        // Runs for every type, so the welcome screen leaves the back stack after any banner
        // result.
        finish()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks this version name as opened; the next launch of the same version may then show the
        // advert in showWelcomeBaner.
        var versionIsOpenedApp: Boolean by DelegatesExt.preference(this, TaskUtils.getVersionName(this), false)
        versionIsOpenedApp = true
    }

    /**
     * 初始化小能客服
     */
    private fun initXiaoNeng() {
        // The user-info callback is attached below only when logged in, and build() runs last so
        // the callback is included.
        val builder = XnSdk.builder(applicationContext)
                .setAppType(AppTypeHelper.getAPP_TYPE())
                .setAppName(SystemUtils.getAppName(this))
                .setAppEnv(xiaoNengApiEnv)
                .setAppVersionCode(49)
                .setChannel("duia")    //渠道
                .setIsDebug(false)     //debug模式
                .setMeiqiaAppKey(getString(R.string.meiqia_appkey))   //美洽key
                .setGroupName(null)
                .setSettingId(null)
                .setScreenFlag(0)
                .setBackButtonVisible(true)
                .setBaroverImgvisible(true)
                /**
                 * 设置半屏页面距离上边距的距离
                 */
                .setHalfScreenMarginTop(280)
                /**
                 * 设置半屏页面网络背景图片地址
                 */
                .setHalfScreenBgurl(null)
                /**
                 * 设置私有化key
                 */
                .setXnSDKKey(null)
                /**
                 * [1]设置小能服务号
                 */
                .setSitId(null)
                /**
                 * [2]小能sdk监听
                 */
                .setSDKListener(XiaoNengListener(BangApplication.getInstance()))

        val helper = LoginUserInfoHelper.getInstance()
        // When not logged in no callback is set and the SDK is built without user details.
        if (helper.isLogin) {
            builder.setUserInfoCallback(object : XnSdk.UserInfoCallback {
                /**
                 * [1]设置用户信息
                 */
                override fun setuserInfo() {
                    // Passes the logged-in user's id, name and mobile, with an empty last
                    // argument.
                    XnSdk.UserInfoSaver(
                            this@WelcomeActivity.applicationContext,
                                    LoginUserInfoHelper.getInstance().getUserId().toString(),
                                    LoginUserInfoHelper.getInstance().getUserName(),
                                    LoginUserInfoHelper.getInstance().getUserMobile(),
                                    "")
                }
            })
        }
        builder.build()
    }

    val xiaoNengApiEnv: Int
        /**
         * 小能客服的接口环境
         */
        get() {

            var apiEnv = ApiEnvHelper.getAPI_ENV()
            return if (apiEnv == ApiEnvHelper.getAPI_ENVRIONMENT_TEST()) {
                3

            } else if (apiEnv == ApiEnvHelper.getAPI_ENVRIONMENT_RDTEST()) {

                2
            } else if (apiEnv == ApiEnvHelper.getAPI_ENVRIONMENT_RELEASE()) {

                1
            } else {
                3
            }
        }

    /**
     * Entry point for all startup work: records the launch event, asks for update info, then runs
     * checkPermission, which calls initBusiness.
     */
    override fun onAgree() {
        //功能启动（统计+版本更新）
        MobclickAgent.onEvent(applicationContext, "qidong")
        OnlineUpdateAgent.getInstance().getUpdataInfo() //启动时需要调的
        //联系百度人员测试需要
        checkPermission()
        android.util.Log.d("BaiduMobStat", "Test DeviceId : " + StatService.getTestDeviceId(this))
    }

    /**
     * Nothing starts when the user disagrees, so initBusiness and the banner flow are not reached
     * from here.
     */
    override fun onDisagree() {
    }

    /**
     * 退出整个app应用
     */
    @Subscribe
    fun  appExit(app: ExitAppEvent) {
        // The activity finishes, then the JVM exits with status 0, ending the process.
        finish()
        Runtime.getRuntime().exit(0)
    }
    /**
     * Both swipe-back hooks return false, so the launch screen cannot be swiped away.
     */
    override fun enableSwipeBack(): Boolean {
        return false
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    /**
     * A single stateless instance shared by every permission request; it only prints the error.
     */
    private object ErrorLoggingConsumer : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()

        }
    }
}
