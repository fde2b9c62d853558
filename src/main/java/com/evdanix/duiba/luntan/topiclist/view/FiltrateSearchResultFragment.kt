/*
 * Shows a list of forum topic search or filter results inside a pull-to-refresh layout, and acts
 * as the view callback for that list. handleView reads the mode, label type and search value from
 * the arguments that newInstance packs, then sets up the list in one of two modes. business starts
 * the first load and hooks pull-refresh and load-more to the list. Strings posted on RxBus either
 * swap in a new search value and reload, or refresh after a login-state change.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.content.Context
import android.os.Bundle
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.SkuChangeEvent
import com.evdanix.duiba.duiabang_core.ToastPlaceholderView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.view.ForumPageView
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.lt_fragment_filtrate_search_topic_result.*
import org.greenrobot.eventbus.Subscribe
import unnamed.RxBus

class FiltrateSearchResultFragment : BaseFragment(), ToastPlaceholderView, ForumPageView {
    /**
     * Set from the arguments in handleView; mSearchValue is later replaced by accepted label
     * messages.
     */
    var mUseWhere: Int? = null
    var mLabelType: Long? = null
    var mSearchValue: String? = null

    override fun click(view: View) {
        TODO("not implemented")
    }

    /**
     * The safe call skips the refresh when the layout view is not available.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        //登录成功之后需要刷新界面
        lt_activity_filtrate_search_topic_result_srl?.autoRefresh(0)
    }

    override fun showToast(toastString: String) {
        DuiaToastUtil.show(mContext, toastString)
    }

    /**
     * Shows the same generic server-error toast whatever the throwable is.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun mContext(): Context {
        return mContext
    }

    override fun showLodding() {
        showProgress()
    }

    override fun dismissLodding() {
        hideProgress()
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet) {
            showLodding()
            // Retry from the no-network placeholder reloads the list and keeps the placeholder up
            // unless the reload returned rows and the adapter holds items.
            lt_fragment_filtrate_search_topic_result_frv.reLoad { topicListEntities ->
                dismissLodding()
                if (!topicListEntities.isNullOrEmpty() && lt_fragment_filtrate_search_topic_result_frv.adapter!!.itemCount > 0) {
                    dismissEmpty()
                }
            }
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        // Posted to the list view's message queue, so the empty state is shown after the current
        // pass and not inside it.
        lt_fragment_filtrate_search_topic_result_frv.post {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail) {
            showLodding()
            lt_fragment_filtrate_search_topic_result_frv.reLoad { topicListEntities ->
                dismissLodding()
                if (!topicListEntities.isNullOrEmpty() && lt_fragment_filtrate_search_topic_result_frv.adapter!!.itemCount > 0) {
                    dismissEmpty()
                }
            }
        }
    }


    /**
     * Shared error handler for both RxBus subscriptions; in RxJava an error still ends that
     * subscription, so later strings are no longer received.
     */
    private object PrintStackTraceConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Scrolls back to the top, then autoRefresh(0) fires the registered PullRefreshListener at
     * once.
     */
    fun onSkuChange() {
        lt_fragment_filtrate_search_topic_result_frv?.scrollTo(0, 0)
        lt_activity_filtrate_search_topic_result_srl?.autoRefresh(0)
    }

    @Subscribe
    internal fun onSkuChange(skuChangeEvent: SkuChangeEvent) {

    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_filtrate_search_topic_result
    }

    override fun handleView() {
        // Missing keys fall back to the defaults. A null arguments bundle leaves mUseWhere null,
        // so neither branch below runs and the list is not set up.
        mUseWhere = arguments?.getInt(INTENT_USE_WHERE, TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE)
        mLabelType = arguments?.getLong(INTENT_LABEL_TYPE, LabelLunTanHomeSearch.TYPE_KEY_WORD)
        mSearchValue = arguments?.getString(INTENT_SEARCH_VALUE)
        when {
            // When either branch matches, arguments was non-null, so getLong with a default makes
            // mLabelType non-null and the !! holds.
            mUseWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_MAIN_PAGE_SEARCH -> {
                lt_fragment_filtrate_search_topic_result_frv.initForumListRVBySheQuHomePageFiltrate(this, mUseWhere!!, mLabelType!!, mSearchValue)
            }
            mUseWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU_SEARCH -> {
                lt_fragment_filtrate_search_topic_result_frv.initForumListRVBySheQuHomePageSearch(this, mUseWhere!!, mSearchValue)
            }
        }
        // Each subscriber receives every String on the bus and filters out its own messages.
        RxBus.getDefault().toObservable(String::class.java)
                .compose(bindToLifecycle())
                .subscribe(object : Consumer<String> {
                    override fun accept(s: String) {
                        //收到标签值之后 重新加载列表
                        if (s.startsWith("label value")) {
                            // The prefix is 11 characters, so substring(11) keeps only the suffix.
                            // "label value42" gives 42 > 0 and is accepted. "label value-3" and
                            // "label valueabc" (null, treated as 0) are ignored.
                            if ((s.substring(11, s.length).toIntOrNull() ?: 0) > 0){
                                mSearchValue = s.substring(11, s.length)
                                when {
                                    mUseWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_MAIN_PAGE_SEARCH -> {
                                        lt_fragment_filtrate_search_topic_result_frv.initForumListRVBySheQuHomePageFiltrate(this@FiltrateSearchResultFragment, mUseWhere!!, mLabelType!!, mSearchValue)
                                    }
                                    mUseWhere ==  TopicListView.USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU_SEARCH  -> {
                                        lt_fragment_filtrate_search_topic_result_frv.initForumListRVBySheQuHomePageSearch(this@FiltrateSearchResultFragment, mUseWhere!!, mSearchValue)
                                    }
                                }
                                // After the list is set up again with the new value, this resets
                                // the scroll and reloads it.
                                onSkuChange()
                            }
                        }
                    }
                }, PrintStackTraceConsumer)

        RxBus.getDefault().toObservable(String::class.java)
            .compose(bindToLifecycle())
            .subscribe(object : Consumer<String> {
                override fun accept(s: String) {
                    // Only these two exact login and logout messages trigger a refresh.
                    if(s == "退出登录成功" || s == "登录成功"){
                        lt_activity_filtrate_search_topic_result_srl?.autoRefresh(0)
                    }
                }
            }, PrintStackTraceConsumer)
    }

    companion object {
        val INTENT_USE_WHERE = "useWhere"
        val INTENT_LABEL_TYPE = "labelType"
        val INTENT_SEARCH_VALUE = "searchValue"

        /**
         * Packs the three values under the keys that handleView reads back.
         */
        fun newInstance(useWhere: Int, labelType: Long, searchValue:String): FiltrateSearchResultFragment {
            val fragment = FiltrateSearchResultFragment()
            val args = Bundle()
            args.putInt(INTENT_USE_WHERE, useWhere)
            args.putLong(INTENT_LABEL_TYPE, labelType)
            args.putString(INTENT_SEARCH_VALUE, searchValue)
            fragment.arguments = args
            return fragment
        }
    }

    override fun business() {
        //业务逻辑处理
        lt_fragment_filtrate_search_topic_result_frv.startLoad {
            dismissEmpty()
            dismissLodding()
        }
        lt_activity_filtrate_search_topic_result_srl
                .setOnRefreshListener(PullRefreshListener())
        lt_activity_filtrate_search_topic_result_srl
                .setOnLoadMoreListener(LoadMoreListener())
    }

    internal inner class PullRefreshListener : OnRefreshListener {
        override fun onRefresh(it: RefreshLayout) {
            dismissEmpty()
            // Clears any placeholder first. The callback closes the refresh header with no delay
            // once the list has refreshed.
            lt_fragment_filtrate_search_topic_result_frv.pullRefresh {
                    lt_activity_filtrate_search_topic_result_srl.finishRefresh(0)
                }
        }
    }

    internal inner class LoadMoreListener : OnLoadMoreListener{
        override fun onLoadMore(it: RefreshLayout) {
                // Ends the load-more footer with no delay once the next page has been handled.
                lt_fragment_filtrate_search_topic_result_frv.pullDownLoadMore {
                    lt_activity_filtrate_search_topic_result_srl.finishLoadMore(0)
                }
        }
    }


}
