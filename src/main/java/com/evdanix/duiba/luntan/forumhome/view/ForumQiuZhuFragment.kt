/*
 * A fragment that shows a horizontal strip of labels above a topic list, both inside a
 * SmartRefreshLayout, and is driven by a ForumQiuZhuPresenter that receives this fragment as its
 * view. A pull-to-refresh calls presenter.pullRefresh, whose completion callback clears the
 * no-more-data flag and closes the header. Load-more calls pullDownLoadMore and only closes the
 * footer. Error placeholders, login and logout events, and onSkuChange all go back through
 * autoRefresh(0). That call fires the same refresh listener, so every reload takes one path.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.precenter.ForumQiuZhuPresenter
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.label.view.FiltrateLabelAdapter
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.ScreenUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.lt_fragment_forum_qiu_zhu.*
import org.greenrobot.eventbus.Subscribe
import unnamed.ViewClickHelper

class ForumQiuZhuFragment:BaseFragment(),ForumDianTaiView{

    /**
     * Created when the fragment is constructed, before any view exists, so the presenter must not
     * touch views until the fragment's view-setup callbacks have run.
     */
    val presenter = ForumQiuZhuPresenter(this)

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_forum_qiu_zhu
    }

    override fun handleView() {

        // The event key is built from SkuHelper.GROUP_ID, so each group id reports under its own
        // analytics event name.
        MobclickAgent.onEvent(activity,"${SkuHelper.GROUP_ID}qzbiaoqian")

        //label 列表
        item_fragment_forum_qiu_zhu_label_list_rv.isNestedScrollingEnabled = false
        item_fragment_forum_qiu_zhu_label_list_rv.layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext,LinearLayoutManager.HORIZONTAL, false)
        item_fragment_forum_qiu_zhu_label_list_rv.itemAnimator = DefaultItemAnimator()
        // 5dp is converted to pixels for the current screen density before it is used as the label
        // spacing.
        item_fragment_forum_qiu_zhu_label_list_rv.addItemDecoration(SpacesItemDecoration(ScreenUtil.dip2px(context,5f),0))

        // Nested scrolling is disabled, so the list does not hand its scroll deltas to its
        // scrolling parents.
        item_fragment_forum_qiu_zhu_list_rv.isNestedScrollingEnabled = false
        item_fragment_forum_qiu_zhu_list_rv.initForumListRV(this)
    }

    override fun business() {
        Log.d("ForumQiuZhuFragment"," business")
        presenter.startLoad()
        item_fragment_forum_qiu_zhu_refresh_layout.setOnRefreshListener {
            Log.d("ForumQiuZhuFragment"," onRefresh")
            // The placeholder is cleared before reloading so it does not stay over fresh results.
            dismissEmpty()
            presenter.pullRefresh { //刷新完成
                // This re-enables load-more after an earlier noMoreDataStatu; the 0 passed to
                // finishRefresh closes the header with no delay.
                hasMoreDataStatu()
                item_fragment_forum_qiu_zhu_refresh_layout.finishRefresh(0)
            }
        }
        item_fragment_forum_qiu_zhu_refresh_layout.setOnLoadMoreListener {
            Log.d("ForumQiuZhuFragment"," onLoadMore")
            dismissEmpty()
            // Unlike refresh, this does not reset the no-more-data flag, so a later
            // noMoreDataStatu call still stops paging.
            presenter.pullDownLoadMore {
                item_fragment_forum_qiu_zhu_refresh_layout.finishLoadMore()
            }
        }
        // This fragment is passed as the handler for the search view; click() below branches on
        // that same view instance.
        ViewClickHelper.clicks(sq_item_fragment_forum_qiu_zhu_search_view,this)
    }

    var filtrateLabelRecyclerViewAdapter: FiltrateLabelAdapter? = null
    /**
     * A null or empty list hides the strip. The first non-empty list creates the adapter and its
     * click listener once; later lists reuse that adapter through replaceData. Because
     * onDestroyView nulls the adapter, a recreated view gets a new adapter attached.
     */
    fun notifyLabelRecyclerViewDataChage(data: MutableList<LabelLunTanHomeSearch>?) {
        if(data.isNullOrEmpty()){
            item_fragment_forum_qiu_zhu_label_list_rv?.visibility = View.GONE
        }else{
            item_fragment_forum_qiu_zhu_label_list_rv?.visibility = View.VISIBLE
            if(filtrateLabelRecyclerViewAdapter == null){
                filtrateLabelRecyclerViewAdapter = FiltrateLabelAdapter(data)
                item_fragment_forum_qiu_zhu_label_list_rv?.adapter = filtrateLabelRecyclerViewAdapter
                filtrateLabelRecyclerViewAdapter?.onItemClickListener = object : OnItemClickListenerNoDouble(){
                    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                        // The item is read from the adapter's current data, so it reflects the
                        // latest replaceData; a null showLabel is passed on as an empty string.
                        val labelLunTanHomeSearch = adapter.data[position] as LabelLunTanHomeSearch
                        // This skips navigation when the fragment is no longer attached to an
                        // activity.
                        activity?.let {
                            FiltrateSearchResultActivity.openMe(
                                    it,
                                    TopicListView.USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU_FIXED_NOFIX,
                                    labelLunTanHomeSearch.type,
                                    labelLunTanHomeSearch.showLabel?:""
                            )
                        }
                    }
                }
            }else{
                filtrateLabelRecyclerViewAdapter!!.replaceData(data)
            }
        }
    }

    /**
     * The getter reads the synthetic view on each access instead of caching it.
     */
    val forumListRV: ForumListRV get() = item_fragment_forum_qiu_zhu_list_rv

    fun getSmartRefreshLayout(): SmartRefreshLayout = item_fragment_forum_qiu_zhu_refresh_layout

    fun noMoreDataStatu(){
        item_fragment_forum_qiu_zhu_refresh_layout.setNoMoreData(true)
    }

    fun hasMoreDataStatu(){
        item_fragment_forum_qiu_zhu_refresh_layout.setNoMoreData(false)
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        // The retry hides the placeholder, and autoRefresh(0) runs the refresh listener set in
        // business, so the presenter reloads.
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet){
            dismissEmpty()
            item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        // The empty-data placeholder has no retry action; the user can still pull to refresh.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showLodding() {

    }

    override fun dismissLodding() {
    }



    override fun showToast(toastContent: String) {
        DuiaToastUtil.show(context,toastContent)
    }

    override fun mContext(): Context {
        return mContext
    }

    fun onSkuChange(){
        // The scroll view returns to the top before the refresh, so the reloaded content starts
        // from the top.
        sq_item_fragment_forum_qiu_zhu_nsv?.scrollTo(0,0)
        item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent){
        item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent){
        item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
    }

    override fun click(view: View) {
        when(view){
            sq_item_fragment_forum_qiu_zhu_search_view ->{
                activity?.let {
                    SearchTopicActivity.open(
                            it,
                            TopicListView.USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU_SEARCH
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // The list is released and the adapter dropped before super, so the next view builds a
        // fresh adapter rather than reusing one bound to the old RecyclerView.
        item_fragment_forum_qiu_zhu_list_rv?.onDestroy()
        filtrateLabelRecyclerViewAdapter = null
        super.onDestroyView()
    }
}
