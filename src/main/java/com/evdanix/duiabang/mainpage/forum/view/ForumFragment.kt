package com.evdanix.duiabang.mainpage.forum.view

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import unnamed.OnlineConfigChecker
import com.evdanix.duiabang.R
import com.evdanix.duiabang.mainpage.MainActivity
import com.evdanix.duiabang.mainpage.TipFragment
import com.evdanix.duiabang.mainpage.ui.MainFragment
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.duiabang_core.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.luntan.forumhome.view.ForumVPAdapter
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.xntongji.XnTongjiUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import org.greenrobot.eventbus.Subscribe
import unnamed.AppHelper
import unnamed.ConsultTracker
import unnamed.MessageConfig
import unnamed.NewMessageCounter
import unnamed.ViewClickHelper
import unnamed.XnMessageChecker
import unnamed.startXiaoNengActivity

class ForumFragment : BaseFragment() {

    var forumVPAdapter: ForumVPAdapter? = null

    override fun handleView() {
        MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "luntan")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //vivo和OPPO机型只在6.0及以上设置沉浸式标题栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (Build.MODEL.contains("vivo") || Build.MODEL.contains("OPPO")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ImmersionBar.setTitleBar(activity, requireView().findViewById<Toolbar>(R.id.forum_fragment_toolbar_layout))
                }
            } else {
                ImmersionBar.setTitleBar(activity, requireView().findViewById<Toolbar>(R.id.forum_fragment_toolbar_layout))
            }
        }
        val listtitle: MutableList<String> = mutableListOf<String>(getString(R.string.lt_forum_fm_tip_home_page), getString(R.string.lt_forum_fm_tip_shai_zheng))
        if (OnlineConfigChecker.isHasQiuZhuInApp(mContext)) {
            listtitle.add(getString(R.string.lt_forum_fm_tip_qiu_zhu))
        }
        if (OnlineConfigChecker.isHasDianTaiInApp(mContext)) {
            listtitle.add(getString(R.string.lt_forum_fm_tip_dian_tai))
        }
        //设置NavigationTabStrip的宽度
        val params = requireView().findViewById<NavigationTabStrip>(R.id.forum_fragment_toolbar_fragment_home_nts).layoutParams
        params.width = ScreenUtil.dip2px(context, listtitle.size * 45f)
        requireView().findViewById<NavigationTabStrip>(R.id.forum_fragment_toolbar_fragment_home_nts).layoutParams = params
        if (listtitle.size == 1) {
            requireView().findViewById<NavigationTabStrip>(R.id.forum_fragment_toolbar_fragment_home_nts).setTitles(listtitle[0])
        } else if (listtitle.size == 2) {
            requireView().findViewById<NavigationTabStrip>(R.id.forum_fragment_toolbar_fragment_home_nts).setTitles(listtitle[0], listtitle[1])
        } else if (listtitle.size == 3) {
            requireView().findViewById<NavigationTabStrip>(R.id.forum_fragment_toolbar_fragment_home_nts).setTitles(listtitle[0], listtitle[1], listtitle[2])
        } else if (listtitle.size == 4) {
            requireView().findViewById<NavigationTabStrip>(R.id.forum_fragment_toolbar_fragment_home_nts).setTitles(listtitle[0], listtitle[1], listtitle[2], listtitle[3])
        }

        requireView().findViewById<ViewPager>(R.id.forum_fragment_vp)?.offscreenPageLimit = listtitle.size
        forumVPAdapter = ForumVPAdapter(childFragmentManager, mContext, listtitle)
        requireView().findViewById<ViewPager>(R.id.forum_fragment_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            //切换页面时先隐藏提示fragment,需要显示时再重新显示
            override fun onPageSelected(position: Int) {
                fragmentManager?.apply {
                    beginTransaction()?.apply {
                        hide(fragmentManager?.findFragmentById(R.id.fragment_forum))
                        commit()
                    }
                }
                fragmentManager?.findFragmentById(R.id.fragment_forum)?.let {
                    if ((it as TipFragment).checkFragmentShowing()) {
                        fragmentManager!!.beginTransaction().apply {
                            show(fragmentManager?.findFragmentById(R.id.fragment_forum))
                            commit()
                        }
                    }
                }
            }

        })
        requireView().findViewById<ViewPager>(R.id.forum_fragment_vp).adapter = forumVPAdapter
        requireView().findViewById<NavigationTabStrip>(R.id.forum_fragment_toolbar_fragment_home_nts)?.setViewPager(requireView().findViewById<ViewPager>(R.id.forum_fragment_vp))
        requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_slide)?.let { ViewClickHelper.clicks(it, this) }
        requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_message)?.let { ViewClickHelper.clicks(it, this) }
        ViewClickHelper.clicks(requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_wx), this)
    }

    override fun business() {
        //第一次主动初始化一次小能消息数量
        onXiaoNengNotReadMsgNumChangeEvent(false)

        //fragment跟tabfragment设置parent
        val tabfragment = this.fragmentManager!!.findFragmentById(R.id.fragment_forum) as TipFragment

        tabfragment.parent = this

        requireView().findViewById<TextView>(R.id.forum_fragment_xn_alert_tv)?.let { ViewClickHelper.clicks(it, this) }
    }

    @Subscribe
    fun onLogoutSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_message)?.visibility=View.VISIBLE
        val params: RelativeLayout.LayoutParams = requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_wx).layoutParams as RelativeLayout.LayoutParams
        params?.setMargins(0, 0, ScreenUtil.dip2px(activity, 40f), 0)
        requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_wx).setLayoutParams(params)
        if (xnMessageNum > 0) {
            requireView().findViewById<SimpleDraweeView>(R.id.forum_fragment_toolbar_sdv_reddot_xn)?.visibility=View.VISIBLE
        } else {
            requireView().findViewById<SimpleDraweeView>(R.id.forum_fragment_toolbar_sdv_reddot_xn)?.visibility=View.GONE
        }
        requireView().findViewById<TextView>(R.id.forum_fragment_xn_alert_tv)?.visibility=View.GONE
    }


    fun onXiaoNengNotReadMsgNumChangeEvent(isthroughSkuchange: Boolean) {
        var messagenum: Int by DelegatesExt.preference(mContext, MessageConfig.XNMESSAGENUMDETAIL + SkuHelper.SKU_ID_CURRENT, MessageConfig.XNMESSAGENUMDEFAULTDETAIL)
        xnMessageNum = messagenum.toInt()

        if (LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.SKU_ID_CURRENT)) {
            requireView().findViewById<SimpleDraweeView>(R.id.forum_fragment_toolbar_sdv_reddot_xn)?.visibility=View.GONE
            requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_message)?.visibility=View.GONE

            val params: RelativeLayout.LayoutParams = requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_wx).layoutParams as RelativeLayout.LayoutParams
            params?.setMargins(0, 0, ScreenUtil.dip2px(activity, 5f), 0)
            requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_wx).setLayoutParams(params)
        } else {
            requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_message)?.visibility=View.VISIBLE

            val params: RelativeLayout.LayoutParams = requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_wx).layoutParams as RelativeLayout.LayoutParams
            params?.setMargins(0, 0, ScreenUtil.dip2px(activity, 40f), 0)

            requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_wx).setLayoutParams(params)
            if (xnMessageNum > 0) {
                // 显示消息
                requireView().findViewById<SimpleDraweeView>(R.id.forum_fragment_toolbar_sdv_reddot_xn)?.visibility=View.VISIBLE
            } else {
                requireView().findViewById<SimpleDraweeView>(R.id.forum_fragment_toolbar_sdv_reddot_xn)?.visibility=View.GONE
            }

        }
        if (XnMessageChecker().isneedShowXnMessage(mContext, xnMessageNum, MessageConfig.XNMESSAGENUM + SkuHelper.SKU_ID_CURRENT)) {
            requireView().findViewById<TextView>(R.id.forum_fragment_xn_alert_tv)?.visibility=View.VISIBLE

            var shownNum = xnMessageNum
            if (shownNum <= 0) {
                shownNum = 1
            }
            requireView().findViewById<TextView>(R.id.forum_fragment_xn_alert_tv)?.text = getString(R.string.xn_messager_prefix) + shownNum + getString(R.string.xn_messager_suffix)
        } else {
            requireView().findViewById<TextView>(R.id.forum_fragment_xn_alert_tv)?.visibility=View.GONE

        }
    }

    companion object {
        private var xnMessageNum = 1//客服小能接收消息数量
        //客服小能接收消息数量
        var xnmessageNumberforum: Int
            get() = xnMessageNum
            set(value) {
                xnMessageNum = value
            }
    }

    override fun setLayoutRes(): Int {
        return R.layout.fragment_forum
    }

    //切换身份时通知适配器并刷新小能消息数
    fun onSkuChange() {
        activity?.apply {
            forumVPAdapter?.onSkuChange()
            //重置小能消息数
            onXiaoNengNotReadMsgNumChangeEvent(true)
        }
    }


    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        onXiaoNengNotReadMsgNumChangeEvent(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            //如果fragment刚被隐藏
            hideTipFragment()
        } else {
            //如果fragment刚被显示
            showTipFragment()
        }
    }

    fun showTipFragment() {
        fragmentManager?.apply {
            beginTransaction()?.apply {
                show(fragmentManager?.findFragmentById(R.id.fragment_forum))
                commit()
            }
        }
    }

    fun hideTipFragment() {
        fragmentManager?.apply {
            beginTransaction()?.apply {
                hide(fragmentManager?.findFragmentById(R.id.fragment_forum))
                commit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun click(view: View) {
        if (view == requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_slide)) {
            (activity as MainActivity).mainactivity_slideslip.openDrawer(Gravity.START)
        } else if (view == requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_message)) {
            val serialnumber = XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = serialnumber
            ConsultTracker().tongJi("home_page", "c_rt_consult",
                    ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
            startXiaoNengActivity(mContext, true)
        } else if (view == requireView().findViewById<TextView>(R.id.forum_fragment_xn_alert_tv)) {
            MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "huangtiao")
            val serialnumber = XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = serialnumber
            ConsultTracker().tongJi("home_page", "c_t_xhtzx",
                    ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
            startXiaoNengActivity(mContext, true)
        } else if (view == requireView().findViewById<IconFontTextView>(R.id.forum_fragment_toolbar_tv_if_wx)) {
            activity?.apply {
                AppHelper.showAttentionWxDialog(this) {
                    activity?.apply {
                        AppHelper.jumpToWx(this)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onXnEvent(messageinfo: NewMessageCounter) {
        xnMessageNum = messageinfo.newMessageNum
        if (MainFragment.xnmessageNumber == 0 && MessageConfig.XNMESSAGENUMDEFAULTDETAIL == 1) {
            MessageConfig.XNMESSAGENUMDEFAULTDETAIL = 0
        }
        var messagenum: Int by DelegatesExt.preference(mContext, MessageConfig.XNMESSAGENUMDETAIL + SkuHelper.SKU_ID_CURRENT, MessageConfig.XNMESSAGENUMDEFAULTDETAIL)
        messagenum = xnMessageNum
        onXiaoNengNotReadMsgNumChangeEvent(false)
    }

}
