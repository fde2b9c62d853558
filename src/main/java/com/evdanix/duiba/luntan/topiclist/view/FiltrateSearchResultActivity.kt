/*
 * Shows a forum topic list filtered by a label or search word, chosen by the useWhere extra that
 * openMe puts in the intent. handleView reads the extras, sets the title and sets up the list view
 * with one of four set-up calls; any other useWhere either throws or closes the screen. business
 * then starts the first load and links pull-to-refresh and load-more on the refresh layout to the
 * list view. The placeholder callbacks show empty, no-network or failure states, and the last two
 * offer a retry that reloads the list. A login event refreshes the list, and the list view is
 * destroyed in onStop once the activity is finishing.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.app.Activity
import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.duiabang_core.ToastPlaceholderView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.http.TopicListHttpConstants
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.lt_activity_filtrate_search_topic_result.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import unnamed.ViewClickHelper
import com.evdanix.duiba.luntan.topiclist.view.TopicListView.USE_WHERE

/**
 * 筛选结果页
 * 1、帖子标签，管理员标签，求助 标签结果页
 * 2、搜索页
 */
class FiltrateSearchResultActivity : BaseActivity(), ToastPlaceholderView {
    /**
     * 1、信息流类型（必须)
     * 2、labelType
     * 3、searchValue
     */
    companion object {
        /**
         * Keys for the intent extras; openMe writes every key, and handleView reads them back with
         * the same keys.
         */
        val INTENT_USE_WHERE = "useWhere"
        val INTENT_LABEL_TYPE = "labelType"
        val INTENT_SEARCH_VALUE = "searchValue"
        val INTENT_SHOW_VALUE = "showLabel"

        /**
         * Same as the overload below, with an empty search value, for label-only screens.
         */
        fun openMe(activity: Activity, useWhere: Int, labelType: Long = LabelLunTanHomeSearch.TYPE_KEY_WORD, showLabel :String = ""){
            openMe(activity, useWhere, labelType, "", showLabel)
        }

        fun openMe(activity: Activity, useWhere: Int, labelType: Long = LabelLunTanHomeSearch.TYPE_KEY_WORD, searchValue: String = "", showLabel :String = ""){
            // Anko's startActivity puts each pair into the intent as an extra, so useWhere is an
            // Int and labelType is a Long, matching getIntExtra and getLongExtra in handleView.
            activity.startActivity<FiltrateSearchResultActivity>(
                INTENT_USE_WHERE to useWhere,
                INTENT_LABEL_TYPE to labelType,
                INTENT_SHOW_VALUE to showLabel,
                INTENT_SEARCH_VALUE to searchValue)
        }
    }

    /**
     * Any other error becomes a generic server-error toast, and no placeholder is shown.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    /**
     * 获取Context
     */
    override fun mContext(): Context {
        // Returns the application context, not the activity.
        return applicationContext
    }

    /**
     * 显示进度条
     */
    override fun showLodding() = showProgress()

    /**
     * 取消进度条
     */
    override fun dismissLodding() = hideProgress()

    /**
     * 显示没有网络占位图
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        // The retry shows progress and reloads. The empty placeholder is removed only when the
        // reload returns a non-empty list and the adapter holds items; otherwise progress ends and
        // the placeholder stays.
        showEmpty(BaseSubstituteEnum.noNet) {
            showLodding()
            lt_activity_filtrate_search_topic_result_frv.reLoad { list ->
                dismissLodding()
                if (list != null && list.isNotEmpty()) {
                    if (lt_activity_filtrate_search_topic_result_frv.adapter!!.itemCount > 0) {
                        dismissEmpty()
                    }
                }
            }
        }
    }

    /**
     * 显示没有数据占位图
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        // Posted to the list view's message queue, so it runs later on the UI thread. Refresh and
        // load-more are both turned off, so the user cannot pull again on an empty result.
        lt_activity_filtrate_search_topic_result_frv.post {
            showEmpty(BaseSubstituteEnum.dataEmpty)
            //没有数据，取消 加载 刷新
            lt_activity_filtrate_search_topic_result_srl.setEnableLoadMore(false)
            lt_activity_filtrate_search_topic_result_srl.setEnableRefresh(false)
        }

    }

    /**
     * 显示网络异常占位图
     */
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        // Same retry flow as the no-network case, shown over the load-failure placeholder.
        showEmpty(BaseSubstituteEnum.loadingFail){
            showLodding()
            lt_activity_filtrate_search_topic_result_frv.reLoad { list ->
                dismissLodding()
                if (list != null && list.isNotEmpty()) {
                    if (lt_activity_filtrate_search_topic_result_frv.adapter!!.itemCount > 0) {
                        dismissEmpty()
                    }
                }
            }
        }
    }

    override fun click(view: View) {
        // Only the back icon is registered for clicks in business, so this is the only view
        // handled.
        if(view == bang_tool_bar_back_itv){
            finish()
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_filtrate_search_topic_result
    }

    override fun handleView() {
        val mUseWhere = intent.getIntExtra(INTENT_USE_WHERE, USE_WHERE.USE_WHERE_HOME_PAGE_NONE)
        val mLabelType = intent.getLongExtra(INTENT_LABEL_TYPE, LabelLunTanHomeSearch.TYPE_KEY_WORD)
        // getStringExtra returns null when the extra is missing, and both nullable values are
        // passed on unchanged.
        val mSearchValue = intent.getStringExtra(INTENT_SEARCH_VALUE)
        val mShowValue = intent.getStringExtra(INTENT_SHOW_VALUE)
        bang_tool_bar_title_tv.text = mShowValue
        when(mUseWhere){
            USE_WHERE.USE_WHERE_SHE_QU_MAIN_PAGE_SEARCH ->
                //社区主页，搜索，筛选
                lt_activity_filtrate_search_topic_result_frv.initForumListRVBySheQuHomePageFiltrate(this,mUseWhere,mLabelType, mSearchValue)
            USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU_SEARCH ->
                //求助搜索页面
                lt_activity_filtrate_search_topic_result_frv.initForumListRVBySheQuHomePageSearch(this, mUseWhere, mSearchValue)
            USE_WHERE.USE_WHERE_SHE_QU_DIAN_TAI_SEARCH ->
                //管理员标签搜索页面
                lt_activity_filtrate_search_topic_result_frv.initForumListRVByDianTaiSearch(this, mUseWhere, mSearchValue)
            // qiuZhuType starts as NO_FIX and switches only when labelType is TYPE_FIXED. For
            // example, the default TYPE_KEY_WORD keeps NO_FIX.
            USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU_FIXED_NOFIX -> {
                //求助搜索页面
                var qiuZhuType = TopicListHttpConstants.HTTP_ACTION_TOPIC_LIST_QIUZHU_TYPE_NO_FIX
                if(mLabelType == LabelLunTanHomeSearch.TYPE_NO_FIX) {
                    qiuZhuType = TopicListHttpConstants.HTTP_ACTION_TOPIC_LIST_QIUZHU_TYPE_NO_FIX
                }else if(mLabelType == LabelLunTanHomeSearch.TYPE_FIXED){
                    qiuZhuType = TopicListHttpConstants.HTTP_ACTION_TOPIC_LIST_QIUZHU_TYPE_FIXED
                }
                lt_activity_filtrate_search_topic_result_frv.initForumListRVByQiuZhuFiltrate(this, mUseWhere, qiuZhuType)
            }
            else ->
                if(ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE){
                    // Non-release builds fail fast on an unsupported useWhere; release builds log
                    // the error and close the screen.
                    throw IllegalArgumentException("暂不支持该搜索类型 mUseWhere = $mUseWhere")
                }else{
                    Log.e("FiltrateSearchResultActivity","暂不支持该搜索类型 mUseWhere = $mUseWhere")
                    finish()
                }
        }
    }

    override fun business() {
        ViewClickHelper.clicks(bang_tool_bar_back_itv, this)
        // The progress shown here is dismissed in startLoad's callback.
        showLodding()
        lt_activity_filtrate_search_topic_result_frv.startLoad { dismissLodding() }
        // A refresh first clears any empty placeholder, then refreshes the list. finishRefresh(0)
        // ends the refresh animation with no delay.
        lt_activity_filtrate_search_topic_result_srl.setOnRefreshListener { dismissEmpty(); lt_activity_filtrate_search_topic_result_frv.pullRefresh { lt_activity_filtrate_search_topic_result_srl.finishRefresh(0) } }
        // Load-more appends the next page and then ends the footer animation with no delay.
        lt_activity_filtrate_search_topic_result_srl.setOnLoadMoreListener { lt_activity_filtrate_search_topic_result_frv.pullDownLoadMore { lt_activity_filtrate_search_topic_result_srl.finishLoadMore(0) } }
    }

    /**
     * 展示toast
     */
    override fun showToast(toastString: String) {
        // Uses the application context, so the toast does not depend on this activity.
        DuiaToastUtil.show(applicationContext, toastString)
    }

    /**
     * 登录成功监听，刷新
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        // The safe call skips the refresh when the synthetic view lookup returns null;
        // autoRefresh(0) starts it with zero delay.
        lt_activity_filtrate_search_topic_result_srl?.autoRefresh(0)
    }

    /**
     * 页面销毁，  mForumListRV.onDestroy()
     */
    override fun onStop() {
        super.onStop()
        // onStop also runs when another screen covers this one. Destroying the list view only when
        // isFinishing keeps its data while the activity is just in the background.
        if(isFinishing){
            lt_activity_filtrate_search_topic_result_frv?.onDestroy()
        }
    }
}
