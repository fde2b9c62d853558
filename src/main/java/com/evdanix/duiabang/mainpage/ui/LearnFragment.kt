package com.evdanix.duiabang.mainpage.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.PayTextBook
import com.evdanix.duiabang.bean.PriticeRank
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.duiabang.bean.qbank.QbankSubject
import com.evdanix.duiabang.mainpage.MainActivity
import com.evdanix.duiabang.mainpage.adapter.LearnHomeAdapter
import com.evdanix.duiabang.mainpage.presenter.MainPagePresenter
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.bean.CourseList
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.xntongji.XnTongjiUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppHelper
import unnamed.ConsultTracker
import unnamed.HomeDataView
import unnamed.MessageConfig
import unnamed.NewMessageCounter
import unnamed.NoteFragmentJumper
import unnamed.ViewClickHelper
import unnamed.XnMessageChecker
import unnamed.startXiaoNengActivity

class LearnFragment : BaseFragment(), HomeDataView{
    override fun dismissLodding() {

    }

    override fun showLodding() {

    }

    override fun showNoDataPlaceholder(throwable: Throwable) {

    }
    override fun showNoNetPlaceholder(throwable: Throwable) {

    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {

    }


    override fun setLayoutRes(): Int {
        return R.layout.fragment_learn
    }

    var noteView: NoteFragmentJumper? = null
    val XNMESSAGENUM:String="xnmessages"
    val XNMESSAGENUMDETAIL:String="xnmessagesdetial"
    val XNMESSAGENUMDEFAULT:String="00-00"
    val XNMESSAGENUMDEFAULTDETAIL=0
    companion object {
        private val fragmentTag: String = javaClass.simpleName
        val TAG: String
            get() = fragmentTag
        /**
         * Lives in the companion, so every LearnFragment instance reads and writes the same
         * counter.
         */
        var xnmessageNumber = 1
        /**
         * isShowToolbar is read back in onCreate. Without arguments it stays true.
         */
        fun newInstanceLearnFragment(isShowToolbar: Boolean): LearnFragment {
            return LearnFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isShowToolbar", isShowToolbar)
                }

            }

        }
    }

    var isShowToolbar = true
    var adapter: LearnHomeAdapter? = null
    var precenter: MainPagePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.apply {
                isShowToolbar = getBoolean("isShowToolbar")
            }
        }

    }

    override fun handleView() {

        if (!isShowToolbar) {
            requireView().findViewById<View>(R.id.learn_toolbar).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.learn_toolbar).visibility = View.VISIBLE
        }
        //埋点
        MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "zixun")

        // The title bar is padded for the immersive status bar above API 20. On models whose name
        // contains "vivo" or "OPPO" (case-sensitive match) this happens only from API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (Build.MODEL.contains("vivo") || Build.MODEL.contains("OPPO")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ImmersionBar.setTitleBar(activity, requireView().findViewById(com.evdanix.duiabang.R.id.learn_toolbar))
                }
            } else {
                ImmersionBar.setTitleBar(activity, requireView().findViewById(com.evdanix.duiabang.R.id.learn_toolbar))
            }
        }
        // The refresh layout stays hidden until SuccessData shows it. FailData hides it again.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_learn).visibility = View.GONE


    }

    override fun business() {
        precenter = MainPagePresenter(this@LearnFragment, this)
        reloadNet(false)
        requireView().findViewById<SmartRefreshLayout>(com.evdanix.duiabang.R.id.smart_refresh_learn).setOnRefreshListener { _ ->
            if (NetWorkUtils.hasNetWorkConection(context)) {
                reloadNet(true)
            } else {
                ToastUtil.showToast(context,getString(R.string.duia_base_no_net_use))
                requireView().findViewById<SmartRefreshLayout>(com.evdanix.duiabang.R.id.smart_refresh_learn).finishRefresh(false)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(com.evdanix.duiabang.R.id.smart_refresh_learn)?.setEnableAutoLoadMore(false)//禁止加载更多
        // throttleFirst drops taps within 1000 ms of the last accepted one, so the drawer opens
        // once per burst.
        RxView.clicks(requireView().findViewById(com.evdanix.duiabang.R.id.tv_if_slide_learn)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(o: Any) {
                // The host activity must be MainActivity for this cast to succeed.
                val mainactivity = activity as MainActivity
                mainactivity.mainactivity_slideslip.openDrawer(Gravity.START)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })

        RxView.clicks(requireView().findViewById(com.evdanix.duiabang.R.id.tv_if_wx_learn)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(WxClickObserver())

        //设置小能点击事件

        val textView: TextView? = requireView().findViewById(com.evdanix.duiabang.R.id.learn_fragment_xn_alert_tv_learn)

        textView?.let {
            MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "huangtiao")
            ViewClickHelper.clicks(textView, this)
        }
        // skuChange reloads data and refreshes the red dot. onloginSuccessEvent calls it too.
        skuChange()
        val simpleDraweeview: SimpleDraweeView? = requireView().findViewById(com.evdanix.duiabang.R.id.learn_tv_if_message)
        simpleDraweeview?.let {
            ViewClickHelper.clicks(simpleDraweeview, this)
        }
        reddotShowOrNot(false)

    }

    /**
     * 网络请求
     */
    fun reloadNet(ispull: Boolean) {
        // Without a network, the presenter serves cached data instead of loading.
        if (!NetWorkUtils.hasNetWorkConection(context)) {
            precenter?.noNetFindCache()
        } else {
            // A pull-to-refresh passes true and skips the loading placeholder.
            if (!ispull) {
                showEmpty(BaseSubstituteEnum.loading)
            }
            precenter?.startLoad()
        }
    }

    override fun click(view: View) {
        if (view === requireView().findViewById<View>(com.evdanix.duiabang.R.id.learn_fragment_xn_alert_tv_learn)) {
            // Each click makes a new serial number from the current time. The same number is kept
            // in ConsultTracker and sent with the tracking event.
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(
                context,
                System.currentTimeMillis().toString()
            )
            ConsultTracker().tongJi(
                "home_page",
                "c_t_xhtzx",
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER
            )
            startXiaoNengActivity(mContext, true)
        } else if (view === requireView().findViewById<View>(com.evdanix.duiabang.R.id.learn_tv_if_message)) {
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(
                context,
                System.currentTimeMillis().toString()
            )
            ConsultTracker().tongJi(
                "home_page",
                "c_rt_consult",
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER
            )
            startXiaoNengActivity(mContext, true)

        }
    }

    //  接收教材支付的通知，支付成功后刷新教材专区
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveModifyNoteMessage(pair: PayTextBook) {
        //判断是否支付成功
        if (pair.ispay) {
            precenter?.getTextBookAreaOnResume()
        }

    }

    override fun SuccessData(
        heavyBodyData: QbankASList<QbankSubject>?,
        videoData: List<CourseList>?,
        everyData: HottestEverydayPriceInfo?,
        rankData: List<PriticeRank>?,
        bookAreaData: TextbookAreaInfo?,
        hottestAdvertiseInfo: HottestAdvertiseInfo?
    ) {
        requireView().findViewById<SmartRefreshLayout>(com.evdanix.duiabang.R.id.smart_refresh_learn).finishRefresh()
        requireView().findViewById<RecyclerView>(com.evdanix.duiabang.R.id.RecyclerView_learnhome)?.layoutManager = LinearLayoutManager(context)
        // The previous adapter is destroyed before being replaced, since every successful load
        // builds a new one.
        adapter?.destroy()
        if (rankData != null) {
            // The scroll to top is posted 100 ms later so it runs after the new adapter below is
            // attached. It happens only when rank data came back.
            requireView().findViewById<RecyclerView>(R.id.RecyclerView_learnhome).postDelayed({
                requireView().findViewById<RecyclerView>(R.id.RecyclerView_learnhome).scrollToPosition(0)
            }, 100)
        }

        // The adapter is null when the fragment has no activity, and the list then gets no
        // adapter.
        adapter = activity?.let {
            LearnHomeAdapter(
                it,
                mContext,
                heavyBodyData,
                videoData,
                everyData,
                rankData,
                bookAreaData,
                hottestAdvertiseInfo
            )
        }

        requireView().findViewById<RecyclerView>(R.id.RecyclerView_learnhome)?.adapter = adapter
        dismissEmpty()

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_learn).visibility = View.VISIBLE
        // After every successful load, the jumper registered through setJumpToNoteView is told to
        // go to the note fragment.
        noteView?.jumpToNoteFragment()
    }

    override fun FailData() {
        dismissEmpty()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_learn).finishRefresh()
        // The retry action reloads with the loading placeholder shown.
        showEmpty(BaseSubstituteEnum.loadingFail) { reloadNet(false) }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_learn).visibility = View.GONE

    }

    override fun mContext(): Context?= mContext

    fun skuChange() {
        if (activity != null) {
            reloadNet(true)

            reddotShowOrNot(true)


        }

    }

    @Subscribe
    fun onXnEvent(messageinfo: NewMessageCounter) {
        //保存新消息数并刷新红点
        xnmessageNumber = messageinfo.newMessageNum
        // The count has just been replaced by the event. A stored detail default of 1 is reset to
        // 0 only when MainFragment's counter is zero. The default matters only while no value is
        // stored under the per-SKU key.
        if (MainFragment.xnmessageNumber == 0&&MessageConfig.XNMESSAGENUMDEFAULTDETAIL==1) {
            MessageConfig.XNMESSAGENUMDEFAULTDETAIL = 0
        }
        // Assigning through the preference delegate stores the count under XNMESSAGENUMDETAIL plus
        // the current SKU id, so each SKU keeps its own count. reddotShowOrNot reads it back from
        // there.
        var messagenum: Int by DelegatesExt.preference(mContext, MessageConfig.XNMESSAGENUMDETAIL + SkuHelper.SKU_ID_CURRENT, MessageConfig.XNMESSAGENUMDEFAULTDETAIL)
        messagenum = xnmessageNumber
        reddotShowOrNot(false)
    }

    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        reddotShowOrNot(false)
        skuChange()
    }

    fun reddotShowOrNot(isthroughSkuchange: Boolean) {
        // The stored per-SKU count overwrites the shared counter first, so the red dot follows the
        // stored value for the current SKU rather than the last event.
        var messagenum: Int by DelegatesExt.preference(mContext, MessageConfig.XNMESSAGENUMDETAIL + SkuHelper.SKU_ID_CURRENT, MessageConfig.XNMESSAGENUMDEFAULTDETAIL)
        xnmessageNumber = messagenum
        // On a VIP SKU the message icon and its red dot are hidden and the WeChat icon sits 15dp
        // from the edge. Otherwise it sits 51dp out, leaving room for the message icon.
        if (LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.SKU_ID_CURRENT)) {
            //如果是vip版本
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_learn)?.visibility = View.GONE//小能消息红点隐藏
            requireView().findViewById<SimpleDraweeView>(R.id.learn_tv_if_message)?.visibility = View.GONE
            val paramswx: RelativeLayout.LayoutParams = requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_learn).layoutParams as RelativeLayout.LayoutParams
            paramswx.setMargins(0, 0, ScreenUtil.dip2px(activity, 15f), 0)
            // Assigning layoutParams back requests a new layout; changing the margins alone does
            // not.
            requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_learn).layoutParams = paramswx

        } else {
            //如果不是vip版本
            requireView().findViewById<SimpleDraweeView>(R.id.learn_tv_if_message)?.let{
                it.visibility = View.VISIBLE
            }

            val paramswx: RelativeLayout.LayoutParams = requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_learn).layoutParams as RelativeLayout.LayoutParams
            paramswx.setMargins(0, 0, ScreenUtil.dip2px(activity, 51f), 0)
            requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_learn).layoutParams = paramswx


            if (xnmessageNumber > 0) {
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_learn)?.let{
                    it.visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_learn)?.let{
                    it.visibility = View.GONE
                }
            }

        }
        // The checker decides whether to show the prompt from the count and the per-SKU
        // XNMESSAGENUM key.
        val b:Boolean?=activity?.let{
            val checker= XnMessageChecker()
            checker.isneedShowXnMessage(
                it,
                xnmessageNumber,
                MessageConfig.XNMESSAGENUM + SkuHelper.SKU_ID_CURRENT
            )
        }

        if (b!!) {
            requireView().findViewById<TextView>(R.id.learn_fragment_xn_alert_tv_learn)?.visibility = View.VISIBLE /// 小能信息的提示
            // The prompt text never shows a count below 1. For example, 0 or -2 shows as 1; the
            // shared counter keeps its value.
            var shownNum = xnmessageNumber
            if (shownNum <= 0) {
                shownNum = 1
            }
            requireView().findViewById<TextView>(R.id.learn_fragment_xn_alert_tv_learn)?.let{
                it.text = getString(R.string.xn_messager_prefix) + shownNum + getString(R.string.xn_messager_suffix)
            }
        } else {
            requireView().findViewById<TextView>(R.id.learn_fragment_xn_alert_tv_learn)?.let{
                it.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On resume, only the daily price is refreshed, and only with a network. No cache is used
        // here.
        if (NetWorkUtils.hasNetWorkConection(context)) {//网络可用的情况下在resume的时候获取每日一价
            precenter?.getEveryPraceOnResume()
        }
    }

    override fun SuccessEveryPrace(everyData: HottestEverydayPriceInfo?) {
        if(everyData!=null){
            // A null result leaves the current daily price in place.
            adapter?.notifyEveryPrace(everyData)
            requireView().findViewById<RecyclerView>(R.id.RecyclerView_learnhome).scrollToPosition(0)
        }
    }

    override fun SuccessBookArea(textbookAreaInfo: TextbookAreaInfo?) {

        if(textbookAreaInfo!=null){
            adapter?.notifyBookArea(textbookAreaInfo)
        }

    }



    inner class WxClickObserver : Observer<Any> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(o: Any) {
            activity?.let {
                // The WeChat jump happens only from the dialog's callback.
                AppHelper.showAttentionWxDialog(it) {
                    AppHelper.jumpToWx(activity!!)
                }
            }
        }

        override fun onError(e: Throwable) {}

        override fun onComplete() {
        }

    }

    /**
     * After logout, the non-VIP layout is used regardless of SKU: message icon shown, WeChat icon
     * at 51dp, and the prompt hidden.
     */
    @Subscribe
    fun onLogoutSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {

        requireView().findViewById<SimpleDraweeView>(R.id.learn_tv_if_message)?.visibility = View.VISIBLE
        val paramswx: RelativeLayout.LayoutParams = requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_learn).layoutParams as RelativeLayout.LayoutParams
        paramswx.setMargins(0, 0, ScreenUtil.dip2px(activity, 51f), 0)
        requireView().findViewById<SimpleDraweeView>(R.id.tv_if_wx_learn).layoutParams = paramswx

        if (xnmessageNumber > 0) {
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_learn)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_reddot_xn_learn)?.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.learn_fragment_xn_alert_tv_learn)?.visibility = View.GONE


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * The jumper is kept until replaced and is invoked after each successful load.
     */
    fun setJumpToNoteView(noteView: NoteFragmentJumper) {
        this.noteView = noteView
    }

}
