/*
 * Fetches the latest release info and the internal (Beta) test info from the server, stores each
 * as JSON in a disk cache, and later builds dialogs from that cached data. getUpdataInfo must run
 * first, and its asynchronous responses must arrive before the dialog methods can find anything;
 * until then the cache getters return null and no dialog is built. getInternalDialog registers
 * this singleton on EventBus, and internalResult calls the stored listener once and then
 * unregisters. The update, internal and will-overdue dialogs are withheld while DownLoadService is
 * running.
 */
package com.evdanix.onlineconfig.api

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ServiceUtils
import com.evdanix.frame.UserInfoHelper
import com.evdanix.onlineconfig.bean.OnlineEvent
import com.evdanix.onlineconfig.bean.OnlineInternalBean
import com.evdanix.onlineconfig.bean.VersionBean
import com.evdanix.onlineconfig.retrofit.ResponseResultObserver
import com.evdanix.onlineconfig.retrofit.ResponseResult
import com.evdanix.onlineconfig.retrofit.RetrofitClient
import com.evdanix.onlineconfig.service.DownLoadService
import com.evdanix.onlineconfig.view.InternalVersionDialog
import com.evdanix.onlineconfig.view.OverdueDialog
import com.evdanix.onlineconfig.view.UpdateDialog
import com.evdanix.unique_id.UniqueIdManager
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ACache2
import unnamed.AppContextHolder
import unnamed.UpdateUtils

/**
 * A single shared instance, reachable only through instance or getInstance because the constructor
 * is private.
 */
class OnlineUpdateAgent private constructor() {

    /**
     * Created in init under the name "online_update"; it holds the JSON under the keys
     * "appversion" and "appinternal".
     */
    private var mCache: ACache2? = null  // 版本缓存数据

    /**
     * When true, getPriorityDialogType never chooses the update type. getUpdateDialog does not
     * read this flag.
     */
    private var isShowUpdateDialog: Boolean = false

    /**
     * These are the codes compared against the result of getPriorityDialogType, which returns 1,
     * 2, or 0 for no dialog.
     */
    private val dailogTypeOverdue = 1
    private val dailogTypeUpdate = 2
    private val dailogTypeInternal = 3
    private val dailogTypeWillOverdue = 4

    /**
     * Set by getInternalDialog and invoked by internalResult.
     */
    private var mOnInternalResultListener: OnInternalResultListener? = null

    init {
        mCache = ACache2.get(AppContextHolder.context(), "online_update")
    }

    companion object {
        /**
         * The explicit JVM name keeps this property's generated getter from clashing with the
         * getInstance() function below when called from Java.
         */
        @get:JvmName("instanceValue")
        val instance: OnlineUpdateAgent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OnlineUpdateAgent() }

        fun getInstance(): OnlineUpdateAgent = instance
    }

    fun setShowUpdateDialog(isShowUpdateDialog: Boolean) {
        this.isShowUpdateDialog = isShowUpdateDialog
    }

    /**
     * 获取（版本信息）和（内部版本信息）
     */
    fun getUpdataInfo() {
        // Clearing first means the getters return null until the new responses are stored. If a
        // request fails, its key stays absent and no dialog of that kind is built.
        mCache?.clear()
        getVersion()
        getAppInternalInfo()
    }

    /**
     * 普通版本更新
     *
     * @param context 上下文
     * @return dialog
     */
    fun getUpdateDialog(context: Context): Dialog? {
        return if (!ServiceUtils.isServiceRunning(DownLoadService::class.java)) {
            val versionBean = cacheVersion
            // A dialog is shown only if VersionComparison reports the server version as newer and
            // the vipState audience matches the current user.
            if (versionBean != null && isUpdate(versionBean!!)) {
                UpdateDialog(context, cacheVersion)
            } else null
        } else {
            null
        }
    }

    /**
     * 优先级版本
     *
     * @param context 上下文
     * @return dialog
     */
    fun getPriorityDialog(context: Context): Dialog? {
        val priorityDialogType = getPriorityDialogType()
        // Overdue wins over update because getPriorityDialogType checks it first.
        return if (priorityDialogType == dailogTypeOverdue) {
            OverdueDialog(context, 1)
        } else if (priorityDialogType == dailogTypeUpdate) {
            UpdateDialog(context, cacheVersion)
        } else {
            null
        }
    }

    /**
     * 内部版本更新
     *
     * @param context        上下文
     * @param resultListener 回调
     * @return dialog
     */
    fun getInternalDialog(context: Context, resultListener: OnInternalResultListener): Dialog? {
        mOnInternalResultListener = resultListener
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        var dialog: Dialog? = null
        if (!ServiceUtils.isServiceRunning(DownLoadService::class.java)) {
            val internalBean = cacheInternal
            if (internalBean != null && internalBean.getNewInternalInfo() != null) {
                // All three conditions must hold: installers is still below partIcipants, the
                // "is_internal_show" flag for this version is unset, and the user is logged in.
                if (internalBean.getNewInternalInfo().installers < internalBean.getNewInternalInfo().partIcipants && !SPUtils.getInstance("local-config").getBoolean("is_internal_show" + internalBean.getNewInternalInfo().version) && UserInfoHelper.isLogin()) {
                    if (isInternal(internalBean.getNewInternalInfo(), internalBean.getNewInternalInfo().skus)) {
                        dialog = InternalVersionDialog(context, internalBean.getNewInternalInfo())
                    }
                }
            }
        }
        // With no dialog, this event reaches the subscriber registered above right away, so the
        // listener's onNext still fires and the instance unregisters.
        if (dialog == null) {
            EventBus.getDefault().postSticky(OnlineEvent(false))
        }
        return dialog

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun internalResult(vo: OnlineEvent) {
        // A true event delays onNext by 2 * 60 * 1000 = 120000 ms. The Handler is bound to the
        // main looper because ThreadMode.MAIN delivers on the main thread.
        if (vo.isInternal) {
            Handler().postDelayed({ mOnInternalResultListener?.onNext() }, 2 * 60 * 1000.toLong())
        } else {
            mOnInternalResultListener?.onNext()
        }
        // Unregistering after the first event means each getInternalDialog call gets only one
        // callback.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 内部版本到期提醒
     *
     * @param context 上下文
     * @return dialog
     */
    fun getWillOverdueDialog(context: Context): Dialog? {
        // This drops any subscription left by getInternalDialog, so a later OnlineEvent no longer
        // reaches that listener.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        return if (!ServiceUtils.isServiceRunning(DownLoadService::class.java)) {
            val internalBean = cacheInternal
            // The reminder applies only to Beta builds. It is suppressed when the
            // "is_internal_will_overdue_show" flag for this version name is set.
            if (AppUtils.getAppVersionName().contains("Beta") && !SPUtils.getInstance("local-config").getBoolean("is_internal_will_overdue_show" + AppUtils.getAppVersionName()) && internalBean != null && internalBean.curInternalInfo != null) {
                // 48 * 60 * 60 * 1000 = 172800000 ms, so an expiry anywhere before now plus 48
                // hours triggers the reminder, including an expiry already past.
                if (AppUtils.getAppVersionName() == internalBean.curInternalInfo.version && internalBean.curInternalInfo.expire < SystemTimeHelper.currentTimeMillis() + 48 * 60 * 60 * 1000) {
                    return OverdueDialog(context, 2)
                }
            }
            null
        } else {
            null
        }
    }

    /**
     * 获取app内部版本信息
     */
    private fun getAppInternalInfo() {
        // Responses are handled on the main thread. Only status 1 with non-null data is cached;
        // anything else leaves "appinternal" absent.
        RetrofitClient.getKeTangService().getAppInternalInfo(OnlineAppInfo.appType, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseResultObserver<OnlineInternalBean>() {
            override fun onResponse(onlineBeanRet: ResponseResult<OnlineInternalBean>?) {
                if (onlineBeanRet != null && onlineBeanRet.status == 1) {
                    val onlineBean = onlineBeanRet.data
                    if (onlineBean != null) {
                        val json = Gson().toJson(onlineBean)
                        mCache?.put("appinternal", json)
                        // The id is null when curInternalInfo is missing, and it is passed on as
                        // null.
                        updateAppInternalNum(onlineBean.curInternalInfo?.id)
                    }
                }
            }
        })
    }


    private fun updateAppInternalNum(id: Int?) {
        // The report is sent once per Beta version name. The flag is set only after a status 1
        // reply, so a failed report is retried on the next getUpdataInfo.
        val internalUpDate = AppUtils.getAppVersionName().contains("Beta") && !SPUtils.getInstance("local-config").getBoolean("is_internal_update" + AppUtils.getAppVersionName())
        if (internalUpDate) {
            RetrofitClient.getKeTangService().updateAppInternalNum(id, 1, UniqueIdManager.INSTANCE.getUniqueID(), AppUtils.getAppVersionName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseResultObserver<Int>() {
                override fun onResponse(integerRet: ResponseResult<Int>?) {
                    if (integerRet != null && integerRet.status == 1)
                        SPUtils.getInstance("local-config").put("is_internal_update" + AppUtils.getAppVersionName(), true)
                }
            })
        }
    }

    /**
     * 获取最新的版本信息
     */
    private fun getVersion() {
        // This follows the same pattern as getAppInternalInfo, but uses getService and the
        // "appversion" key.
        RetrofitClient.getService().getVersion(OnlineAppInfo.appType, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseResultObserver<VersionBean>() {
            override fun onResponse(appDataRet: ResponseResult<VersionBean>?) {
                if (appDataRet != null && appDataRet.status == 1) {
                    val versionBean = appDataRet.data
                    if (versionBean != null) {
                        val json = Gson().toJson(versionBean)
                        mCache?.put("appversion", json)
                    }
                }
            }
        })
    }

    private fun getPriorityDialogType(): Int {
        val internalBean = cacheInternal
        val versionBean = cacheVersion
        // Overdue means a Beta build whose version name equals curInternalInfo.version and whose
        // expire time is earlier than now.
        if (AppUtils.getAppVersionName().contains("Beta") && internalBean != null && internalBean.curInternalInfo != null) {
            if (AppUtils.getAppVersionName() == internalBean.curInternalInfo.version && internalBean.curInternalInfo.expire < SystemTimeHelper.currentTimeMillis()) {
                return dailogTypeOverdue
            }
        }
        return if (versionBean != null && !isShowUpdateDialog && isUpdate(versionBean)) {
            dailogTypeUpdate
        } else 0

    }

    private val cacheVersion: VersionBean?
        get() {
            var versionBean: VersionBean? = null
            try {
                // A missing key returns null early. Any exception, including one from a null
                // mCache or bad JSON, is swallowed and leaves versionBean null.
                val asString: String = mCache!!.getAsString("appversion") ?: return null
                if (!TextUtils.isEmpty(asString)) {
                    versionBean = Gson().fromJson(asString, VersionBean::class.java)
                }
            } catch (e: Exception) {
            }
            return versionBean

        }

    private val cacheInternal: OnlineInternalBean?
        get() {
            val internalBean: OnlineInternalBean?
            try {
                // Unlike cacheVersion, an empty string and a parse failure both return null
                // explicitly.
                val asString: String = mCache!!.getAsString("appinternal") ?: return null
                if (!TextUtils.isEmpty(asString)) {
                    internalBean = Gson().fromJson(asString, OnlineInternalBean::class.java)
                } else {
                    return null
                }
            } catch (e: Exception) {
                return null
            }
            return internalBean

        }

    interface OnInternalResultListener {
        fun onNext()
    }

    private fun isUpdate(mCacheVersion: VersionBean): Boolean {
        // The version comparison decides first; the vipState gate can only turn it off. For
        // example, vipState 1 with a VIP user gives false whatever the versions are.
        var isUpdate = UpdateUtils.VersionComparison(mCacheVersion.version, AppUtils.getAppVersionName())
        //0  所有用户，1非vip,2vip
        if (mCacheVersion.vipState == 0 || mCacheVersion.vipState == 1 && !UserInfoHelper.isVip() || mCacheVersion.vipState == 2 && UserInfoHelper.isVip()) {
        } else {
            isUpdate = false
        }
        return isUpdate
    }


    /**
     * @param cacheInternalInfo 内部版本实体类
     * @param skuCodes          内部版本对应的skuCode(逗号分隔)
     * @return 是否是内部版本用户
     */
    private fun isInternal(cacheInternalInfo: OnlineInternalBean.InternalInfoBean, skuCodes: String): Boolean {
        // The vipState gate here also depends on the sku list. For example, vipState 2 with no
        // listed sku held as VIP gives false even if the version is newer.
        var isInternal = UpdateUtils.VersionComparison(cacheInternalInfo.version, AppUtils.getAppVersionName())
        if (cacheInternalInfo.vipState == 0 && (judgeNoVip(skuCodes) || judgeVip(skuCodes))) {
        } else if (cacheInternalInfo.vipState == 1 && judgeNoVip(skuCodes)) {
        } else if (cacheInternalInfo.vipState == 2 && judgeVip(skuCodes)) {
        } else {
            isInternal = false
        }
        return isInternal
    }

    private fun judgeVip(skuCodes: String): Boolean {
        // Each entry is passed to toLong, so the list must hold only numeric codes. The method
        // returns true at the first code the user holds VIP for.
        val skuCodeList = skuCodes.split(",")
        for (skuCodeKey in skuCodeList) {
            if (UserInfoHelper.isSkuVip(skuCodeKey.toLong())) {
                return true
            }
        }
        return false
    }

    private fun judgeNoVip(skuCodes: String): Boolean {
        // For skus "101,205" and an app skuCode of 205, this is true only while the user lacks VIP
        // for 205. If the list does not contain 205, it is always false.
        return skuCodes.split(",").contains(OnlineAppInfo.skuCode.toString()) && !UserInfoHelper.isSkuVip(OnlineAppInfo.skuCode.toLong())
    }
}
