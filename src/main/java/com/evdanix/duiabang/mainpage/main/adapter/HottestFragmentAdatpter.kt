/*
 * Binds a feed of three card kinds, an advert carousel, a live-class card and a daily-practice
 * card, into one RecyclerView list through a multi-type quick adapter. The constructor registers
 * one layout per negative type id from the companion object, and every bind goes from convert to
 * convertItem, which casts the item's content by its type and fills that card's views. The live
 * and practice cards attach click handlers, and practice cards that are waiting for a time may
 * start a repeating timer. Only one timer lives at a time because its handle is held in one shared
 * field, so the owner must call destroy when the list goes away.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiabang.R
import com.evdanix.duiabang.mainpage.main.DuiaScaleTransformer
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.luntan.voiceplay.IntervalTimer
import com.evdanix.livebundle.Args
import com.evdanix.openlive.bean.OpenLive
import com.facebook.drawee.view.SimpleDraweeView
import com.tmall.ultraviewpager.UltraViewPager
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

import unnamed.jumpLivingSDK
import unnamed.jumpZhiBoListActivity
import unnamed.LiveIdFilter
import unnamed.CommonUtils2
import unnamed.ViewClickHelper
import unnamed.LiveUtil

/**
 * The adapter gets its rows from datas, and each row's itemType picks a layout registered in init.
 * The context is used for string resources, page navigation and analytics events.
 */
class HottestFragmentAdatpter(val context: Activity, datas: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {
    /**
     * One handle is shared by all daily-practice rows. Each countdown bind disposes the previous
     * timer before storing the new one, so at most one timer runs, and it belongs to the row bound
     * most recently.
     */
    var timedispose: Disposable? = null
    /**
     * 1000 * 30 * 60 = 1,800,000. It is compared with differences of System.currentTimeMillis
     * values, so it is thirty minutes in milliseconds despite the name.
     */
    val thrirtyminitesSeconds: Int = 1000 * 30 * 60

    /**
     * Each type id (-1, -2, -3) is mapped to a layout. convertItem switches on these same ids, so
     * a new card kind needs an entry here and a matching branch there.
     */
    init {
        addItemType(HOTTEST_ADVERTISET, R.layout.main_adv_layout)
        addItemType(HOTTEST_LIVING, R.layout.main_living_layout)
        addItemType(HOTTEST_EVERYDAYPRISE, R.layout.main_everydayprise_layout)
    }

    /**
     * The base adapter calls this for every bind, including rebinding a recycled holder. All the
     * work is done in convertItem.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        convertItem(helper, item)
    }

    protected fun convertItem(
        helper: BaseViewHolder,
        entity: MultiItemEntity?
    ) {
        // The holder's view type comes from the layout registered for the item's type, so each
        // branch can rely on the view ids of its own layout.
        when (helper.getItemViewType()) {
        HOTTEST_ADVERTISET -> {//广告位
            if (entity != null) {
                // The scroll mode is set on every advert bind, before the code decides whether the
                // pager or the single image is shown.
                helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
                // This is an unchecked cast. The entity must be a TypedItem whose content is a
                // List of HottestAdvertiseInfo, or a ClassCastException is thrown here.
                val advlist = (entity as TypedItem<*>).content as List<HottestAdvertiseInfo>
                // Exactly one advert shows a static image and hides the pager. Any other size,
                // including zero, shows the pager instead, so advlist[0] is read only when it is
                // known to exist.
                if (advlist.size == 1) {
                    helper.itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_adv_one)?.visibility = View.VISIBLE
                    helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.visibility = View.GONE
                    helper.itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_adv_one)?.let {
                        FrescoApi.setImageURI(
                            it,
                            FrescoApi.getUriByNetUrl(
                                HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(
                                    advlist[0].adImgUrl
                                )
                            )
                        )
                    }
                    // The click listener gets the list wrapped in a Ref.ObjectRef holder, along
                    // with the holder and this adapter.
                    ViewClickHelper.clicks(
                        helper.itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_adv_one),
                        AdvClickListener(
                            Ref.ObjectRef<List<HottestAdvertiseInfo>>().apply { element = advlist },
                            helper,
                            this, helper, entity
                        )
                    )
                } else {
                    helper.itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_adv_one)?.visibility = View.GONE
                    helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.visibility = View.VISIBLE
                    Log.e(
                        "dizhi",
                        helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager).toString()
                    )
                }
                // These steps run in both cases, so the pager gets a new adapter on every bind
                // even when it is hidden. The settings are a 0.9f multi-screen ratio, an item
                // ratio of 1.0, auto-scroll every 3000 ms and infinite looping.
                val advadapter = HottesAdvPageAdapter(context, advlist)
                helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.adapter = advadapter
                helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.setMultiScreen(0.9f)
                helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.setItemRatio(1.0)
                helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.setAutoMeasureHeight(false)
                helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.setAutoScroll(3000)
                helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.setPageTransformer(
                    false,
                    DuiaScaleTransformer()
                )
                helper.itemView.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.setInfiniteLoop(true)
            }
        }
        HOTTEST_LIVING -> {//直播
            if (entity != null) {
                // The content must be a StatefulContent wrapping an OpenLive. statetype picks one
                // of four layouts; any other value matches no branch, and the recycled views keep
                // the text and visibility of their last bind.
                val statefulContent = (entity as TypedItem<*>).content as StatefulContent<*>
                val livinginfo = statefulContent.content as OpenLive
                val statetype = statefulContent.statetype

                when (statetype) {
                    1 -> {//可预约的直播
                        helper.itemView.findViewById<TextView>(R.id.tv_nodata)?.visibility = View.GONE
                        // This lookup has no null check, so the layout must contain these ids or
                        // binding throws.
                        helper.itemView.findViewById<TextView>(R.id.tv_yuyuenumber).visibility = View.VISIBLE

                        helper.itemView.findViewById<LinearLayout>(R.id.ll_living_diveder).visibility = View.VISIBLE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_time).visibility = View.VISIBLE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_name).visibility = View.VISIBLE
                        // The title is written only when it is non-null. Otherwise a recycled view
                        // keeps its old title.
                        helper.itemView.findViewById<TextView>(R.id.tv_living_name)?.let { its ->
                            livinginfo.title?.let {
                                helper.itemView.findViewById<TextView>(R.id.tv_living_name).text = it
                            }
                        }
                        helper.itemView.findViewById<TextView>(R.id.tv_living_time)?.let { its ->
                            if (!livinginfo.startTime.isNullOrEmpty() && !livinginfo.endTime.isNullOrEmpty()) {
                                helper.itemView.findViewById<TextView>(R.id.tv_living_time).text =
                                        livinginfo.startTime + " - " + livinginfo.endTime
                            }
                        }
                        helper.itemView.findViewById<TextView>(R.id.tv_yuyuenumber)?.let { tv ->
                            tv.text = livinginfo.subscribeNum.toString() + "人已预约"
                        }
                        // isSubscribe picks which of the two subscribe labels the state button
                        // shows.
                        if (livinginfo.isSubscribe) {
                            helper.itemView.findViewById<TextView>(R.id.tv_living_state).text =
                                    context.getString(R.string.zhibo_already_yuyue)
                        } else {
                            helper.itemView.findViewById<TextView>(R.id.tv_living_state).text =
                                    context.getString(R.string.zhibo_not_yuyue)
                        }
                        // In state 1 the button goes to SubscribeClickListener and the whole row
                        // goes to ZhiBoListClickListener, so tapping the button and tapping the
                        // card lead to different actions.
                        ViewClickHelper.clicks(
                            helper.itemView.findViewById<TextView>(R.id.tv_living_state),
                            SubscribeClickListener(Ref.ObjectRef<OpenLive>().apply { element = livinginfo }, helper, this, helper, entity)
                        )
                        ViewClickHelper.clicks(helper.itemView, ZhiBoListClickListener(helper, this, helper, entity))

                    }
                    // State 2 fills the same views as state 1. Only the button label and the two
                    // click listeners differ.
                    2 -> {//正在直播
                        helper.itemView.findViewById<TextView>(R.id.tv_nodata)?.visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tv_yuyuenumber).visibility = View.VISIBLE

                        helper.itemView.findViewById<LinearLayout>(R.id.ll_living_diveder).visibility = View.VISIBLE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_time).visibility = View.VISIBLE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_name).visibility = View.VISIBLE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_name)?.let { its ->
                            livinginfo.title?.let {
                                helper.itemView.findViewById<TextView>(R.id.tv_living_name).text = it
                            }
                        }
                        helper.itemView.findViewById<TextView>(R.id.tv_living_time)?.let { its ->
                            if (!livinginfo.startTime.isNullOrEmpty() && !livinginfo.endTime.isNullOrEmpty()) {
                                helper.itemView.findViewById<TextView>(R.id.tv_living_time).text =
                                        livinginfo.startTime + " - " + livinginfo.endTime
                            }
                        }
                        helper.itemView.findViewById<TextView>(R.id.tv_yuyuenumber)?.let { tv ->
                            tv.text = livinginfo.subscribeNum.toString() + "人已预约"
                        }
                        helper.itemView.findViewById<TextView>(R.id.tv_living_state).text =
                                context.getString(R.string.zhiboing)
                        // The button and the row get different live-entry listeners, each holding
                        // its own Ref.ObjectRef holding the same OpenLive.
                        ViewClickHelper.clicks(
                            helper.itemView.findViewById<TextView>(R.id.tv_living_state),
                            LiveEntryContextClick(Ref.ObjectRef<OpenLive>().apply { element = livinginfo }, helper, this, helper, entity)
                        )
                        ViewClickHelper.clicks(helper.itemView, LiveEntryClick(Ref.ObjectRef<OpenLive>().apply { element = livinginfo }, helper, this, helper, entity))
                    }
                    // States 3 and 4 hide the name, time, divider and subscriber count and show
                    // tv_nodata with a message. Their only difference is the label on the state
                    // button; both send every click to ZhiBoListClickListener.
                    3 -> {//木有直播
                        helper.itemView.findViewById<TextView>(R.id.tv_nodata)?.run {
                            visibility = View.VISIBLE
                            text = "暂无直播哦"
                        }
                        helper.itemView.findViewById<TextView>(R.id.tv_yuyuenumber).visibility = View.GONE
                        helper.itemView.findViewById<LinearLayout>(R.id.ll_living_diveder).visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_time).visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_name).visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_state).text = "看回放"
                        ViewClickHelper.clicks(
                            helper.itemView.findViewById<TextView>(R.id.tv_living_state),
                            ZhiBoListClickListener(helper, this, helper, entity)
                        )
                        ViewClickHelper.clicks(helper.itemView, ZhiBoListClickListener(helper, this, helper, entity))
                    }
                    4 -> {//近期直播
                        helper.itemView.findViewById<TextView>(R.id.tv_nodata)?.run {
                            visibility = View.VISIBLE
                            text = "直播老师备课中～先去复习吧"
                        }
                        helper.itemView.findViewById<TextView>(R.id.tv_yuyuenumber).visibility = View.GONE
                        helper.itemView.findViewById<LinearLayout>(R.id.ll_living_diveder).visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_time).visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_name).visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tv_living_state).text = "近期直播"
                        ViewClickHelper.clicks(
                            helper.itemView.findViewById<TextView>(R.id.tv_living_state),
                            ZhiBoListClickListener(helper, this, helper, entity)
                        )
                        ViewClickHelper.clicks(helper.itemView, ZhiBoListClickListener(helper, this, helper, entity))
                    }
                }
                // The cover image is loaded for every state. It is skipped when livePicUrl is
                // null, and the URL first goes through checkTuUrlIsCompleteAlsoCompletion.
                helper.itemView.findViewById<SimpleDraweeView>(R.id.sdv_living_log)?.let { view ->
                    livinginfo.livePicUrl?.let { url ->
                        FrescoApi.setImageURI(
                            view,
                            FrescoApi.getUriByNetUrl(
                                HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(
                                    url
                                )
                            )
                        )
                    }
                }
            }
        }
        HOTTEST_EVERYDAYPRISE -> {//每日一练
            if (entity != null) {
                // This is an unchecked cast; the content must be a HottestEverydayPriceInfo.
                val hottesteverydaypriseinfo = (entity as TypedItem<*>).content as HottestEverydayPriceInfo
                hottesteverydaypriseinfo.title?.run {
                    helper.itemView.findViewById<TextView>(R.id.tv_everyprise_tip)?.text = this@run
                }
                helper.itemView.findViewById<TextView>(R.id.tv_everyprise_time)?.text =
                        "每日一练" + "  " + CommonUtils2.getTimeYYmmDDBySeconds(hottesteverydaypriseinfo.beginDate)
                helper.itemView.findViewById<TextView>(R.id.tv_everyprise_reward)?.text = "前20名可获得" + hottesteverydaypriseinfo.mon + "积分"
                // When data is null the run block below is skipped, so this is the only state set
                // for the row. Across this branch, isSelected is true exactly where a click
                // handler is attached and false where the row is waiting on a timer.
                if (hottesteverydaypriseinfo.data == null) {//没有每日一练数据时显示未开始
                    helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = true
                    helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = context.getString(R.string.main_everydayprise_nostart)
                    ViewClickHelper.clicks(
                        helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state),
                        EverydayPriseClickListener(this, helper, entity)
                    )
                }
                hottesteverydaypriseinfo.data?.run {//如果data有数据
                    val everyday = this@run
                    // The state is chosen by the string value of g: "100", "0", null, or anything
                    // else.
                    when (everyday.g) {
                        "100" -> if (hottesteverydaypriseinfo.reportTime - System.currentTimeMillis() <= 0) {
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = context.getString(R.string.main_everydayprise_finished)
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = true
                            ViewClickHelper.clicks(
                                helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state),
                                EventTikuClickListener(hottesteverydaypriseinfo, helper, this@HottestFragmentAdatpter, helper, entity)
                            )
                        } else {
                            // Here the difference is already positive. Outside 1..1,800,000 means
                            // more than thirty minutes remain, so a fixed text is shown instead of
                            // a count.
                            if (hottesteverydaypriseinfo.reportTime - System.currentTimeMillis() !in 1..thrirtyminitesSeconds) {
                                helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = "" + "暂未公布答案"
                            } else {
                                // This is whole minutes rounded up by adding one. A difference of
                                // 125,000 ms gives 125,000 / 60,000 = 2, plus 1, for 3 minutes;
                                // exactly 60,000 ms gives 2 minutes.
                                helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = ((hottesteverydaypriseinfo.reportTime - System.currentTimeMillis()) / (60 * 1000) + 1).toString() + "分钟后公布答案"
                            }
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = false
                            // The listener is cleared so that a handler attached by an earlier
                            // bind of this recycled view does not stay active while the row is
                            // waiting.
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).setOnClickListener(null)
                            // The previous timer must be disposed before the field is overwritten.
                            // Otherwise its handle is lost and it keeps firing with no way to stop
                            // it.
                            timedispose?.dispose()
                            // The action is re-run every 10,000 ms with this row's info and
                            // holder, which lets the countdown text change after bind.
                            timedispose = IntervalTimer.interval(
                                10 * 1000L,
                                EverydayPriceFinishedAction(hottesteverydaypriseinfo, helper, this@HottestFragmentAdatpter, helper, entity)
                            )
                        }
                        "0" -> {
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = true
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = context.getString(R.string.main_everydayprise_nostart)
                            ViewClickHelper.clicks(
                                helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state),
                                PriceTikuClickListener(everyday, hottesteverydaypriseinfo, helper, this@HottestFragmentAdatpter, helper, entity)
                            )
                        }
                        // A null g is split on beginTime. Before the start, the start time plus
                        // the start suffix is shown and a one-second timer is started; after it,
                        // the row opens the question bank.
                        null -> if (hottesteverydaypriseinfo.beginTime > System.currentTimeMillis()) {//开始时间未到，显示开始时间并定时刷新
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = false
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = CommonUtils2.getHandMByMilliseconds(hottesteverydaypriseinfo.beginTime) + "开始"
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).setOnClickListener(null)
                            // This disposes the old timer for the same reason as the countdown
                            // branch, because both branches share timedispose.
                            timedispose?.dispose()
                            timedispose = IntervalTimer.interval(
                                1000,
                                EverydayPriceNotStartedAction(hottesteverydaypriseinfo, helper, this@HottestFragmentAdatpter, helper, entity)
                            )
                        } else {//已过开始时间
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = true
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = context.getString(R.string.main_everydayprise_nostart)
                            ViewClickHelper.clicks(
                                helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state),
                                ToTikuClickListener()
                            )
                        }
                        else -> {
                            // Any g value other than "100", "0" or null lands here and shows the
                            // started-but-unfinished label.
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = true
                            helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = context.getString(R.string.main_everydayprise_startednotfinishi)
                            ViewClickHelper.clicks(
                                helper.itemView.findViewById<TextView>(R.id.tv_everyprise_state),
                                ToTikuClickListener()
                            )
                        }
                    }
                }
            }
            // This sits outside the null check, so the entry link is wired on every daily-practice
            // bind, even when entity is null.
            ViewClickHelper.clicks(
                helper.itemView.findViewById<LinearLayout>(R.id.ll_transenter),
                LoginTikuClickListener(helper, this, helper, entity)
            )
        }
        else -> Unit
        }
    }

    /**
     * 点击直播
     *
     * @param video
     */
    fun clickzhibolayout(video: OpenLive) {
        // A states value of 0 fires an analytics event and calls jumpLivingSDK. The event id is
        // GROUP_ID followed by "zhibo" and a tab character. Any other value calls
        // jumpZhiBoListActivity.
        if (video.states == 0) {
            MobclickAgent.onEvent(context,SkuHelper.GROUP_ID.toString() + "zhibo\t")
            // The live id passed here comes from LiveIdFilter.filterLiveId rather than straight
            // from the OpenLive.
            jumpLivingSDK(
                context,
                video.startTime,
                video.endTime,
                LiveIdFilter.filterLiveId(video),
                video.id,
                video.title,
                video.operatorCompany
            )
        } else {
            jumpZhiBoListActivity(context)
        }
    }

    /**
     * 做直播预约
     * @param videoinfo
     * @param itemview
     */
    fun clickZhiBoBt(videoinfo: OpenLive, itemview: View) {
        // The item view is wrapped in a LivingStateListener, which is handed to
        // LiveUtil.subscribeLiving together with the live info.
        LiveUtil.subscribeLiving(
            videoinfo,
            LivingStateListener(itemview)
        )
    }

    /**
     * 进直播SDK需要传递的参数：开始时间、结束时间、直播ID、用户及sku信息等
     *
     * @param livinginfo
     * @return
     */
    fun conver2Bundle(livinginfo: OpenLive): Bundle {
        // The key strings are the contract with whatever reads this Bundle, so renaming any key
        // changes what the reader finds.
        val bundle = Bundle()
        bundle.putString("startTime", livinginfo.startTime)
        bundle.putString("endTime", livinginfo.endTime)
        bundle.putString("liveId", livinginfo.liveId)
        bundle.putString("title", livinginfo.title)
        bundle.putInt("id", livinginfo.id)
        bundle.putInt("livetype", livinginfo.operatorCompany)
        // A missing user or missing picture becomes an empty string, so the key is always present.
        val userImage = LoginUserInfoHelper.getInstance().userInfo?.picUrl?:""
        bundle.putString("userImage", userImage)
        val username = LoginUserInfoHelper.getInstance().userInfo?.username?:""
        bundle.putString("username", username)
        bundle.putString("skuNmae", SkuHelper.SKU_NAME)
        bundle.putInt("userId", UserHelper.USERID)
        // The SKU and user ids are read from the global helpers at call time, not taken from
        // livinginfo.
        bundle.putInt("skuId", SkuHelper.SKU_ID_CURRENT)
        bundle.putString(Args.ENV, ApiEnvHelper.API_ENV)
        bundle.putString("teacherId", livinginfo.authorityUserId)
        // The VIP flag is checked against the current SKU id, the same value that is stored under
        // skuId.
        bundle.putBoolean(
            "isSkuvip",
            LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.SKU_ID_CURRENT)
        )
        return bundle
    }


    /**
     * This disposes whichever timer was started last. Because the field is shared, one call covers
     * all rows, but the handle itself is not cleared afterwards.
     */
    fun destroy() {
        timedispose?.run {
            timedispose?.dispose()
        }
    }

    /**
     * The ids are negative so they stay apart from any non-negative item types. They are private
     * with Java-style getters, so outside code builds items with matching types through these
     * getters.
     */
    companion object {
        private var HOTTEST_ADVERTISET = -1
        private var HOTTEST_LIVING = -2
        private var HOTTEST_EVERYDAYPRISE = -3

        fun getHOTTEST_ADVERTISET(): Int {
            return HOTTEST_ADVERTISET
        }

        fun getHOTTEST_LIVING(): Int {
            return HOTTEST_LIVING
        }

        fun getHOTTEST_EVERYDAYPRISE(): Int {
            return HOTTEST_EVERYDAYPRISE
        }
    }
}
