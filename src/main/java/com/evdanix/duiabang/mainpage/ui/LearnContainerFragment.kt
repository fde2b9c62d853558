package com.evdanix.duiabang.mainpage.ui

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.evdanix.duiabang.R
import com.evdanix.duiabang.mainpage.MainActivity
import com.evdanix.duiabang.mainpage.adapter.MainFragmentTabAdapter
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.note.mvp.ui.NoteFragment
import com.evdanix.xntongji.XnTongjiUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.flyco.tablayout.SlidingTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import unnamed.AppHelper
import unnamed.ConsultTracker
import unnamed.MessageConfig
import unnamed.NewMessageCounter
import unnamed.NoteFragmentJumper
import com.flyco.tablayout.listener.OnTabSelectListener
import unnamed.ViewClickHelper
import unnamed.startXiaoNengActivity
import java.util.concurrent.TimeUnit

/**
 * 学习框架界面（包含学习和笔记）
 */

class LearnContainerFragment : BaseFragment(),NoteFragmentJumper {
    private val fragmentAdapter by lazy {
        MainFragmentTabAdapter(childFragmentManager, fragments)
    }
  private  lateinit var tabTitles: Array<String>
    val fragments = java.util.ArrayList<BaseFragment>()
    var learnFragment: LearnFragment? = null
     var allowAutoJump: Boolean? = false
    companion object {
        var xnmessageNumber=1
        fun newInstance(): LearnContainerFragment {
           val bundle =Bundle()
            val fragment = LearnContainerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun setLayoutRes(): Int {
        return R.layout.fragment_learn_container
    }

    override fun business() {
        this.initNavTab()
    }
    override fun handleView() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (Build.MODEL.contains("vivo") || Build.MODEL.contains("OPPO")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ImmersionBar.setTitleBar(
                        activity,
                        requireView().findViewById(R.id.homefragment_toolbar)
                    )
                }
            } else {
                ImmersionBar.setTitleBar(
                    activity,
                    requireView().findViewById(R.id.homefragment_toolbar)
                )
            }
        }
        requireView().findViewById<SimpleDraweeView>(R.id.tv_if_message_new)?.let { ViewClickHelper.clicks(it, this) }
        requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_new)?.let { ViewClickHelper.clicks(it, this) }
        RxView.clicks(requireView().findViewById(R.id.tv_if_slide_new)).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any>{
                override fun onNext(t: Any) {
                    (activity as MainActivity).mainactivity_slideslip.openDrawer(Gravity.START)//弹出左边栏
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
        reddotShowOrNot()
    }
    override fun click(v: View) {
        when (v) {
            requireView().findViewById<SimpleDraweeView>(R.id.tv_if_message_new)->{//小能客服
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER=XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
                ConsultTracker().tongJi("home_page","c_rt_consult", ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
                startXiaoNengActivity(mContext, true)
            }
            requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_new)->{//微信咨询
                activity?.let {act->AppHelper.showAttentionWxDialog(act,{AppHelper.jumpToWx(activity!!)})
                }
            }

        }
    }

    private fun initNavTab() {
        tabTitles = arrayOf("学习", "笔记")
        learnFragment = LearnFragment.newInstanceLearnFragment(false)
        learnFragment!!.setJumpToNoteView(this)
        fragments.add(learnFragment!!)

        fragments.add(NoteFragment.newInstance())
        requireView().findViewById<ViewPager>(R.id.learncontainer_vg)?.adapter = fragmentAdapter
       requireView().findViewById<ViewPager>(R.id.learncontainer_vg)?.offscreenPageLimit = 1

        //绑定ViewPager并设置tab标题
        requireView().findViewById<SlidingTabLayout>(R.id.slidingtab_new) .setViewPager(requireView().findViewById<ViewPager>(R.id.learncontainer_vg), tabTitles)
//tab监听
        requireView().findViewById<SlidingTabLayout>(R.id.slidingtab_new).setOnTabSelectListener(object : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            //学习笔记Tab，第二个就是笔记，开始埋点
            if (position == 1) {
                MobclickAgent.onEvent(mContext, SkuHelper.GROUP_ID.toString() + "zixishibijitab")
           }
        }
        override fun onTabReselect(position: Int) {

        }
        })
    }

    override fun jumpToNoteFragment() {
        if (allowAutoJump!!) {
            jumpToNote()
            allowAutoJump = false
        }
    }
    fun jumpToNote() {
        if (view?.findViewById<ViewPager>(R.id.learncontainer_vg) != null) {
            requireView().findViewById<SlidingTabLayout>(R.id.slidingtab_new)?.setCurrentTab(1)
            allowAutoJump = false
        }
    }
    fun onSkuChange(){
        reddotShowOrNot()
        learnFragment?.skuChange()
    }

    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        reddotShowOrNot()
    }

    /** 小能回调消息 */
    @Subscribe
    fun onXnEvent(messageinfo: NewMessageCounter) {
        xnmessageNumber = messageinfo.newMessageNum
        if (MainFragment.xnmessageNumber == 0&& MessageConfig.XNMESSAGENUMDEFAULTDETAIL == 1){
            MessageConfig.XNMESSAGENUMDEFAULTDETAIL = 0
        }
        var messagenum by DelegatesExt.preference(mContext,MessageConfig.XNMESSAGENUMDETAIL+ SkuHelper.SKU_ID_CURRENT,MessageConfig.XNMESSAGENUMDEFAULTDETAIL)
        messagenum = xnmessageNumber
        reddotShowOrNot()
    }
    fun reddotShowOrNot(){
        var messagenum by DelegatesExt.preference(mContext,MessageConfig.XNMESSAGENUMDETAIL+ SkuHelper.SKU_ID_CURRENT,MessageConfig.XNMESSAGENUMDEFAULTDETAIL)
        xnmessageNumber = messagenum
        //VIP 不显示
        if(LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.SKU_ID_CURRENT)){
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_new)?.visibility =  View.GONE
            requireView().findViewById<SimpleDraweeView>(R.id.tv_if_message_new)?.visibility =  View.GONE
            val viewParams =  requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_new).layoutParams as RelativeLayout.LayoutParams
            viewParams.setMargins(0,
                    0,
                    ScreenUtil.dip2px(activity,15f),
                    0)
            requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_new).setLayoutParams(viewParams)
        }else{
            requireView().findViewById<SimpleDraweeView>(R.id.tv_if_message_new)?.visibility =  View.VISIBLE
            val viewParams =  requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_new).layoutParams as RelativeLayout.LayoutParams
            viewParams.setMargins(0,
                    0,
                    ScreenUtil.dip2px(activity,51f),
                    0)
            requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_new).setLayoutParams(viewParams)
            if (xnmessageNumber>0){
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_new)?.visibility =  View.VISIBLE
            }else{
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_new)?.visibility =  View.GONE
            }
        }
    }
    /** 退出登录 */
    @Subscribe
    fun onLogoutSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        requireView().findViewById<SimpleDraweeView>(R.id.tv_if_message_new)?.visibility =  View.VISIBLE
        val viewParams =  requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_new).layoutParams as RelativeLayout.LayoutParams
        viewParams.setMargins(0,
                0,
                ScreenUtil.dip2px(activity,40f),
                0)
        requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_new).setLayoutParams(viewParams)
        if (xnmessageNumber>0){
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_new)?.visibility =  View.VISIBLE
        }else{
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_new)?.visibility =  View.GONE
        }
    }

}
