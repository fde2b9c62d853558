package com.evdanix.duiabang.mainpage.ui

import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.evdanix.duiabang.R
import com.evdanix.duiabang.mainpage.MainActivity
import com.evdanix.duiabang.mainpage.TipFragment
import com.evdanix.duiabang.mainpage.adapter.MainFragmentTabAdapter
import com.evdanix.duiabang.mainpage.main.JobWantFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.ConsultationFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.ExerciseFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.SkuChangeEvent
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.xntongji.XnTongjiUtils
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import kotlinx.android.synthetic.main.fragment_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AppHelper
import unnamed.ConsultTracker
import unnamed.MessageConfig
import unnamed.NewMessageCounter
import unnamed.OnlineConfigChecker
import unnamed.ViewClickHelper
import unnamed.XnMessageChecker
import unnamed.startXiaoNengActivity

class MainFragment :BaseFragment() {

    companion object{

        val TAG: String = javaClass.simpleName

        /**
         * This is shared by all instances and starts at 1. reddotShowOrNot overwrites it from the
         * per-SKU preference.
         */
        var xnmessageNumber : Int = 1
    }

    var mtabfragments : ArrayList<BaseFragment> =ArrayList()         //Fragment
    var tabs : ArrayList<String> = ArrayList()                       //Tab Title
    /**
     * The adapter wraps mtabfragments, so the list must be filled before setAdapter is called.
     */
    private val mfragmentadapter :MainFragmentTabAdapter by lazy { MainFragmentTabAdapter(childFragmentManager,mtabfragments) }
    private val mHottestFragment : BaseFragment by lazy { HottestFragment() }
    private val mExserciseFragment : BaseFragment by lazy { ExerciseFragment() }
    private val mConsultationFragment : BaseFragment by lazy { ConsultationFragment() }
    private val mJobWantFragment: BaseFragment by lazy { JobWantFragment() }
    override fun setLayoutRes(): Int {return  R.layout.fragment_main}                   //R.layout toolbar/tablayout/viewpager
    override fun business() {
        reddotShowOrNot(false)
        // The parent fragment manager must hold a TipFragment at fragment_one, or this cast
        // throws.
        var tipFragment = fragmentManager!!.findFragmentById(R.id.fragment_one) as TipFragment
        tipFragment.parent = this
    }

    override fun handleView() {
        //标题栏适配沉浸式状态栏，vivo/OPPO 机型仅在 6.0 及以上处理
        if ((Build.VERSION.SDK_INT > 20)and
                !(Build.MODEL.contains("vivo"))and!(Build.MODEL.contains("OPPO"))) {
            ImmersionBar.setTitleBar(activity, homefragment_toolbar)
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ImmersionBar.setTitleBar(activity, homefragment_toolbar)
        }

        //设置每页显示fragment的不同
       if (OnlineConfigChecker.isHasActionsInApp(activity!!)){
           mtabfragments.add(mHottestFragment)
           mtabfragments.add(mExserciseFragment)
           mtabfragments.add(mConsultationFragment)
           if (AppTypeHelper.APP_TYPE==4){
               mtabfragments.add(mJobWantFragment)
               fragment_home_nts?.setTitles("最热","活动","辅材","求职")}
           else{
               fragment_home_nts?.setTitles("最热","活动","辅材")}
           // The tab strip is 45dp per tab, so four tabs give dip2px(180dp) and three give
           // dip2px(135dp).
           var size:Int=if (AppTypeHelper.APP_TYPE==4) 4 else 3
           var params=fragment_home_nts.layoutParams
           params.width= ScreenUtil.dip2px(context,45f*size)
           fragment_home_nts.layoutParams=params
       }else{
           mtabfragments.add(mHottestFragment)
           mtabfragments.add(mConsultationFragment)
           if (AppTypeHelper.APP_TYPE==4){
               mtabfragments.add(mJobWantFragment)
               fragment_home_nts?.setTitles("最热","辅材","求职")}
           else{
               fragment_home_nts?.setTitles("最热","辅材")}
           // Without the actions tab there are one fewer tabs, so the width is 135dp or 90dp.
           var size:Int=if (AppTypeHelper.APP_TYPE==4) 3 else 2
           var params=fragment_home_nts.layoutParams
           params.width=ScreenUtil.dip2px(context,45f*size)
           fragment_home_nts.layoutParams=params
           }
        //Adapter
        mainfragment_vg?.setAdapter(mfragmentadapter)
        //Make main page all life
        mainfragment_vg?.offscreenPageLimit = 3
        mainfragment_vg?.let { viewPager ->
        //Nts <-> VG
        fragment_home_nts?.setViewPager(viewPager)
        //Select listener
        fragment_home_nts.setOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(position: Int) {
            }
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }
            override fun onPageSelected(position: Int) {
                val item=mfragmentadapter.getItem(position)
                    // The tip overlay is hidden on every page change and shown again only on the
                    // "最热" and "辅材" tabs, and only while TipFragment reports it should be showing.
                    fragmentManager?.beginTransaction()?.hide(fragmentManager!!.findFragmentById(R.id.fragment_one))?.commit()
                    if (fragment_home_nts.titles[position].equals("最热")||fragment_home_nts.titles[position].equals("辅材")){
                    val tipFragment = fragmentManager!!.findFragmentById(R.id.fragment_one)
                    if (tipFragment!=null){
                        if (tipFragment.let{ it as TipFragment }.checkFragmentShowing()){
                            fragmentManager!!.beginTransaction().show(fragmentManager!!.findFragmentById(R.id.fragment_one)).commit()
                        }
                    }
                }
                if (item is ConsultationFragment){
                    MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString()+"jiaofu")
                }
            }
        }
        )
        }
        intLister()
    }


    /**
     * JobWantFragment has no SKU hook, so it reaches the else branch and is only logged.
     */
    fun onskuChange(){
        for (item in mtabfragments){
            when(item){
                is HottestFragment->(item as HottestFragment).onSkuChange()
                is ExerciseFragment->(item as ExerciseFragment).onSkuChange()
                is ConsultationFragment->(item as ConsultationFragment).onSkuChange()
                else -> Log.e("MainFragment", "onSkuChange时未匹配到adapter中的Fragment")
            }
        }
        // Tabs and the red dot are refreshed before SkuChangeEvent is posted, so subscribers see
        // the new SKU state.
        reddotShowOrNot(true)
        EventBus.getDefault().post(SkuChangeEvent())
    }


    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent){
        reddotShowOrNot(false)
    }


    @Subscribe
    fun onXnEvent(messageinfo: NewMessageCounter){
        xnmessageNumber=messageinfo.newMessageNum
        // Once the count drops to zero, the default for unset preferences is lowered from 1 to 0.
        if (xnmessageNumber==0&&MessageConfig.XNMESSAGENUMDEFAULTDETAIL==1){
            MessageConfig.XNMESSAGENUMDEFAULTDETAIL=0
        }
        // The count is stored per SKU, because the key ends with the current SKU id.
        var messagenum by DelegatesExt.preference(mContext, MessageConfig.XNMESSAGENUMDETAIL+SkuHelper.SKU_ID_CURRENT,MessageConfig.XNMESSAGENUMDEFAULTDETAIL)
        messagenum = xnmessageNumber
        reddotShowOrNot(false)
    }

    fun getViewpage() :ViewPager {return mainfragment_vg}
    private fun intLister() {
            tv_if_slide?.let { ViewClickHelper.clicks(it, this) }
            tv_if_message?.let { ViewClickHelper.clicks(it, this) }
           if (ll_xn_massage!=null){
               // This event fires when the banner view exists at setup, not when it is clicked.
               MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "huangtiao")
               ViewClickHelper.clicks(ll_xn_massage, this)
           }
            tv_if_wx?.let { ViewClickHelper.clicks(it, this) }
    }

    /**
     * This works only when hosted in MainActivity, because of the cast.
     */
    private fun clickSlideslip(){(activity as MainActivity).mainactivity_slideslip.openDrawer(Gravity.START)}

    override fun click(v: View){
        when(v){
            tv_if_slide -> clickSlideslip()
            tv_if_message -> {
                // Each click gets a fresh serial number from the current time. The tracker and the
                // chat page share it through the static field.
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER =
                        XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
                ConsultTracker().tongJi("home_page", "c_rt_consult", ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
                startXiaoNengActivity(mContext, true)
            }
            tv_if_wx -> {
                //点击“微”打开公众号的弹框
                activity?.let { AppHelper.showAttentionWxDialog(it) { AppHelper.jumpToWx(activity!!) } }
            }
            ll_xn_massage -> {
                //小能页面进入
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER =
                        XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
                ConsultTracker().tongJi("home_page", "c_t_xhtzx", ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
                startXiaoNengActivity(mContext, true)
            }
        }
    }

    @Subscribe
    fun onLogoutSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
            // After logout the message button always returns with a 40dp margin, and the banner is
            // hidden.
            tv_if_message?.setVisibility(View.VISIBLE)

            var layoutParams: RelativeLayout.LayoutParams = tv_if_wx.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, 0,ScreenUtil.dip2px(activity,40f), 0)
            tv_if_wx.setLayoutParams(layoutParams)

            if (xnmessageNumber > 0) {
                sdv_reddot_xn?.setVisibility(View.VISIBLE)
            } else {
                sdv_reddot_xn?.setVisibility(View.GONE)
            }
            ll_xn_massage?.setVisibility(View.GONE)
    }

    /**
     * msg小圆点的显示逻辑判断
     */
     fun reddotShowOrNot(isthroughSkuchange: Boolean){
         // The unread count is reloaded for the current SKU. Callers from SKU change or login rely
         // on this refresh.
         var messagenum by DelegatesExt.preference(mContext, MessageConfig.XNMESSAGENUMDETAIL+SkuHelper.SKU_ID_CURRENT, MessageConfig.XNMESSAGENUMDEFAULTDETAIL)
         xnmessageNumber = messagenum
         // VIP SKUs hide the message button and its dot, and pull the wx button in to a 5dp
         // margin. Otherwise it sits 40dp in to leave room for the message button.
         if (LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.SKU_ID_CURRENT)) {
                sdv_reddot_xn?.setVisibility(View.GONE)
                tv_if_message?.setVisibility(View.GONE)
                var layoutParams: RelativeLayout.LayoutParams = tv_if_wx.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.setMargins(0, 0,ScreenUtil.dip2px(activity,5f), 0)
               tv_if_wx.setLayoutParams(layoutParams)
         } else {
                    tv_if_message?.setVisibility(View.VISIBLE)
                    var layoutParams: RelativeLayout.LayoutParams = tv_if_wx.getLayoutParams() as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0, 0,ScreenUtil.dip2px(activity,40f), 0)
                    tv_if_wx.setLayoutParams(layoutParams)
                    if (xnmessageNumber > 0) {
                        sdv_reddot_xn?.setVisibility(View.VISIBLE)
                    } else {
                        sdv_reddot_xn?.setVisibility(View.GONE)
                    }
         }
         if(activity?.let { XnMessageChecker().isneedShowXnMessage(it, xnmessageNumber, MessageConfig.XNMESSAGENUM+SkuHelper.SKU_ID_CURRENT) }!!){
                ll_xn_massage?.setVisibility(View.VISIBLE)
                // The banner never shows zero: a count of 0 or less is shown as 1, and the shared
                // field keeps its value.
                var shownNum = xnmessageNumber
                if (shownNum <= 0){
                        shownNum = 1
                }
                tv_newmessagenub?.text=getString(R.string.xn_messager_prefix)+shownNum+getString(R.string.xn_messager_suffix)
            } else {
                ll_xn_massage?.setVisibility(View.GONE)
            }
     }

    /**
     * The tip overlay follows this fragment's hidden state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
                if(hidden){
                        hideTipFragment()
                } else {
                        showTipFragment()
                }
    }

    fun showTipFragment(){
        fragmentManager?.beginTransaction()?.show(fragmentManager!!.findFragmentById(R.id.fragment_one))?.commit()

    }

    fun hideTipFragment(){
        fragmentManager?.beginTransaction()?.hide(fragmentManager!!.findFragmentById(R.id.fragment_one))?.commit()
    }

}
