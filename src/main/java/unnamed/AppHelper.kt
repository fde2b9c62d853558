/*
 * Static helpers called from screens, grouped into one object: opening the store listing, a prompt
 * to follow on WeChat, the feedback screen, a check for installed packages, DES-encrypted
 * certificate strings, launching WeChat and the payment notify address. getUcertificate and
 * getPcertificate serialise their fields to JSON. They pass that text to encryptBasedDes with the
 * shared DesDefaultHolder key and prefix the result with "u=" or "p=". The object keeps no state
 * of its own, and payNotifyUrl reads ApiEnvHelper.API_ENV again on every access.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.http.Constants
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.library.duia_utils.SystemUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashMap

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

import com.evdanix.duiba.duiabang_core.baseui.ClickHandler

import org.json.JSONObject

object AppHelper {

    fun openAppMerket(context: Context) {
        val url = "market://details?id=" + context.packageName
        if (url.isNotEmpty()) {
            try {
                val uri = Uri.parse(url)
                if (uri != null) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // NEW_TASK is required because the context passed in may be an Application
                    // rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If no installed app handles the market scheme, startActivity throws
                    // ActivityNotFoundException, which the catch below turns into a short toast.
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                Toast.makeText(
                        context,
                        context.getString(R.string.main_slide_nomarket),
                        Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * The dialog has a close image and a go-to-WeChat image; only the second runs attention, and
     * it does so before dismissing.
     */
    fun showAttentionWxDialog(context: Activity, attention: () -> Unit) {
        val dialog = AlertDialog.Builder(
                context,
                com.evdanix.bang.R
                        .style
                        .lt_DuiaAlertDialogBackground)
                .create()
        val view = LayoutInflater.from(context).inflate(R.layout.kjb_attentionwxdialog, null)
        // show() must come first, because AlertDialog installs its own layout when it is first
        // shown and would replace content set earlier.
        dialog.show()
        dialog.setContentView(view)
        // The width is fixed at 226dp, converted to pixels by ScreenUtil.dip2px (roughly 452 px at
        // density 2), while the height follows the content.
        dialog.window
                .setLayout(
                        ScreenUtil.dip2px(context, 226f),
                        WindowManager.LayoutParams.WRAP_CONTENT)
        val closeView = view.findViewById<View>(R.id.sdv_close) as SimpleDraweeView
        val gotoWeixinView = view.findViewById<View>(R.id.sdv_gotoweixin) as SimpleDraweeView
        ViewClickHelper.clicks(closeView, object : ClickHandler {
            override fun click(view: View) {
                dialog.dismiss()
            }
        })
        ViewClickHelper.clicks(gotoWeixinView, object : ClickHandler {
            override fun click(view: View) {
                attention()
                dialog.dismiss()
            }
        })

    }

    @JvmStatic
    fun jumpFeedbackActivity(context: Context) {
        // Logged-in users are identified by id and name, and the name becomes empty when userInfo
        // or username is null; guests are identified only by device id.
        val map = HashMap<String, Any>()
        if (LoginUserInfoHelper.getInstance().isLogin) {
            map.put("id", LoginUserInfoHelper.getInstance().userId)
            map.put("name", LoginUserInfoHelper.getInstance()?.userInfo?.username ?: "")
        } else {
            map.put("deviceId", SystemUtils.getDeviceId())
        }
        val data = JSONObject(map)
        // The extra info must be set before openFeedbackActivity so the feedback screen carries
        // these fields.
        FeedbackAPI.setAppExtInfo(data)
        Log.d("jumpfeadbackActivity", data.toString())
        FeedbackAPI.openFeedbackActivity()
    }

    /**
     * Reads every installed package's name into a list and tests membership; an empty or null
     * package list gives false.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        val pName = ArrayList<String>()
        if (pinfo != null) {
            for (i in pinfo.indices) {
                pName.add(pinfo[i].packageName)
            }
        }
        // 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName)
    }

    /**
     * 字符串加密
     */
    fun encryptBasedDes(data: String, encryptKey: String): String {
        try {

            // DES算法要求有一个可信任的随机数源
            val sr = SecureRandom()
            // DESKeySpec uses only the first 8 bytes of this UTF-8 key and throws
            // InvalidKeyException if there are fewer than 8.
            val keyData = encryptKey.toByteArray(Charset.forName("UTF-8"))

            // 从原始密匙数据创建DESKeySpec对象
            val dks = DESKeySpec(keyData)

            // 创建一个密匙工厂，然后用它把DESKeySpec转换成一
            // 个SecretKey对象
            val keyFactory = SecretKeyFactory.getInstance("DES")
            // The cipher is requested by bare algorithm name, so the mode and padding are the
            // provider defaults and the output is a multiple of the 8-byte DES block.
            val key = keyFactory.generateSecret(dks)

            // Cipher对象实际完成加密操作
            val cipher = Cipher.getInstance("DES")

            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, key, sr)

            // 现在，获取数据并加密
            val enBytes = cipher.doFinal(data.toByteArray())

            //将加密数据转换成字符串
            return java.net.URLEncoder.encode(android.util.Base64.encodeToString(enBytes, android.util.Base64.DEFAULT),
                    "UTF-8")
        } catch (e: Exception) {

            // Any failure, such as a short key, is logged and rethrown unchecked, so the
            // certificate builders never return a partial string.
            Log.e("bangweb", "des 加密错误")
            throw RuntimeException("加密错误，错误信息：", e)
        }


    }

    /**
     * 获取 用户相关信息 加密值
     */
    fun getUcertificate(
            userId: Int,
            psd: String,
            mdeviceId: String): String {

        // Builds an object with uid, psw and deviceId, whose text form is what gets encrypted.
        val jsonObject = JSONObject()
        jsonObject.put("uid", userId)
        jsonObject.put("psw", psd)
        jsonObject.put("deviceId", mdeviceId)

        var content = jsonObject.toString()

        // The result is "u=" plus Base64 ciphertext that has been URL-encoded, so '+', '/', '='
        // and the newline that Base64.DEFAULT appends arrive as percent escapes, ready to append
        // to a query.
        content = "u=" + encryptBasedDes(content, DesDefaultHolder.DESDEFAULTSTRING)

        return content
    }

    /**
     * 获取 配置数据加密值
     */
    fun getPcertificate(
            apptype: Int,
            urltype: Int,
            commandid: Int): String {

        val jsonObject = JSONObject()
        jsonObject.put("appType", apptype)
        // os is always sent as 2, whatever the caller passes.
        jsonObject.put("os", 2)
        jsonObject.put("urlType", urltype)
        jsonObject.put("comId", commandid)

        var content = jsonObject.toString()
        content = "p=" + encryptBasedDes(content, DesDefaultHolder.DESDEFAULTSTRING)

        return content
    }

    fun jumpToWx(activity: Activity) {

        val appid = activity.getString(com.evdanix.area.R.string.diff_ali_wechat_appid)
        // The API object is used here only to ask whether WeChat is installed; signature checking
        // is off.
        val wxApi = WXAPIFactory.createWXAPI(activity, appid, false)
        val flag = wxApi.isWXAppInstalled
        if (flag) {
            val intent = Intent()
            // An explicit component starts WeChat's launcher screen directly instead of going
            // through a chooser.
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            activity.startActivity(intent)
            // The text of bang_wx_gongzhong_hao is copied only when WeChat was found, so the user
            // can paste it after the app opens.
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.primaryClip =
                    ClipData.newPlainText("Label", activity.getString(com.evdanix.area.R.string.bang_wx_gongzhong_hao))

            DuiaToastUtil.show(activity, activity.getString(R.string.main_attention_wx))

        } else {

            // Without WeChat, two toasts are queued one after the other.
            DuiaToastUtil.show(activity, activity.getString(R.string.main_attention_wx))
            DuiaToastUtil.show(activity, activity.getString(R.string.main_attention_no_wx))
        }

    }

    /**
     * "test", "release" and "rdtest" each select their own base, and any other value, including
     * null, falls back to the release base; for example "rdtest" gives ZFB_NOTIFY_RDTEST +
     * "alipayApp/appNotify".
     */
    val payNotifyUrl: String
        get() = if (ApiEnvHelper.API_ENV == "test") {
            Constants.ZFB_NOTIFY_TEST + "alipayApp/appNotify"
        } else if (ApiEnvHelper.API_ENV == "release") {
            Constants.ZFB_NOTIFY_RELEASE + "alipayApp/appNotify"
        } else if (ApiEnvHelper.API_ENV == "rdtest") {
            Constants.ZFB_NOTIFY_RDTEST + "alipayApp/appNotify"
        } else {
            Constants.ZFB_NOTIFY_RELEASE + "alipayApp/appNotify"
        }
}
