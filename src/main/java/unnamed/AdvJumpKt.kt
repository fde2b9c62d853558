/*
 * Routes ad, banner, forum, goods-list, video, rank and scheme taps to the right screen. The two
 * ad dispatchers first log an analytics event keyed by the group id, then switch on the ad's
 * numeric type. Each uses its own numbering, so the same number opens different screens in each.
 * Web targets get URLs built from the user id, password and device data through the URL helpers
 * further down. Scheme URIs are assembled from LaunchConfig's scheme and the app type, then opened
 * through an implicit VIEW intent.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.evdanix.bang.R
import com.evdanix.bang.utils.WXLaunchMini
import com.evdanix.duiabang.living.LivingAdvWebview
import com.evdanix.duiabang.mainpage.BigImageViewActivity
import com.evdanix.duiabang.mainpage.StartsChangeJiFenActivity
import com.evdanix.duiabang.mainpage.StartsRankNotifyActivity
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.evdanix.duiabang.receive.VideoReceiver
import com.evdanix.duiabang.view.ZhiboListActivity
import com.evdanix.duiabang.webivew.WebViewActivity
import com.evdanix.duiabang.webivew.WebviewNologinActivity
import com.evdanix.duiabang.webivew.promotion.PromotionWebviewActivity
import com.evdanix.duiabang.webivew.view.WebViewRichActivity
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.library.duia_utils.DeviceUniqueIdUtil
import com.evdanix.library.duia_utils.NoPasswordLoginUtil
import com.evdanix.library.duia_utils.StringUtil
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.xntongji.XnTongjiUtils
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import org.jetbrains.anko.startActivity

import pay.freelogin.WapJumpUtils
import pay.freelogin.WapLoginFree

// 工具方法
fun mineFragmentAdvToDetail( context: Activity, advinfo: HottestAdvertiseInfo) {

    HomeDataRepository()
    val spId = SkuHelper.GROUP_ID
    // The event id is the group id followed by the fixed suffix, so group 5 gives "5lunbo".
    MobclickAgent.onEvent(context, "${spId}lunbo")
    // 1.直播广告页 2.帖子详情 3.社区列表 4.新小能 6.H5 7.小程序 9.图书书城 10/11/12.推广页 14.大图
    when (advinfo.adType) {
        1 -> {//直播广告页
            // The ad id goes in as htmlID, while the image and url extras are passed as empty
            // strings and datatype is fixed at 6.
            val intent = Intent(context, LivingAdvWebview::class.java)
            intent.putExtra("from", "tiku")
            intent.putExtra("htmlID", advinfo.id)
            intent.putExtra("sku", SkuHelper.SKU_ID_CURRENT)
            intent.putExtra("title", advinfo.slogan)
            intent.putExtra("imgurl", "")
            intent.putExtra("url", "")
            intent.putExtra("datatype", 6)
            context.startActivity(intent)
        }
        2 -> {//帖子详情
            // adVal is parsed as an Int topic id, so a non-numeric value throws
            // NumberFormatException before anything opens.
            startForumDetailWebviewActivity(context, "", advinfo.adImgUrl, advinfo.adVal.toInt())
        }
        3 -> {//社区列表
            startForumListWebviewActivity(context)
        }
        4 -> {//新小能
            // A serial number is obtained for the current time in milliseconds and stored in the
            // shared static field. The tracking call on the next line is then handed that same
            // stored value.
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
            ConsultTracker().tongJi("home_page", "c_lbtggxn_consult",
                    ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER);
            context.startXiaoNengActivity(true)
        }
        6 -> {//H5，非 http 开头时按富文本打开
            // A value such as "ftp:..." or a bare host opens in the rich web view with flag true
            // and type 6. Anything starting with "http", including https, opens in the plain web
            // view with flag false and type 2.
            if (!advinfo.adVal.startsWith("http")) {
                WebViewRichActivity.jumpWebViewUtilActivity(context,
                        advinfo.adVal, advinfo.slogan ?: "", true, advinfo.adImgUrl, 6)
            } else {
                WebViewActivity.jumpWebViewUtilActivity(context,
                        advinfo.adVal, advinfo.slogan ?: "", false, advinfo.adImgUrl, 2)
            }
        }
        7 -> {//小程序
            // Launching the mini program needs a signed-in user. Otherwise only the login screen
            // opens, and this call does not return to the mini program afterwards.
            if (LoginUserInfoHelper.getInstance().isLogin) {
                WXLaunchMini.launchMiniProgram(context, advinfo.originalId, advinfo.adVal)
            } else {//登陆
                UserHelper.startDuiaLoginActivity(context, "", "")
            }
        }
        9 -> {//图书书城
            WapJumpUtils.jumpToBookDetail(context, advinfo.adVal, "")
        }
        10 -> {//推广页
            // Type 10 opens the promotion page with no extras, unlike types 11 and 12, which pass
            // adVal.
            context.startActivity(Intent(context, PromotionWebviewActivity::class.java))
        }
        11 -> {//推广页
            // The ?.let skips the launch entirely when adVal is null.
            advinfo.adVal?.let {
                PromotionWebviewActivity.startPromotionWeb(context, it)
            }
        }
        12 -> {//推广页（需登录）
            if (LoginUserInfoHelper.getInstance().isLogin) {
                advinfo.adVal?.let {
                    PromotionWebviewActivity.startPromotionWeb(context, it)
                }
            } else {//登陆
                UserHelper.startDuiaLoginActivity(context, "", "")
            }
        }
        14 -> {//大图
            if (!TextUtils.isEmpty(advinfo.contentParam)) {
                // originalId is force-unwrapped in both branches, so a null value throws. A
                // non-empty contentParam becomes the fourth argument; otherwise adVal is passed
                // twice.
                BigImageViewActivity.startBigImageViewActivity(context, advinfo.adVal, advinfo.originalId!!,
                        advinfo.contentParam!!, advinfo.title)
            } else {
                BigImageViewActivity.startBigImageViewActivity(context, advinfo.adVal, advinfo.originalId!!,
                        advinfo.adVal, advinfo.title)
            }
        }
        else -> {
            ToastUtils.showShort("暂不支持跳转类型 ")
        }
    }
}



/**
 * Follows the same flow as the function above, but uses types 0 to 10, and an unknown type does
 * nothing instead of showing a toast.
 */
fun mainFragmentAdvToDetail( context: Activity, advinfo: HottestAdvertiseInfo) {
    HomeDataRepository()
    val spId = SkuHelper.GROUP_ID.toString()
    MobclickAgent.onEvent(context, spId + "lunbo")
    // 0.社区 1.新小能  2.webview  3.帖子详情 4点滴 5资讯 6活动 7社区列表 8 图书书城
    // 9: 推广页 10:推广页（需登录）
    when (advinfo.adType) {
        0 -> {//社区
            // Types 0, 4, 5 and 6 all open the topic detail with adVal parsed as a Long. Types 4
            // to 6 also pass a topic-type label taken from string resources.
            TopicDetailActivity.open(context, advinfo.adVal.toLong())
        }
        1 -> {//新小能
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
            ConsultTracker().tongJi("home_page", "c_lbtggxn_consult",
                    ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER);
            context.startXiaoNengActivity(true)
        }
        2 -> {//webview
            // Unlike the H5 branch in the other dispatcher, no http check is made here and the
            // title is always empty.
            WebViewActivity.jumpWebViewUtilActivity(context,
                    advinfo.adVal, "", true, advinfo.adImgUrl, 6)
        }
        3 -> {//帖子详情
            startForumDetailWebviewActivity(context, "", advinfo.adImgUrl, advinfo.adVal.toInt())
        }
        4 -> {//点滴
            TopicDetailActivity.open(context, advinfo.adVal.toLong(), context.getString(R.string.lt_topic_type_diantai))
        }
        5 -> {//资讯
            TopicDetailActivity.open(context, advinfo.adVal.toLong(),context.getString(R.string.lt_topic_type_zixun))
        }
        6 -> {//活动
            TopicDetailActivity.open(context, advinfo.adVal.toLong(),context.getString(R.string.lt_topic_type_huodong))
        }
        7 -> {//社区列表
            startForumListWebviewActivity(context)
        }
        8 -> {//图书书城
            WapJumpUtils.jumpToBookDetail(context, advinfo.adVal, "")
        }
        9 -> {//推广页
            advinfo.adVal?.let {
                PromotionWebviewActivity.startPromotionWeb(context, it)
            }

        }
        10 -> {//推广页（需登录）
            if (LoginUserInfoHelper.getInstance().isLogin) {
                advinfo.adVal?.let {
                    PromotionWebviewActivity.startPromotionWeb(context, it)
                }
            } else {//登陆
                UserHelper.startDuiaLoginActivity(context, "", "")
            }
        }
    }
}


/**
 * 主页banner跳转
 */
fun startBannerWebviewActivity(context: Context, shareUrl: String, sharePicUrl: String) {
    // Credentials are added to the query string here. All WebView cookies are then removed and
    // synced, so the page starts without stored cookies.
    var firstUrl = formatBannerUrl(context, UserHelper.USERID, UserHelper.PASSWORD, shareUrl)
    // createInstance has to run before the getInstance().sync() call below can be used.
    CookieSyncManager.createInstance(context)
    CookieManager.getInstance().removeAllCookie()
    CookieSyncManager.getInstance().sync()
    val intent = Intent(context.applicationContext, WebviewNologinActivity::class.java)
    intent.putExtra(WebviewNologinActivity.urlKeys.FIRSTURL, firstUrl)
    intent.putExtra(WebviewNologinActivity.urlKeys.SHAREURL, shareUrl)
    intent.putExtra(WebviewNologinActivity.urlKeys.SHAREPICURL, sharePicUrl)
    // Starting an activity from a non-Activity context without this flag throws an
    // AndroidRuntimeException.
    if (context !is Activity) {// 非activity 加 newtask 的flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/**
 * 帖子详情
 */
fun startForumDetailWebviewActivity(context: Context, shareUrl: String, sharePicUrl: String, commanId: Int) {
    // The URL comes from getWapUrl, using a WapLoginFree that carries the app type, the topic id
    // as comId, urlType "2" and xnNum 1.
    var firstUrl: String?

    val wapLoginFree = WapLoginFree()
    wapLoginFree.appType = AppTypeHelper.APP_TYPE
    wapLoginFree.comId = commanId.toString()
    wapLoginFree.urlType = "2"
    wapLoginFree.xnNum = 1
    firstUrl = WapJumpUtils.getWapUrl(UserHelper.USERID, UserHelper.PASSWORD, "", DeviceUniqueIdUtil.getDeviceId(), "2", wapLoginFree)

    val intent = Intent(context.applicationContext, WebviewNologinActivity::class.java)
    intent.putExtra(WebviewNologinActivity.urlKeys.FIRSTURL, firstUrl)
    if (context !is Activity) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/**
 * 社区列表
 */
fun startForumListWebviewActivity(context: Context) {
    // Opens WapJumpUtils' goods list for the current SKU, with an empty string as the extra
    // argument.
    WapJumpUtils.jumpToGoodsList(context, SkuHelper.SKU_ID_CURRENT, "")
}

/**
 * 商品列表
 */
fun startGoodsListWebviewActivity(context: Context, shareUrl: String, sharePicUrl: String, skuId: Int) {
    WapJumpUtils.jumpToGoodsList(context, SkuHelper.SKU_ID_CURRENT, "video_index", "huawei", (VideoReceiver::class.java).getSimpleName(), false);
}

fun formatBannerUrl(context: Context, userId: Int, password: String, url: String): String {
    val buffer = StringBuffer()
    buffer.append(checkStartHttpUrl(url))
    if (!TextUtils.isEmpty(password)) {
        if (!url.contains("?")) {
            buffer.append("?")
            buffer.append(NoPasswordLoginUtil.getLoginCertificates(userId, password, AppTypeHelper.APP_TYPE))
        } else {
            buffer.append("&")
            buffer.append(NoPasswordLoginUtil.getLoginCertificates(userId, password, AppTypeHelper.APP_TYPE))
        }
    }
    return buffer.toString()

}

fun formatForumDetailUrl(userId: Int, password: String, apptype: Int, commandid: Int, deviceId: String): String {
    // Builds the result as the base URL, "?", the user certificate, "&", and a page certificate
    // with fixed type 2 and the command id. deviceId feeds only the user part.
    return StringBuffer().append(HttpUrlUtils.duiaNoLoginUrl).append("?").append(AppHelper.getUcertificate(userId, password, deviceId))
            .append("&").append(AppHelper.getPcertificate(apptype, 2, commandid)).toString()

}

fun formatGoodsListUrl(userId: Int, password: String, apptype: Int, skuId: Int, deviceId: String): String {

    // Builds a single query string from the test-certificate helper, passing skuId, deviceId and a
    // trailing 1.
    return StringBuffer().append(HttpUrlUtils.duiaNoLoginUrl).append("?").append(NoPasswordLoginUtil.getLoginCertificatesTest(userId, password, apptype, skuId, deviceId, 1)).toString()
}

fun checkStartHttpUrl(url: String): String {
    var url = url
    val buffer = StringBuffer()
    // 不是以 http:// 或 https:// 开头时，补上 https://
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
        url = buffer.append("https://").append(url).toString()
    }
    return url
}


/**
 * 跳转视频播放
 */

fun jumpVideoPlayActivity(context: Activity, dicCode: Int, courseId: Int, videoName: String) {
    // Entries can be null for storage volumes that are unavailable, hence the null check. Missing
    // directories are created and existing ones are left alone.
    val listFiles = ContextCompat.getExternalFilesDirs(context, "")

    for (dir in listFiles) {
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
    // The SKU is read through the application context rather than the calling activity and
    // converted to an Int. The remaining arguments are fixed constants apart from courseId,
    // dicCode and videoName.
    VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, courseId, dicCode,
        SkuInfoHelper.getSkuId(ApplicationHelper.mAppContext).toInt(), 1, videoName);
}

/**
 * 跳转到积分兑换
 */
fun jumpStartsJiFenActivity(context: Context) {
    context.startActivity(Intent(context, StartsChangeJiFenActivity::class.java))
}

/**
 * 跳转到排名
 * 积分大于 0 时打开排名网页，否则打开排名提示页
 */
fun jumpStarRankActivity(context: Context?) {

    // A null context ends the jump without opening anything.
    if (context == null) {
        return
    }
    // Reads an Int preference through the delegate, defaulting to 0. The key is the rank key
    // followed by the user id, so each account keeps its own value.
    var starsJifen: Int by DelegatesExt.preference(context, ConstantKeys.STARSRANK + LoginUserInfoHelper.getInstance().userId, 0)
    // Any positive stored score, such as 1, opens the rank web page with group, user and app type
    // in the query. A value of 0 or below opens the notice screen instead.
    if (starsJifen > 0) {
        WebViewActivity.jumpWebViewUtilActivity(context, HttpUrlUtils.baseUrl_APP + "g-p/duiba/starRank?gid=" +
                SkuHelper.GROUP_ID + "&uid=" + LoginUserInfoHelper.getInstance().userId + "&appType=" + AppTypeHelper.APP_TYPE,
                context.getString(com.evdanix.duiabang.R.string.learn_xqph), false, "", 2)
        return
    }
    val intent = Intent(context, StartsRankNotifyActivity::class.java)
    if (context !is Activity) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)

}

fun jumpLivingSDK(ctx: Context, startTime: String, endTime: String, liveId: String, courseId: Int, title: String, liveType: Int) {
}

/**
 * 跳转直播列表
 */
fun jumpZhiBoListActivity(activity: Context) {
    // Sets HottestFragment's static flag to true before the list screen starts.
    HottestFragment.isTozhibolist = true
    activity.startActivity<ZhiboListActivity>()
}

/** The same jump in the form the main page's live items call it (on their context). */
@JvmName("jumpZhiBoListActivityFrom")
fun Context.jumpZhiBoListActivity() = jumpZhiBoListActivity(this)

/**
 * 组装固定跳转路径
 */
fun getBaseSchemeDataUri(simpleClassName: String): String {
    return LaunchConfig.SCHEME_LAUNCH + "://" + AppTypeHelper.APP_TYPE + "." + simpleClassName
}
fun getBaseSchemeDataUri(context: Context, simpleClassName: String): String {
    // Produces the same format as the one-argument overload, joined with StringUtil.appendStrings.
    return StringUtil.appendStrings(LaunchConfig.SCHEME_LAUNCH, "://", AppTypeHelper.APP_TYPE, ".", simpleClassName)
}

/**
 * 统一 scheme 跳转方式
 */
fun jumpCetPublicSchemeActivity(activity: Context, dataUriStr: String) {
    // This is an implicit VIEW intent with the DEFAULT and BROWSABLE categories, so any activity
    // whose intent filter matches the URI can handle it.
    val intent = Intent()
    intent.setData(Uri.parse(dataUriStr))
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    intent.setAction(Intent.ACTION_VIEW)
    try {
        if (activity !is Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // When no activity matches, the error is printed, reported to analytics and logged, and
        // the jump ends without opening anything.
        e.printStackTrace()
        MobclickAgent.reportError(activity.applicationContext, e)//简单上报异常
        Log.e("scheme launch", e.message)
    }

}
