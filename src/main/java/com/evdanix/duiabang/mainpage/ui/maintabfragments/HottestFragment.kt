/*
 * Builds a scrolling home feed out of several presenter callbacks that all write into the shared
 * datas list. getHottestAdvertise clears datas and seeds it with the advert carousel.
 * getZhiListInfo and getEverydayPrise append their items, and getOtherForum then attaches or
 * refreshes the adapter and loads the two forum lists below it. The companion flags isToTiku and
 * isTozhibolist make onResume re-request a single section and swap that item in place instead of
 * rebuilding everything. Pull-to-refresh, login, logout and join events restart the whole round. A
 * hover button, shown only when the online config value is "true", opens a cached popup for a
 * separately loaded advert.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.RefreshHottestAdvert
import com.evdanix.duiabang.bean.ShopBean
import com.evdanix.duiabang.mainpage.main.adapter.HottestFragmentAdatpter
import com.evdanix.duiabang.mainpage.main.adapter.StatefulContent
import com.evdanix.duiabang.mainpage.main.adapter.TypedItem
import com.evdanix.duiabang.mainpage.main.presenter.HottestPresenterImpl
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.getIndex
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.duiabang_core.view.FullyLinearLayoutManager
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.openlive.bean.OpenLive
import com.facebook.drawee.view.SimpleDraweeView
import com.hss01248.dialog.d
import com.jakewharton.rxbinding2.view.RxView
import com.lidroid.xutils.util.ToastUtil
import com.tmall.ultraviewpager.UltraViewPager
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_hottest.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import unnamed.HomeView
import unnamed.MdAlertDialog
import unnamed.mineFragmentAdvToDetail

/**
 * Desc：热点fragment
 */
class HottestFragment : BaseFragment(), HomeView {
    /**
     * Collects the subscriptions handed in through addDisposable; it is cleared on every
     * pull-to-refresh and in onDestroyView, so requests from an older round stop delivering into
     * datas.
     */
    val mDisposables: CompositeDisposable = CompositeDisposable()

    override fun addDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }


    /** 热点fragment的presenter*/
    private val presenterLazy = lazy { HottestPresenterImpl(mContext, this as HomeView) }
    /**
     * Created on first access, so mContext is read at that moment rather than when the fragment is
     * constructed.
     */
    val hottestfragmentpresenter by presenterLazy

    /**
     * Built once on the first hover click and reused; later clicks only reload its image and show
     * it again.
     */
    var dialog: MdAlertDialog? = null
    /**
     * Holder of adapter position 0, saved in onPause so that onResume can restart the carousel's
     * auto scroll; it stays null until the first pause.
     */
    var viewHolder: BaseViewHolder? = null
    /**
     * True only when the last advert list had more than one entry; both pause and resume skip
     * carousel handling otherwise.
     */
    var isneedcancelscroll = false
    /**
     * False until getOtherForum has run once; afterwards getOtherForum takes its chained-refresh
     * path.
     */
    var isInitForumListRv = false
    /**
     * Set by onSkuChange; while set, getOtherForum replaces the main adapter instead of only
     * notifying it.
     */
    var isthroughskuChange = false
    var shopBean: ShopBean? = null
    override fun setLayoutRes() = R.layout.fragment_hottest

    companion object {
        /**
         * Shared by every instance of the fragment; onCreate resets both flags, and onResume reads
         * them to re-request only the price section or only the live section.
         */
        var isToTiku: Boolean = false //是否去题库EveryPrice

        var isTozhibolist = false //是否去直播
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both flags are reset before super.onCreate, so a stale value from an earlier instance
        // cannot trigger a partial reload.
        isToTiku = false
        isTozhibolist = false
        super.onCreate(savedInstanceState)
    }

    override fun click(view: View) {

    }

    var hottestadvertInfo: HottestAdvertiseInfo? = null
    var allowHide = false
    /**
     * Delivered on the main thread; only the hover advert is reloaded, and only when the event
     * allows it, while the feed itself is left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshAdvertMessage(pair: RefreshHottestAdvert) {
        if (pair.allowRefresh) {
            hottestfragmentpresenter.getHottestAdvert(this)
        }
    }

    var hottestfragment_pic_sus_pop: SimpleDraweeView? = null
    override fun handleView() {
        intLister()
        rcv_hottest?.layoutManager = FullyLinearLayoutManager(mContext)
        item_hottestfragment_top3?.layoutManager = FullyLinearLayoutManager(mContext)
        item_hottestfragment_otherforum?.layoutManager = FullyLinearLayoutManager(mContext)
        // Nested scrolling is turned off on all three lists so that they scroll with the outer
        // slv_hottest view instead of on their own.
        rcv_hottest?.isNestedScrollingEnabled = false
        item_hottestfragment_top3?.isNestedScrollingEnabled = false
        item_hottestfragment_top3?.isFocusableInTouchMode = false
        item_hottestfragment_otherforum?.isNestedScrollingEnabled = false
        item_hottestfragment_otherforum?.isFocusableInTouchMode = false
        // Auto load-more is off, so more forum posts load only on an explicit pull-up.
        hottestfragment_srl?.setEnableAutoLoadMore(false)
        hottestfragment_srl?.setOnRefreshListener {
            if (NetWorkUtils.hasNetWorkConection(context)) {
                // Drops any in-flight requests of the previous round before a new round starts
                // refilling datas.
                mDisposables.clear()
                hottestfragment_srl.setNoMoreData(false)
                hottestfragmentpresenter.getHottestAdvertise(this)
            } else {
                ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                hottestfragment_srl.finishRefresh(false)
            }
        }
        hottestfragment_srl?.setOnLoadMoreListener {
            // The callback distinguishes two cases: null means the end was reached, so further
            // load-more is disabled; an empty list only shows a no-more-data toast. In both cases
            // the load-more spinner is finished.
            item_hottestfragment_otherforum?.pullDownLoadMore { allDataLoad ->
                if (allDataLoad == null) {
                    hottestfragment_srl.setNoMoreData(true)
                }
                if (allDataLoad != null && allDataLoad.isEmpty()) {
                    ToastUtil.showToast(context, getString(R.string.duia_base_no_more_data))
                }
                hottestfragment_srl.finishLoadMore()
            }
        }
        // Loads the hover advert independently of the feed; the result arrives in getAdvertInfo.
        hottestfragmentpresenter.getHottestAdvert(this)
        val configParams = OnlineConfigAgent.getInstance().getConfigParams(context, "FrontPage_HoverButton")
        // Any value other than "true" leaves the button with the visibility set in its layout.
        if (configParams.equals("true")) {
             hottestfragment_pop.setVisibility(View.VISIBLE)
        }
    }

    fun intLister() {
        // Checks run in order: no network gives a toast, no advert loaded gives a coming-soon
        // toast, no login opens the login screen, and only then is the popup shown.
        hottestfragment_pop.setOnClickListener {
            if (!NetWorkUtils.hasNetWorkConection(activity)) {
                Toast.makeText(context, "当前网络不可用，请检查网络并重试", Toast.LENGTH_SHORT).show()
            } else if (hottestadvertInfo == null) {
                Toast.makeText(context, "即将上线，敬请期待", Toast.LENGTH_SHORT).show()
            } else {
                if (LoginUserInfoHelper.getInstance().isLogin) {
                    if (dialog == null) {
                        val view = View.inflate(activity, R.layout.view_hottest_popup, null) as ViewGroup
                        dialog = d.buildCustom(view, Gravity.CENTER)
                        dialog!!.setBackground(R.color.transenter)
                        dialog!!.cancelable = true
                        hottestfragment_pic_sus_pop = view.findViewById(R.id.hottestfragment_pic_sus_pop)
                        // The back view only dismisses the dialog, so the cached dialog can be
                        // shown again later.
                        view.findViewById<SimpleDraweeView>(R.id.hottestfragment_pic_sus_pop_back).setOnClickListener {
                            dialog!!.alertDialog.dismiss()
                        }
                        FrescoApi.setImageURI(
                                hottestfragment_pic_sus_pop as SimpleDraweeView,
                                Uri.parse(
                                        HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(
                                                hottestadvertInfo?.adImgUrl
                                        )
                                )
                        )
                        // Network and login are checked again here because either can change while
                        // the popup is open. allowHide makes the next onResume hide the soft
                        // keyboard once the user returns from the advert detail.
                        hottestfragment_pic_sus_pop!!.setOnClickListener {
                            if (!NetWorkUtils.hasNetWorkConection(activity)) {
                                Toast.makeText(context, "当前网络不可用，请检查网络并重试", Toast.LENGTH_SHORT).show()
                                dialog!!.alertDialog.dismiss()
                            } else {
                                if (LoginUserInfoHelper.getInstance().isLogin) {
                                    if (null != hottestadvertInfo) {
                                        mineFragmentAdvToDetail(mContext, hottestadvertInfo!!)
                                    }
                                    allowHide = true
                                } else {
                                    UserHelper.startDuiaLoginActivity(mContext, "", "")
                                }
                                dialog!!.alertDialog.dismiss()
                            }
                        }
                        dialog!!.show()
                    } else {
                        // The image is reloaded on reuse because a later getAdvertInfo may have
                        // replaced hottestadvertInfo since the dialog was built.
                        FrescoApi.setImageURI(
                                hottestfragment_pic_sus_pop as SimpleDraweeView,
                                Uri.parse(
                                        HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(
                                                hottestadvertInfo?.adImgUrl
                                        )
                                )
                        )
                        dialog!!.show()
                    }
                } else {
                    UserHelper.startDuiaLoginActivity(activity!!)
                }
            }
        }
    }

    /**
     * A null resInfo sends later hover clicks to the coming-soon toast.
     */
    override fun getAdvertInfo(advertInfo: BaseModle<HottestAdvertiseInfo>) {
        hottestadvertInfo = advertInfo.resInfo
    }

    var hottestfragmentadapter: HottestFragmentAdatpter? = null
    /**
     * Starts a fresh feed round by clearing datas. The whole advert list becomes one carousel
     * item, and its size decides auto scrolling: with 3 adverts isneedcancelscroll becomes true,
     * with 1 it becomes false.
     */
    override fun getHottestAdvertise(advlists: BaseModle<List<HottestAdvertiseInfo>>) {
        datas.clear()
        if (!(advlists.resInfo as List<HottestAdvertiseInfo>).isEmpty()) {
            isneedcancelscroll = (advlists.resInfo as List<HottestAdvertiseInfo>).size > 1
            advlists.resInfo?.let {
                datas.add(TypedItem(HottestFragmentAdatpter.getHOTTEST_ADVERTISET(), it))
            }
        }
    }


    var datas = ArrayList<MultiItemEntity>()
    /**
     * Has two modes. After a return from the question bank, the last item is replaced: datas
     * [advert, live, price] drops price and appends the fresh one, followed by a notify. Otherwise
     * the item is appended and the round is finished through getOtherForum.
     */
    override fun getEverydayPrise(everydayprise: BaseModle<HottestEverydayPriceInfo>) {
        if (isToTiku) {
            everydayprise.resInfo?.let {
                if (datas.size > 0) {
                    datas.removeAt(datas.size - 1)
                }
                datas.add(TypedItem(HottestFragmentAdatpter.getHOTTEST_EVERYDAYPRISE(), it))
                hottestfragmentadapter?.notifyDataSetChanged()
                // The flag is cleared only when resInfo was non-null, so an empty reply leaves the
                // next onResume asking again.
                isToTiku = false
            }
        } else {
            everydayprise.resInfo?.let {
                datas.add(TypedItem(HottestFragmentAdatpter.getHOTTEST_EVERYDAYPRISE(), it))
            }
            dismissEmpty()
            getOtherForum()
            dismissLodding()
        }
    }

    override fun getZhiListInfo(zhiboinfo: OpenLive?, statetype: Int) {
        // Refresh is turned back on here after onResume disabled it for the live-only request.
        hottestfragment_srl?.setEnableRefresh(true)
        if (isTozhibolist) {
            isTozhibolist = false
            // A state type of 5 never adds or replaces a live item, in either mode.
            if (statetype != 5) {
                if (zhiboinfo != null) {
                    val count = datas.size
                    // Remove-then-insert at the same index keeps the list size unchanged, so the
                    // loop bound taken before the loop stays valid while the live item is swapped
                    // in place.
                    for (i in 0 until count) {
                        if (datas[i].itemType == HottestFragmentAdatpter.getHOTTEST_LIVING()) {
                            datas.removeAt(i)
                            datas.add(i, TypedItem(HottestFragmentAdatpter.getHOTTEST_LIVING(), StatefulContent(zhiboinfo, statetype)))
                            hottestfragmentadapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else {
            if (statetype != 5) {
                if (zhiboinfo != null) {
                    datas.add(TypedItem(HottestFragmentAdatpter.getHOTTEST_LIVING(), StatefulContent(zhiboinfo!!, statetype)))
                }
            }
        }
    }

    override fun showLodding() {

    }

    override fun dismissLodding() {

    }

    override fun mContext(): Context {
        return mContext
    }

    override fun showToast(toastString: String) {
        DuiaToastUtil.show(context, toastString)
    }

    override fun onPause() {
        super.onPause()
        if (isneedcancelscroll) {
            // Position 0 is where getHottestAdvertise puts the carousel; the cast yields null if a
            // different holder sits there, and the stop then does nothing.
            viewHolder = rcv_hottest.findViewHolderForAdapterPosition(0) as? BaseViewHolder
            viewHolder?.itemView?.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.disableAutoScroll()
        }
    }

    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        // Login, logout and joining an activity each rebuild the whole feed, because the content
        // of the sections can depend on the user.
        hottestfragmentpresenter.getHottestAdvertise(this)
    }

    @Subscribe
    fun onloginOutSuccessEvent(outloginSuccess: OutLoginSuccessEvent) {
        hottestfragmentpresenter.getHottestAdvertise(this)
    }

    @Subscribe
    fun onEventBusJoinHuoDongSuccess(joinSuccess: EventBusJoinHuoDongSuccess) {
        hottestfragmentpresenter.getHottestAdvertise(this)
    }

    override fun onResume() {
        super.onResume()
        if (isneedcancelscroll) {
            // Restarts the carousel with a 3000 ms interval, using the holder saved during the
            // last pause.
            viewHolder?.itemView?.findViewById<UltraViewPager>(R.id.main_advertise_viewpager)?.setAutoScroll(3000)
        }
        if (isToTiku) {
            hottestfragmentpresenter.getEverydayPrise(UserHelper.getUSERID(), this)
        }
        if (isTozhibolist) {
            // Pull-to-refresh stays disabled while the live-only request is in flight, so a full
            // rebuild cannot race the in-place swap done in getZhiListInfo.
            hottestfragment_srl?.setEnableRefresh(false)
            activity?.let {
                hottestfragmentpresenter.getZhiboData(it, 1, this)
            }
        }
        if (allowHide) {
            // Runs once after the popup led to the advert detail; allowHide is cleared so that
            // later resumes leave the keyboard alone.
            val inputMethodManager: InputMethodManager? = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
            allowHide = false
        }
    }

    /**No net*/
    override fun showNoNetPlaceholder(throwable: Throwable) {
        // Branches on the index that getIndex reports for the throwable. Index 1 empties datas.
        // Index 2 clears the live flag, so a later live result is appended instead of swapped.
        // Index 3 still loads the forums unless only the price section was being reloaded, stops
        // the spinner and shows a no-network placeholder whose retry calls business.
        when (throwable.getIndex()) {
            1 -> datas.clear()
            2 -> isTozhibolist = false
            3 -> {
                if (!isToTiku) getOtherForum()
                hottestfragment_srl.finishRefresh()
                showEmpty(BaseSubstituteEnum.noNet){
                    business()
                }
                dismissLodding()
            }
        }
    }

    /**No data*/
    override fun showNoDataPlaceholder(throwable: Throwable) {
        // Handles the same three indices as the no-network case but shows no placeholder; the
        // refresh spinner is finished whatever the index.
        when (throwable.getIndex()) {
            1 -> datas.clear()
            2 -> isTozhibolist = false
            3 -> {
                if (!isToTiku) getOtherForum()
                dismissLodding()
            }
        }
        hottestfragment_srl.finishRefresh()
    }

    /**Other wrong*/
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
    }

    /**Wrong state*/
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        // Each of the three indices ends on the no-network placeholder with business as its retry,
        // after the same per-index cleanup used in the other handlers.
        when (throwable.getIndex()) {
            1 -> {
                datas.clear()
                showEmpty(BaseSubstituteEnum.noNet){
                    business()
                }
            }
            2 ->{
                isTozhibolist = false
                showEmpty(BaseSubstituteEnum.noNet){
                    business()
                }
            }
            3 -> {
                if (!isToTiku) getOtherForum()
                showEmpty(BaseSubstituteEnum.noNet){
                    business()
                }
                dismissLodding()
            }
        }

    }

    /**
     * Scrolls back to the top and marks the forum lists as not initialised, so the rebuilt round
     * goes through the setup branch of getOtherForum and recreates the main adapter.
     */
    fun onSkuChange() {
        isthroughskuChange = true
        isInitForumListRv = false
        if (slv_hottest != null) {
            slv_hottest.scrollTo(0, 0)
        }
        hottestfragmentpresenter.getHottestAdvertise(this)
    }

    /** Refreshes the main list and both forum lists, setting them up on first use. */
    fun getOtherForum() {
        // Once set up, the two forum lists refresh one after the other, top three first. Only when
        // both are done is the spinner stopped and the main adapter notified, or created if it is
        // still missing.
        if (isInitForumListRv) {
            item_hottestfragment_top3.pullRefresh {
                item_hottestfragment_otherforum.pullRefresh {
                    hottestfragment_srl.finishRefresh()
                    if (hottestfragmentadapter != null) {
                        hottestfragmentadapter?.notifyDataSetChanged()
                    } else {
                        hottestfragmentadapter = activity?.let { HottestFragmentAdatpter(it as Activity, datas) }
                        rcv_hottest?.adapter = hottestfragmentadapter
                    }
                }
            }
        } else {
            if (hottestfragmentadapter != null) {
                if (isthroughskuChange) {
                    // The old adapter is destroyed and a new one is bound after a product change,
                    // so no rows from the previous product are reused.
                    hottestfragmentadapter?.destroy()
                    hottestfragmentadapter = activity?.let {
                        HottestFragmentAdatpter(
                                it,
                                datas
                        )
                    }
                    rcv_hottest?.adapter = hottestfragmentadapter
                } else {
                    hottestfragmentadapter?.notifyDataSetChanged()
                }
            } else {
                hottestfragmentadapter = activity?.let { HottestFragmentAdatpter(it as Activity, datas) }
                rcv_hottest?.adapter = hottestfragmentadapter
            }
            // Each forum list is set up and started when it has no adapter yet, and only
            // pull-refreshed when it has one; the other-forum list is always handled after the
            // top-three list has finished.
            if (item_hottestfragment_top3?.adapter != null) {
                item_hottestfragment_top3.pullRefresh {
                    if (item_hottestfragment_otherforum?.adapter != null) {
                        item_hottestfragment_otherforum.pullRefresh {

                        }
                    } else {
                        item_hottestfragment_otherforum.initForumListRV(this@HottestFragment)
                        item_hottestfragment_otherforum.startLoad() {
                        }
                    }
                }
            } else {
                item_hottestfragment_top3.initForumListRV(this)
                item_hottestfragment_top3.startLoad {
                    if (item_hottestfragment_otherforum.adapter != null) {
                        item_hottestfragment_otherforum.pullRefresh {
                        }
                    } else {
                        item_hottestfragment_otherforum.initForumListRV(this@HottestFragment)
                        item_hottestfragment_otherforum.startLoad() {
                        }
                    }
                }
            }
        }
        // Set on every call, so every call after the first takes the chained-refresh path until
        // onSkuChange clears it.
        isInitForumListRv = true
    }

    override fun getShopEntrance(shopBean: ShopBean?) {
        // A null bean hides the shop entrance completely.
        if (shopBean == null) {
            sdv_shopentrance.setVisibility(View.GONE)
        }else{
            sdv_shopentrance.setVisibility(View.VISIBLE)
            if (shopBean.picUrl != null) {
                sdv_shopentrance.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(shopBean.picUrl))
            }
            // Only the first click in each 1000 ms window passes. It sends a broadcast whose
            // action is built from the package name, restricted to this app's own package, and
            // click errors go to ClickErrorConsumer.
            RxView.clicks(sdv_shopentrance).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(Consumer {
                        val skuGoodsIntent = Intent()
                        skuGoodsIntent.setAction("${mContext.packageName}" + ".topicdetail.ad.open.goodslist")
                        skuGoodsIntent.setPackage(mContext.packageName)
                        mContext.sendBroadcast(skuGoodsIntent)
                    }, ClickErrorConsumer.instance)
        }
    }

    /**
     * Retry target of every placeholder; it restarts the full feed round from the advert request.
     */
    override fun business() {
        hottestfragmentpresenter.getHottestAdvertise(this)

    }

    /**
     * Logs every click-stream error. In non-release builds it throws the error again so that it
     * surfaces, while in release builds the error is swallowed after logging. A single shared
     * instance is used.
     */
    private class ClickErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Log.printErrStackTrace("ClickView", throwable, "UTF-8", "")
            if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                throw throwable
            }
        }

        companion object {
            val instance = ClickErrorConsumer()
        }
    }

    override fun onDestroyView() {
        // The forum lists are torn down and pending requests cleared before super, while the
        // synthetic view references still resolve.
        item_hottestfragment_top3?.onDestroy()
        item_hottestfragment_otherforum?.onDestroy()
        mDisposables.clear()
        super.onDestroyView()
    }
}
