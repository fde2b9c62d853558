/*
 * Runs the forum home screen: a refresh layout wraps a main topic list, and a separately inflated
 * header holds a horizontal label filter list, a top-three list, a search box and an ad image.
 * handleView inflates that header and fills the lateinit fields, and business then wires refresh,
 * load-more and search clicks to the presenter, so business needs handleView to have run first.
 * The presenter is given this fragment as its view and can reach the public methods below to fill
 * labels, ads and the no-more-data state. onRefreshNum is the shared state that picks between the
 * full first load and a pull refresh. It is reset when the view is destroyed.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.SkuChangeEvent
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.precenter.ForumHomePresenter
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.label.view.FiltrateLabelAdapter
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.ViewClickHelper

/**
 * 社区首页面
 */
class ForumHomePageFragment : BaseFragment(), ForumQiuZhuView {
    /**
     * Takes no arguments, so every instance starts with the same empty state.
     */
    companion object {
        fun newInstance(): ForumHomePageFragment = ForumHomePageFragment()
    }

    /**
     * These header views are assigned only in handleView, from headerView rather than from the
     * fragment's own view; reading them earlier throws.
     */
    lateinit var sq_item_fragment_forum_main_page_label_list_rv: androidx.recyclerview.widget.RecyclerView
    lateinit var sq_item_fragment_forum_main_page_top3_list_rv: ForumListRV
    lateinit var sq_item_fragment_forum_main_page_search_view: FrameLayout
    lateinit var luntan_ad_sdv: SimpleDraweeView
    lateinit var luntan_ad_sdv_line: View
    lateinit var headerView: View
    /**
     * Created with the fragment, not the view, so one presenter serves every view this fragment
     * inflates.
     */
    private val presenter: ForumHomePresenter = ForumHomePresenter(this)
    //标签过滤器
    private var labelAdapter: FiltrateLabelAdapter? = null
    /**
     * Counts refreshes issued with a network connection. Zero means the next refresh does the full
     * first load, and any other value means a pull refresh. The full first load counts only once it
     * succeeds; a pull refresh counts when its request is sent. A destroyed view resets it, so the
     * next view gets its header again.
     */
    var onRefreshNum = 0

    /**
     * Reads and writes the same backing field as labelAdapter; setting it to null makes the next
     * label update build a fresh adapter and click listener.
     */
    var filtrateLabelRecyclerViewAdapter : FiltrateLabelAdapter?
    get() = labelAdapter
    set(value) {labelAdapter = value} 

    /**
     * Once the top-three list already holds items, the placeholder is skipped so loaded content
     * stays visible. The retry action hides the placeholder and calls autoRefresh, which runs the
     * refresh listener again.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        if (sq_item_fragment_forum_main_page_top3_list_rv.adapter != null && sq_item_fragment_forum_main_page_top3_list_rv.adapter!!.itemCount > 0) return
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh()
        }
    }

    /**
     * Unlike the other placeholders, this one is shown even when content is already loaded.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet) {
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh()
        }
    }

    /**
     * Has no retry action; only a later refresh clears it.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        if (sq_item_fragment_forum_main_page_top3_list_rv.adapter != null && sq_item_fragment_forum_main_page_top3_list_rv.adapter!!.itemCount > 0) return
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    /**
     * Same existing-content check and retry as the loading-failure placeholder above.
     */
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        if (sq_item_fragment_forum_main_page_top3_list_rv.adapter != null && sq_item_fragment_forum_main_page_top3_list_rv.adapter!!.itemCount > 0) return
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh()
        }
    }

    override fun showToast(toastContent: String) {
        DuiaToastUtil.show(context, toastContent)
    }

    /**
     * Returns the base class's mContext through a cast.
     */
    override fun mContext(): Context {
        return mContext as Context
    }

    override fun showLodding() {

    }

    override fun dismissLodding() {

    }

    override fun setLayoutRes(): Int = R.layout.lt_fragment_forum_home_page

    /**
     * The main list is passed only as the parent for layout parameters (attachToRoot is false);
     * the header joins the list later, through addHeader.
     */
    override fun handleView() {
        headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.lt_topic_header, requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv), false)
        sq_item_fragment_forum_main_page_label_list_rv = headerView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv)
        sq_item_fragment_forum_main_page_top3_list_rv = headerView.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)
        sq_item_fragment_forum_main_page_search_view = headerView.findViewById<FrameLayout>(R.id.sq_item_fragment_forum_main_page_search_view)
        luntan_ad_sdv = headerView.findViewById<SimpleDraweeView>(R.id.luntan_ad_sdv)
        luntan_ad_sdv_line = headerView.findViewById<View>(R.id.luntan_ad_sdv_line)


        // A horizontal row with 5 dp between items, converted to pixels for the current screen.
        sq_item_fragment_forum_main_page_label_list_rv.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(ApplicationHelper.mAppContext, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        sq_item_fragment_forum_main_page_label_list_rv.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        sq_item_fragment_forum_main_page_label_list_rv.addItemDecoration(SpacesItemDecoration(ScreenUtil.dip2px(context, 5f), 0))
        // Nested scrolling is turned off on both lists, and both sit inside the refresh layout.
        sq_item_fragment_forum_main_page_top3_list_rv.isNestedScrollingEnabled = false
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv).isNestedScrollingEnabled = false
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv).initForumListRV(this)
    }

    override fun business() {
        Log.d("ForumHomePageFragment", " business")
        // Asks for the first refresh; the loading itself is done by the refresh listener set on
        // the next statement.
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setOnRefreshListener {
            // Without network, a toast is shown and the refresh ends as failed. onRefreshNum does
            // not change, so the next attempt with network still does the full first load.
            if (NetWorkUtils.hasNetWorkConection(context)) {
                Log.d("ForumHomePageFragment", " onRefresh onRefreshNum = $onRefreshNum")
                dismissEmpty()
                // Example: on a fresh view onRefreshNum is 0, so the ad and the first load are
                // requested, and only after success is the header added and the count set to 1. A
                // later pull then takes the else branch and sets the count to 2.
                if (onRefreshNum == 0) {
                    presenter.getAd()
                    presenter.startLoad {
                        Log.d("ForumHomePageFragment", " startLoad 成功")
                        addHeader()
                        onRefreshNum++
                        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishRefresh()
                    }
                } else {
                    // After the pulled data arrives, the ad is fetched again and the no-more-data
                    // flag is cleared so load-more works again.
                    presenter.pullRefresh {
                        presenter.getAd()
                        hasMoreDataStatu()
                        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishRefresh()
                    }
                    // Counted as soon as the request is sent, before its callback runs.
                    onRefreshNum++
                }
            } else {
                ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishRefresh(false)
            }
        }
        // Load-more clears any placeholder first and stops the footer animation only in the
        // presenter's callback.
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setOnLoadMoreListener {
            Log.d("ForumHomePageFragment", " onLoadMore")
            dismissEmpty()
            presenter.pullDownLoadMore {
                requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).finishLoadMore()
            }
        }
        // Clicks on the search box are routed to click() below.
        ViewClickHelper.clicks(sq_item_fragment_forum_main_page_search_view, this)
    }

    override fun click(view: View) {
        // Matches the clicked view against the stored header view.
        when (view) {
            sq_item_fragment_forum_main_page_search_view -> {
                // The analytics event id is the SKU group id with a fixed suffix.
                MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}tiezisousuo")
                activity?.let {
                    SearchTopicActivity.open(it, TopicListView.USE_WHERE_SHE_QU_MAIN_PAGE_SEARCH)
                }
            }
            else -> {

            }
        }
    }

    /**
    改变无更多数据状态
     */
    fun noMoreDataStatu() {
        // Turns off further load-more until hasMoreDataStatu clears it.
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setNoMoreData(true)
    }

    /**
    改变有更多数据状态
     */
    fun hasMoreDataStatu() {
        // Called after each pull refresh, so a list that was exhausted can page again.
        requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout).setNoMoreData(false)
    }

    /**
     * 初始化标签过滤器
     */
    fun notifyLabelRecyclerViewDataChage(selectList: List<LabelLunTanHomeSearch>?) {
        // A null or empty list hides the label row instead of showing an empty strip.
        if (selectList != null && selectList.isNotEmpty()) {
            sq_item_fragment_forum_main_page_label_list_rv.visibility = View.VISIBLE
            // The adapter and its click listener are created only once. Later calls swap the data
            // and attach the adapter to a recreated label list.
            if (labelAdapter == null) {
                labelAdapter = FiltrateLabelAdapter(selectList)
                sq_item_fragment_forum_main_page_label_list_rv.adapter = labelAdapter
                labelAdapter!!.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                        MobclickAgent.onEvent(activity, "${SkuHelper.GROUP_ID}ltbiaoqian")
                        // The clicked item is read from the adapter's current data, so it follows
                        // any replaceData. A null value or label is sent as an empty string.
                        val filtrateSearch = adapter.data[position] as LabelLunTanHomeSearch
                        activity?.let { context: FragmentActivity ->
                            FiltrateSearchResultActivity.openMe(context, TopicListView.USE_WHERE_SHE_QU_MAIN_PAGE_SEARCH, filtrateSearch.type, filtrateSearch.value ?: "", filtrateSearch.showLabel ?: "")
                        }
                    }
                })
            } else {
                labelAdapter!!.replaceData(selectList)
                // After the view is recreated, the header and its label list are new, so the kept
                // adapter is attached again only when it is not already there.
                if (sq_item_fragment_forum_main_page_label_list_rv.adapter !== labelAdapter) sq_item_fragment_forum_main_page_label_list_rv.adapter = labelAdapter
            }
        } else {
            sq_item_fragment_forum_main_page_label_list_rv.visibility = View.GONE
        }
    }

    /**
     * TextUtils.isEmpty is true for null, so a missing info object or an empty image URL hides
     * both the ad and its divider line.
     */
    fun getAd(data: HottestAdvertiseInfo?) {
        if (TextUtils.isEmpty(data?.adImgUrl)) {
            luntan_ad_sdv.visibility = View.GONE
            luntan_ad_sdv_line.visibility = View.GONE

        } else {
            luntan_ad_sdv.visibility = View.VISIBLE
            luntan_ad_sdv_line.visibility = View.VISIBLE

            // The URL is passed through HttpUrlUtils before loading. In this branch the URL is not
            // empty, so data is not null for the click below.
            luntan_ad_sdv.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(data?.adImgUrl))
            luntan_ad_sdv.setOnClickListener {
                // The click posts the ad info object itself on the default EventBus.
                EventBus.getDefault().post(data!!)
            }
        }
    }


    /**
     * Comes from the header, while forumListRV below looks up the fragment view on each call and
     * needs a live view.
     */
    val forumListTop3RV: ForumListRV get() {
        return sq_item_fragment_forum_main_page_top3_list_rv
    }

    val forumListRV: ForumListRV get() {
        return requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv)
    }

    fun getSmartRefreshLayout(): SmartRefreshLayout {
        return requireView().findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)
    }

    /**
     * Does nothing when the fragment has no view, because of the safe call.
     */
    fun onSkuChange() {
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh()
    }

    /**
     * Does nothing without a view; the two onLoginSuccess overloads differ only by event type.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh()
    }

    /**
     * Despite its name, this handler receives the logout event and reloads in the same way.
     */
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        view?.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh()
    }

    /**
     * Sends SKU change events to the same refresh as onSkuChange().
     */
    @Subscribe
    internal fun onSkuChange(skuChangeEvent: SkuChangeEvent) {
        onSkuChange()
    }

    /**
     * Adds the header only if the list already has an adapter and no header yet, so repeated first
     * loads never add it twice; with no adapter it does nothing.
     */
    fun addHeader() {
        requireView().findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv).apply {
            val rvAdapter = adapter as TopicListAdapter?
            if (rvAdapter != null && rvAdapter.headerLayoutCount == 0) rvAdapter.addHeaderView(headerView)
        }
    }

    /**
     * Both lists get their own cleanup, and onRefreshNum is reset before super runs. The next view
     * then does the full first load again and adds its newly inflated header.
     */
    override fun onDestroyView() {
        sq_item_fragment_forum_main_page_top3_list_rv.onDestroy()
        view?.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv)?.onDestroy()
        onRefreshNum = 0
        super.onDestroyView()
    }

}
