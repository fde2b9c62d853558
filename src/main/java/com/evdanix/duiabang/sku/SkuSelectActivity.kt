/*
 * Shows a list of SKUs for the user to pick, then stores the chosen one as the app-wide current
 * SKU and moves on. The presenter loads the list and calls back getSkuList, which attaches the
 * adapter. A tap on a row asks the presenter for that SKU's detail, and getSkuDetail saves it as
 * JSON, fills SkuHelper's globals, sets up the chat and statistics state, and opens
 * GuideRegisterActivity. If a SKU was already chosen (SKU_ID_CURRENT is not -1), handleView skips
 * the list and opens MainActivity instead.
 */
package com.evdanix.duiabang.sku

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evdanix.bang.compont.ISwipeBackSupportLister
import com.evdanix.duiabang.R
import com.evdanix.duiabang.login.GuideRegisterActivity
import com.evdanix.duiabang.mainpage.MainActivity
import com.evdanix.duiabang.mainpage.TipFragment
import com.evdanix.duiabang.sku.adapter.SkuSelectAdapter
import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiabang.sku.presenter.SkuPresenter
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.getIndex
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.xiaoneng.MeiqiaHelper
import com.evdanix.xntongji.XnTongjiCall
import com.google.gson.GsonBuilder
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import kotlinx.android.synthetic.main.activity_skuselect.*

import org.jetbrains.anko.startActivity

import pay.webview.WebViewCallback

import unnamed.ConstantKeys
import unnamed.LocalCacheStore
import unnamed.SkuChangeTracker
import unnamed.SkuCouponView
import unnamed.SkuRepositoryImpl
import unnamed.UserInfoDbMigrator

class SkuSelectActivity : BaseActivity(), SkuCouponView ,ISwipeBackSupportLister {
    /**
     * Backed by a preference under ConstantKeys.SKUDETAIL. Reads return DEFAULT_SKUINFO until
     * something is written, and assigning the property stores the new value.
     */
    private var SkuInfo: String by DelegatesExt.preference(this, ConstantKeys.SKUDETAIL, ConstantKeys.DEFAULT_SKUINFO)
    var skuInfos: ArrayList<SkuInfo>? = null
    val mskupresenterimpl: SkuPresenter by lazy {
        SkuPresenter(this, this)

    }
    /**
     * Built on first access, which happens in getSkuList only after skuInfos is non-null, so the
     * !! holds there. The adapter keeps the list it got at that moment, but the click lambda reads
     * skuInfos again on each tap.
     */
    val mskuAdapter: SkuSelectAdapter by lazy {
        SkuSelectAdapter(this, skuInfos!!) {
            //设置小能当前选中班级
            LocalCacheStore.getInstance().put("SP_XN_SETTINGID", skuInfos!![it].xnId)
            mskupresenterimpl.getSkuDetail(skuInfos!![it].id, this)
        }
    }

    override fun setLayoutRes(): Int = R.layout.activity_skuselect

    override fun business() {

        mskupresenterimpl.getSkuList(AppTypeHelper.APP_TYPE,this)
    }

    override fun handleView() {
        // -1 means no SKU has been chosen yet; any other value sends the user straight to the main
        // page.
        if (SkuHelper.SKU_ID_CURRENT != -1) {
            startActivity<MainActivity>()
            finish()
        }else{
            TipFragment.showTip = false
        }
        rcv_skuselect?.apply {
            layoutManager = LinearLayoutManager(this@SkuSelectActivity)

        }
    }

    override fun mContext(): Context = this

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    override fun getSkuList(skulist: BaseModle<List<SkuInfo>>) {
        // This cast only succeeds when resInfo is an ArrayList or null. If it is null, no adapter
        // is attached and the list stays empty.
        skuInfos = skulist.resInfo as ArrayList<SkuInfo>?
        if (null != skuInfos) {
            rcv_skuselect?.apply {
                adapter = mskuAdapter
            }
        }

    }

    override fun getSkuDetail(skudetail: BaseModle<SkuDetailInfo>) {
        // Every resInfo!! here throws if the detail response has no resInfo, before anything is
        // persisted.
        val gson = GsonBuilder().create()
        val jsonStr = gson.toJson(skudetail.resInfo)
        SkuInfo = jsonStr
        // The SkuHelper globals are set first because the tracker, statistics and Meiqia calls
        // below all read SKU_ID_CURRENT.
        SkuHelper.SKU_ID_CURRENT = skudetail.resInfo!!.skuId
        SkuHelper.GROUP_ID = skudetail.resInfo!!.id
        SkuHelper.SKU_NAME = skudetail.resInfo!!.groupName
        // Widened to Long for SkuChangeTracker; for example, skuId 5 becomes 5L.
        var skuid:Long = skudetail.resInfo!!.skuId.toLong()
        var groupid:Long =skudetail.resInfo!!.id.toLong()
        SkuChangeTracker.SkuChange(skuid,groupid,skudetail.resInfo!!.groupName)
        XnTongjiCall.chooseSkuPop(applicationContext, SkuHelper.SKU_ID_CURRENT,(System.currentTimeMillis()).toString(), UserHelper.CRMUserId)

        // 设置美洽groupId
        var gid = SkuRepositoryImpl().getMeChatKeyBySkuId(SkuHelper.SKU_ID_CURRENT)
        MeiqiaHelper.setMeiQiaGroupId(applicationContext, gid)
        // 设置美洽userId
        var uid = UserHelper.getMeChatUserId(applicationContext, UserHelper.USERID, SkuHelper.SKU_ID_CURRENT)
       // "-1" is passed when there is no logged-in user info or it has no mobile number.
       var mobile = LoginUserInfoHelper.getInstance().getUserInfo()?.mobile?:"-1"
        MeiqiaHelper.setUserId(applicationContext, uid, mobile, UserHelper.userWeiXin)
        UserInfoDbMigrator.transferUserinfoToNewTable(applicationContext)

        // Every setup step above runs before this activity finishes, so the next screen sees the
        // new SKU state.
        startActivity<GuideRegisterActivity>()
        finish()
    }

    override fun getSkuCouponData(context: RxAppCompatActivity, skuCoupon: BaseModle<CouponInfo>, isUseStatistic: Boolean, callback: WebViewCallback?) {

    }

    override fun getMineSkuCouponData(skuCoupon: BaseModle<CouponInfo>) {

    }

    override fun click(view: View) {
    }


    override fun showNoNetPlaceholder(throwable: Throwable) {
        // An index of 2 shows only a toast and keeps the current screen. Any other index replaces
        // the page with a no-network placeholder whose retry calls business() again.
        if (throwable.getIndex() == 2) {
            DuiaToastUtil.show(this, "网络连接失败")
        } else {
            showEmpty(BaseSubstituteEnum.noNet) { business() }
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        if (throwable.getIndex() == 2) {
            DuiaToastUtil.show(this, "获取详情失败")
        } else {
            // This placeholder has an empty action, so it offers no reload.
            showEmpty(BaseSubstituteEnum.dataEmpty) { }
        }

    }
    /**
     * Both overrides return false, which turns swipe-back off for this screen.
     */
    override fun enableSwipeBack(): Boolean =false
    override fun isSupportSwipeBack(): Boolean = false
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        if (throwable.getIndex() == 2) {
            DuiaToastUtil.show(this, "获取详情失败")
        } else {
            // The retry for a wrong-state error reloads the SKU list through business().
            showEmpty(BaseSubstituteEnum.loadingFail) { business() }
        }

    }

    override fun getMineSkuCouponDataFail() {
        TODO("Not yet implemented")
    }
}
