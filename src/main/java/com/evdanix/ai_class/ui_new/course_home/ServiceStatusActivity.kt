/*
 * Shows a service-guarantee screen whose text comes from the intent's "content" extra, with a
 * button that opens a service session. The class comes from the "classListBean" extra in
 * initDataBeforeView, and a tv_bt click then passes three checks in order: network, the class
 * being present, and hasService. The activity also implements ShareView and hands itself to
 * SobotHelper.serviceByNet, so the loading dialog below can be shown and hidden through that
 * helper call.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdanix.ai_class.R
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.hepler.SobotHelper
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.utils.ToolUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.TitleView

import io.reactivex.disposables.Disposable

import unnamed.ShareView

class ServiceStatusActivity : DActivity(), ShareView {

    var classListBean:ClassListBean? = null
    var titleView: TitleView?=null
    var tv_content: TextView?=null
    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_service_status

    override fun initDataBeforeView() {
        // This is null when the intent has no such extra, and onClick then treats the class as
        // having no service.
        classListBean = intent.getParcelableExtra("classListBean")
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView?
        tv_content = FBIA(R.id.tv_content) as TextView?
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView?.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, 10, 17, object : TitleView.ClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })?.setMiddleTv("服务保障", 18, R.color.cl_333333)
        val stringExtra = intent.getStringExtra("content")
        // The content extra is shown only when ToolUtils.checkString accepts it. Otherwise the
        // text is set to empty.
        tv_content?.text = if(ToolUtils.checkString(stringExtra)) stringExtra else ""
    }

    override fun initListener() {
        // Registers this activity as the click target for tv_bt, which is handled in onClick.
        BindingClickHelper.clicks(FBIA(R.id.tv_bt), this)
    }

    override fun initDataAfterView() {

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_bt->{
                // The network is checked first, so an offline user gets the network error toast
                // even when the class has no service.
                if (!NetWorkUtils.hasNetWorkConection(this@ServiceStatusActivity)) {
                    SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip))
                    return
                }
                // Copying the mutable property into a local lets the null check smart-cast and
                // hold for the call below.
                val classListBean = this.classListBean
                // Only hasService equal to 1 opens the session. A null class or any other value,
                // such as 0, shows the not-opened toast.
                if (classListBean != null && classListBean.hasService == 1) {
                    // The activity is passed twice, as the context and as the ShareView whose
                    // loading callbacks follow, and the schedule id is sent as a string.
                    SobotHelper.serviceByNet(this@ServiceStatusActivity,
                            15855875,
                            classListBean.skuId,
                            this@ServiceStatusActivity,
                            classListBean.classScheduleId.toString())
                }else{
                    SingleToastHelper.showCenterMessage("暂未开通教务服务")
                }
            }
        }
    }

    override fun onShareSubscribe(disposable: Disposable?) {

    }

    var progressDialog: ProgressDialog? = null

    /**
     * The dialog is built once and reused, so later calls only show it again.
     */
    override fun showShareLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            progressDialog!!.setBack(true)
            progressDialog!!.setTitleTv("加载中...")
        }
        progressDialog?.show(supportFragmentManager,null)
    }

    override fun hideShareLoading() {
        // Nothing happens if showShareLoading never ran, since the dialog is still null.
        progressDialog?.dismiss()
    }

}
