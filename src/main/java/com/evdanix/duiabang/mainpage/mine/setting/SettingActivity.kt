/*
 * Drives a settings screen: it wires a fixed set of rows to one click handler, which opens
 * sub-screens, web pages, toggles or dialogs, and shows the app version and the cache size. Two
 * auto-cache flags live in preferences through delegated properties. Toggling one flips the stored
 * value, pushes it to VideoTransferHelper and swaps the switch image, while startup only redraws
 * both switches. The cache size is recomputed on each resume, and clearing it sets cacheClearable
 * to false. Logout asks for confirmation and, once the login manager reports success, resets user
 * state, broadcasts logout events, clears cookies and the rx cache, then finishes the activity.
 */
package com.evdanix.duiabang.mainpage.mine.setting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.evdanix.bang.entity.bean.OutLoginSuccessBean
import com.evdanix.duiabang.R
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.bean.HideScore
import com.evdanix.duiabang.webivew.WebViewActivity
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.ActionSheetDialog
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.everydayprise.EverydayPriseManager
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.onlineconfig.api.OnlineUpdateAgent
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.xiaoneng.MeiqiaHelper
import com.evdanix.xiaoneng.XiaoNengManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.just.agentweb.AgentWebConfig
import com.tbruyelle.rxpermissions2.RxPermissions
import duia.duiaapp.login.core.helper.LoginIntentHelper
import com.evdanix.tool_core.waplogin.NormalWebViewActivity
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import unnamed.FileUtils
import unnamed.LocalCacheStore
import unnamed.RxBus
import unnamed.SkuChangeTracker
import unnamed.ToolbarNavigation
import unnamed.ViewClickHelper
import unnamed.DialogUtils

/**
 * The toolbar is looked up lazily on first access, so it must not be read before the content view
 * has been set.
 */
internal class SettingActivity : BaseActivity(), ToolbarNavigation {
    override val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) as Toolbar }
    /**
     * Starts true and becomes false once clearCache runs; nothing in this class sets it back, so a
     * second clear in the same activity instance only shows the already-cleared toast.
     */
    private var cacheClearable = true

    //标示,是否自动进行缓存
    var isStartCache: Boolean by DelegatesExt.preference(BangApplication.getInstance(), IS_START_CATCH, false)
    //标是是否为2 3 4g 网络下,默认进行缓存
    var isStart234cache: Boolean by DelegatesExt.preference(BangApplication.getInstance(), IS_START_234CATCH, false)


    /**
     * Preference keys behind the two delegated flags; changing a key string would leave values
     * saved under the old key unread.
     */
    companion object {

        val IS_START_CATCH = "is_start_cache"
        val IS_START_234CATCH = "is_start_234cache"
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_setting
    }

    /**
     * Wires the click handling first, then fills the title, the cache switch image and the version
     * text, and finally draws both switches from the stored flags.
     */
    override fun handleView() {


        initListener()

        findViewById<IconFontTextView>(R.id.wodehuodong_back)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.toolbarTitle).text = "设置"
        findViewById<SimpleDraweeView>(R.id.settings_iv_catch).setImageURI(Uri.parse("res:///2131232685"))
        val packageManager = packageManager
        var versionName = ""
        // Reads the version name of this app's own package and shows it as it is.
        val info = packageManager.getPackageInfo(packageName, 0)
        versionName = info.versionName
        findViewById<TextView>(R.id.activity_mine_setting_version_tv).text = versionName
        // Only redraws the switches from the persisted flags; VideoTransferHelper is told about a
        // flag only when the user toggles it.
        isAuto()

    }

    /**
     * Each row in ids is routed through ViewClickHelper to click(); an id absent from the layout
     * is skipped by the ?.let instead of throwing.
     */
    private fun initListener() {
        val ids = intArrayOf(R.id.activity_mine_setting_count_rl, R.id.activity_mine_setting_power_rl, R.id.activity_mine_setting_pass_rl, R.id.activity_mine_setting_catch_rl, R.id.activity_mine_setting_auto_catch_rl, R.id.activity_mine_setting_auto234_catch_rl, R.id.activity_mine_setting_version_rl, R.id.activity_mine_setting_privacy_policy, R.id.activity_mine_setting_user_agreement, R.id.rl_logout)

        for (id in ids) {
            findViewById<RelativeLayout>(id)?.let {
                init(it)
            }
        }
    }

    private fun init(it: View) {
        ViewClickHelper.clicks(it, this)
    }

    /**
     * Dispatches by comparing the clicked view with a fresh findViewById lookup for each row in
     * turn; the first match wins, and a view matching none of them does nothing.
     */
    override fun click(view: View) {
        if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_count_rl)) {
            startActivity(Intent(this, MesssageSettingActivity::class.java))
        } else if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_power_rl)) {
            SkuChangeTracker.jumpPower(this, application.packageName)

        } else if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_pass_rl)) {
            val intent = Intent(this, RetrievePhoneActivity::class.java)
            intent.putExtra("retrieveType", "changePW")
            startActivity(intent)
        } else if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_catch_rl)) {
            if (cacheClearable) {
                clearCachePop()
            } else {
                DuiaToastUtil.show(applicationContext, R.string.cache_already_clear)
            }
        } else if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_auto_catch_rl)) {
            setAutoBufffer()

        } else if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_auto234_catch_rl)) {
            setAuto234gBufffer()

        } else if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_version_rl)) {
            OnlineUpdateAgent.getInstance().setShowUpdateDialog(false)

        } else if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_privacy_policy)) {
            // Both web-page rows stop with a toast when there is no network, before any URL is
            // chosen.
            if (!NetWorkUtils.hasNetWorkConection(this)) {
                Toast.makeText(this, getString(R.string.setting_privacy_net_error), Toast.LENGTH_SHORT).show()
                return
            }
            // Picks the page by API environment; an environment that matches none of the three
            // gives an empty URL, which is still passed on.
            val webUrl: String?
            webUrl = if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                "https://list.rd.app.example/policy"
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                "https://list.test.app.example/policy"
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                "https://list.app.example/policy"
            } else {
                ""
            }

            // The privacy page goes to NormalWebViewActivity under the key url, while the
            // agreement below goes to WebViewActivity under wevViewUrl; each key has to match what
            // its target activity reads.
            val intent = Intent(this, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《隐私条款》")
            intent.putExtra("url", webUrl)
            startActivity(intent)

        } else if (view == findViewById<RelativeLayout>(R.id.activity_mine_setting_user_agreement)) {
            if (!NetWorkUtils.hasNetWorkConection(this)) {
                Toast.makeText(this, getString(R.string.setting_privacy_net_error), Toast.LENGTH_SHORT).show()
                return
            }
            val webUrl: String?
            webUrl = if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                "https://muc.rd.app.example/aboutLicense"
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                "https://muc.test.app.example/aboutLicense"
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                "https://muc.app.example/aboutLicense"
            } else {
                ""
            }

            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", "")
            intent.putExtra("wevViewUrl", webUrl)
            startActivity(intent)
        } else if (view == findViewById<RelativeLayout>(R.id.rl_logout)) {
            logout()

        }
    }

    /**
     * Assigning the delegated property writes the flipped value to preferences; isAutoBuffer then
     * pushes it to the video helper and updates the switch.
     */
    private fun setAutoBufffer() {
        isStartCache = !isStartCache
        val v = findViewById<SimpleDraweeView>(R.id.settings_iv_catch)
        isAutoBuffer(v)

    }

    /**
     * Same flow as setAutoBufffer, but for the 2G/3G/4G flag and its own switch view.
     */
    private fun setAuto234gBufffer() {
        isStart234cache = !isStart234cache
        val v = findViewById<SimpleDraweeView>(R.id.settings_iv_234catch)
        is234gBuffer(v)
    }

    /**
     * The confirm lambda checks the network again and returns with a toast when offline. Otherwise
     * it quits the video download login and asks LoginUserInfoManage to log out. All local cleanup
     * happens only inside outSuccess.
     */
    private fun logout() {
        DialogUtils.showTwoChoseDialog(this, "取消", "是", getString(R.string.logout), false, {
            if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                Toast.makeText(this@SettingActivity, "没有网络！", Toast.LENGTH_SHORT).show()
                return@showTwoChoseDialog
            }

            VideoTransferHelper.getInstance().quitLogin()//视频下载退出登录处理
            LoginUserInfoManage.getInstance().loginOut(object : LoginUserInfoManage.LoginOutOnSuccess {
                override fun outSuccess() {
                    DuiaToastUtil.show(applicationContext, "退出成功")
                    LocalCacheStore.getInstance().put("SP_KEY_SHOW_ATTENTION", false)
                    //清掉本地id和缓存
                    UserHelper.USERID = 0
                    // The cached identity is cleared before the events below are posted, so
                    // listeners that react to them already see a logged-out user.
                    UserHelper.PASSWORD = ""
                    UserHelper.USER_IS_SKUVIP = false
                    //logout app小能关闭
                    XiaoNengManager.getInstance().logout(applicationContext)
                    //刷新

                    EventBus.getDefault().post(HideScore(""))
                    // Logout is announced on EventBus and, as both a bean and a plain string, on
                    // RxBus, so subscribers of each type are reached.
                    EventBus.getDefault().post(OutLoginSuccessEvent())
                    RxBus.getDefault().post(OutLoginSuccessBean("退出登录成功"))
                    RxBus.getDefault().post("退出登录成功")

                    //清除分享平台存储信息
                    LoginIntentHelper.getInstance().bundle?.clear()
                    //退出meiqia
                    MeiqiaHelper.logout(applicationContext)
                    //删除webview cookie

                    CookieSyncManager.createInstance(ApplicationHelper.mAppContext)
                    // Cookie removal runs asynchronously, and the callback ignores the result.
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptCookie(true)
                    cookieManager.removeAllCookies(object : ValueCallback<Boolean> {
                        override fun onReceiveValue(value: Boolean?) {

                        }

                    })
                    //  退出清除本地提醒，和poll
                    EverydayPriseManager().onOutLoginSuccess(applicationContext)

                    //清除缓存，并进行一个回调
                    BangApplication.rxCache.clear()
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate {
                            // finish runs from doAfterTerminate as well as from onSuccess, so the
                            // activity closes whether clearing the rx cache succeeds or fails.
                            finish()
                        }
                        .subscribe({
                            this@SettingActivity.finish()
                        }, {

                        })

                }


            })
        }, {
        })

    }


    /**
     * 根据自动缓存标志设置开关图片
     */

    private fun isAutoBuffer(contener: SimpleDraweeView) {
        // Called after every toggle, so the video helper's auto-cache setting follows the stored
        // preference.
        VideoTransferHelper.getInstance().setAllowCacheAuto(isStartCache)
        if (isStartCache) {
            //开
            contener.setActualImageResource(R.drawable.mine_setting_swich_open)

        } else {
            contener.setActualImageResource(R.drawable.mine_setting_swich_close)
        }
    }

    /**
     * 设置是否2 3 4g 下可以进行网络请求
     */
    private fun is234gBuffer(contener: SimpleDraweeView) {
        // Keeps the video helper's mobile-network cache setting in step with the stored flag each
        // time it is toggled.
        VideoTransferHelper.getInstance().setAllow234GCache(isStart234cache)
        if (isStart234cache) {
            //开
            contener.setActualImageResource(R.drawable.mine_setting_swich_open)

        } else {
            contener.setActualImageResource(R.drawable.mine_setting_swich_close)
        }

    }

    /**
     * Each switch reads its own flag, so the two states are drawn independently of each other.
     */
    private fun isAuto() {
        if (isStartCache) {
            findViewById<SimpleDraweeView>(R.id.settings_iv_catch).setActualImageResource(R.drawable.mine_setting_swich_open)

        } else {
            findViewById<SimpleDraweeView>(R.id.settings_iv_catch).setActualImageResource(R.drawable.mine_setting_swich_close)
        }


        if (isStart234cache) {
            findViewById<SimpleDraweeView>(R.id.settings_iv_234catch).setActualImageResource(R.drawable.mine_setting_swich_open)
        } else {
            findViewById<SimpleDraweeView>(R.id.settings_iv_234catch).setActualImageResource(R.drawable.mine_setting_swich_close)
        }

    }

    /**
     * Confirming the sheet requests both storage permissions. RxPermissions emits true only when
     * all of them are granted, and only then is the cache cleared; otherwise a toast asks the user
     * to enable them.
     */
    private fun clearCachePop() {
        ActionSheetDialog(this)
            .builder()
            .setTitle(getString(R.string.setting_page_clear_all_cache))
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    val rxPermissions = RxPermissions(this@SettingActivity)
                    val disposable = rxPermissions
                        .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .subscribe({ aBoolean ->
                            if (aBoolean!!) {
                                clearCache()
                                // Also clears the disk cache used by AgentWeb pages, after the
                                // local caches have been removed.
                                AgentWebConfig.clearDiskCache(this@SettingActivity)
                            } else {
                                DuiaToastUtil.show(this@SettingActivity, "请先开启相关权限")
                            }
                        }, {
                        })
                }
            }).show()
    }

    /**
     * Removes Fresco's disk caches, the directory returned by SDPATH_OtherApp and cacheDir, then
     * sets the label to 0M and blocks further clears in this instance.
     */
    private fun clearCache() {
        Fresco.getImagePipeline().clearDiskCaches()

        FileUtils.deleteDir(FileUtils.SDPATH_OtherApp(this))
        FileUtils.deleteDir(cacheDir.toString())
        Toast.makeText(this, getString(R.string.setting_page_clear_cache_succsess), Toast.LENGTH_SHORT)
            .show()
        findViewById<TextView>(R.id.activity_mine_setting_catch_tv).text = "0M"
        cacheClearable = false
    }

    /**
     * Recomputed on every resume, so the label reflects changes made while the screen was hidden.
     */
    override fun onResume() {
        super.onResume()
        setCatchSize()
    }

    /**
     * Divides the byte total of cacheDir by 1024, adds one, divides by 1024 again, and formats the
     * result with two decimals. For example, 5,242,880 bytes gives 5120, then 5121, then about
     * 5.0009, which is shown as 5.00M.
     */
    private fun setCatchSize() {
        val file = File(cacheDir.toString())
        val d = FileUtils.getFolderSize(file)//字节单位的大小
        val df2 = DecimalFormat("###0.00")
        val mValue = df2.format((d / 1024 + 1) / 1024)
        if (".00" != mValue) {
            val sb = StringBuffer(mValue)
            sb.append("M")
            findViewById<TextView>(R.id.activity_mine_setting_catch_tv).text = sb.toString()

        } else {
            findViewById<TextView>(R.id.activity_mine_setting_catch_tv).text = "0M"
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun business() {
    }

    /**
     * Names ToolbarNavigation as the super type, so that interface's default enableHomeAsUp is the
     * one that runs.
     */
    override fun enableHomeAsUp(up: () -> Unit) {
        super<ToolbarNavigation>.enableHomeAsUp(up)
    }
}
