/*
 * Shows a vertical list of forum topics that loads its own pages and keeps the rows a user opened
 * in sync with changes made on other screens. The view works as the view side of
 * TopicListPresenter. The load methods set the paging cursors, then call the presenter, which can
 * read those cursors and the mode fields through the getters. Results come back through
 * onDataChange, which builds the adapter on the first page and appends every later page. A tap
 * stores the tapped row's position and topic id. EventBus handlers for likes, views, replies,
 * activity joins, uncollects and radio listens use that stored pair to find the row and patch it.
 * The constructor registers with EventBus, so the host must call onDestroy.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.click.OnItemChildClickListenerNoDouble
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.setIndex
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.duiabang_core.ToastPlaceholderView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.http.TopicListHttpConstants
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.evdanix.duiba.luntan.topiclist.entity.EventBusCancelCollectSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusReplySuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusViewSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusZanSuccess
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.voiceplay.PlayingInfo
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.DianTaiTopicConfig
import com.evdanix.duiba.duiabang_core.LoadingView
import unnamed.NumberFormatUtil
import unnamed.PostIdHolder
import unnamed.TopicListPresenter

/**
 * Acts as both the RecyclerView and the presenter's view, so list state and request parameters
 * live in one object.
 */
class ForumListRV : RecyclerView, LoadingView, TopicListView{
    override fun dismissLodding() {

    }

    override fun showLodding() {

    }



    /**
     * Starting values for the paging state. pullRefresh restores every cursor to these values, and
     * a page index equal to DEFAULT_PAGE_INDEX marks a first or refreshed load.
     */
    companion object {
        var DEFAULT_PAGE_INDEX = 1
            private set
        val DEFAULT_LAST_MIN_TOPIC_ID: Long = 0L
        val DEFAULT_INSERT_TOPIC_MIN_MM_ID: Long = 0L
        val DEFAULT_LAST_MIN_COLLECT_ID: Long = 0L
    }

    /**
     * Created by the first first-page onDataChange and reused after that. It is null before the
     * first result arrives, so every use goes through a safe call.
     */
    var topicListAdapter: TopicListAdapter? = null
    /**
     * Receives this view at construction. All loading goes through it, and results come back
     * through onDataChange.
     */
    private var mForumListRvPrecenter: TopicListPresenter? = null
    /**
     * Target for placeholders and toasts. While it is null, the show* forwards do nothing.
     */
    private var mHostView: ToastPlaceholderView? = null
    /**
     * Selects the kind of list this instance shows. It can be set by the XML attribute, by the
     * second constructor or by any init method. onCancelCollectSuccess, useWhereIsCollect and the
     * row-tap analytics read it.
     */
    var mUseWhere: Int = TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE//声明这个列表rv实例的作用
    /**
     * Compared in onDataChange. A failed refresh still swaps in the returned data when the sku
     * group has changed since the last result.
     */
    var mLastTimeRefreshGroupId:Int = SkuHelper.GROUP_ID//记录上次请求数据的sku
    /**
     * Exposed to the presenter through disposables and cleared in onDestroy.
     */
    var mDisposables = CompositeDisposable()
    /**
     * Stays -1 until initForumListRVByCollect sets it.
     */
    var mWillSelectedUserId = -1L
    var mLunTanHomePageSearchType = -1L
    /**
     * One string feeds getLabelId, getExampleId, getCategoryId, getSpecialType and
     * getTopicKeyword. The first four parse it as a number, and the last returns it as it is.
     */
    var mLunTanHomePageSearchValue: String? = null
    var mDianTaiSearchTopicKeyWord = ""
    var mFixedNoFixType = TopicListHttpConstants.HTTP_ACTION_TOPIC_LIST_QIUZHU_TYPE_NO_FIX
    /**
     * Paging cursors taken from the last loaded row. They are reset to 0 by pullRefresh and
     * recomputed by pullDownLoadMore before each presenter call.
     */
    var mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
    var mLastInsertMinMMId = DEFAULT_INSERT_TOPIC_MIN_MM_ID
    var mLastMinCollectId = DEFAULT_LAST_MIN_COLLECT_ID
    /**
     * Starts at DEFAULT_PAGE_INDEX, goes up by one for each load-more and is reset by pullRefresh.
     * For example, two load-mores after a refresh leave it at 3.
     */
    var mPageIndex = DEFAULT_PAGE_INDEX
    /**
     * Set together with mClickPositionTopicId when a row is tapped. While it is -1, every counter
     * event handler returns early. The position is looked up again by id before use, because rows
     * can move.
     */
    var mClickPosition = -1//记录上次点击rv的position
    var mClickPositionTopicId: Long = -1L //记录上次点击rv的item的topicId

    /**
     * A separate pair, set only when a radio cover is tapped and read only by
     * onDianTaiLessonedSuccess. Playing a radio topic therefore leaves the row-tap pair untouched.
     */
    var mDianTaiTopicClickPosition = -1
    var mDianTaiTopicClickPositionTopicId: Long = -1L


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Every instance receives events from now on. onDestroy is the only place that
        // unregisters.
        EventBus.getDefault().register(this)
        layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, RecyclerView.VERTICAL, false)
        itemAnimator = DefaultItemAnimator()
        mForumListRvPrecenter = TopicListPresenter(this)
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.lt_forumlist_RV)
            typeArray?.apply {
                // Reads lt_use_where from the layout and falls back to the NONE mode when the
                // attribute is absent.
                mUseWhere = getLayoutDimension(R.styleable.lt_forumlist_RV_lt_use_where, TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE)
            }
        }

    }

    /**
     * Passes null attrs, so the XML step is skipped. use_where is then assigned without a check,
     * even when it is NONE, unlike the init methods.
     */
    constructor(context: Context, use_where: Int) : this(context, null) {
        mUseWhere = use_where
    }


    /**
     * Binds the host that receives placeholders and toasts. The mode is replaced only when a
     * non-NONE value is passed, so a mode set from XML or the constructor survives a call with the
     * default.
     */
    fun initForumListRV(mHostView: ToastPlaceholderView?=null, mUseWhere: Int = TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE) {
        this.mHostView = mHostView

        /**
         * 当useWhere不是none时，才替换当前的mUseWhere
         */
        if (mUseWhere != TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE) {
            this.mUseWhere = mUseWhere
        }
    }

    /**
     * Also stores the filter type and its value. The getters parse the value later, on the
     * presenter's request.
     */
    fun initForumListRVBySheQuHomePageFiltrate(mHostView: ToastPlaceholderView?=null, mUseWhere: Int = TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE, mLunTanHomePageSearchType: Long, mLunTanHomePageSearchValue: String?) {
        this.mHostView = mHostView

        /**
         * 当useWhere不是none时，才替换当前的mUseWhere
         */
        if (mUseWhere != TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE) {
            this.mUseWhere = mUseWhere
        }
        this.mLunTanHomePageSearchType = mLunTanHomePageSearchType
        this.mLunTanHomePageSearchValue = mLunTanHomePageSearchValue
    }

    fun initForumListRVBySheQuHomePageSearch(hostView: ToastPlaceholderView?=null, useWhere: Int = TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE, lunTanHomePageSearchValue: String?) {
        // A keyword search is the filtrate case with type LabelLunTanHomeSearch.TYPE_KEY_WORD. Its
        // value is handed back raw by getTopicKeyword.
        initForumListRVBySheQuHomePageFiltrate(hostView, useWhere, LabelLunTanHomeSearch.TYPE_KEY_WORD, lunTanHomePageSearchValue)
    }

    /**
     * Same host and mode handling as initForumListRV, plus the keyword returned by
     * getDianTaiSearchTopicKeyWord.
     */
    fun initForumListRVByDianTaiSearch(mHostView: ToastPlaceholderView?=null, mUseWhere: Int = TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE, topicKeyWord: String) {
        this.mHostView = mHostView

        /**
         * 当useWhere不是none时，才替换当前的mUseWhere
         */
        if (mUseWhere != TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE) {
            this.mUseWhere = mUseWhere
        }
        mDianTaiSearchTopicKeyWord = topicKeyWord
    }

    /**
     * Same host and mode handling, plus the user whose collected topics are listed.
     */
    fun initForumListRVByCollect(mHostView: ToastPlaceholderView?=null, mUseWhere: Int = TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE, mWillSelectedUserId: Long) {
        this.mHostView = mHostView

        /**
         * 当useWhere不是none时，才替换当前的mUseWhere
         */
        if (mUseWhere != TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE) {
            this.mUseWhere = mUseWhere
        }
        this.mWillSelectedUserId = mWillSelectedUserId
    }

    /**
     * Same host and mode handling, plus the fixed/not-fixed type returned by
     * getQiuZhuFixedNoFixType.
     */
    fun initForumListRVByQiuZhuFiltrate(mHostView: ToastPlaceholderView?=null, mUseWhere: Int = TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE, mFixedNoFixType: Int) {
        this.mHostView = mHostView

        /**
         * 当useWhere不是none时，才替换当前的mUseWhere
         */
        if (mUseWhere != TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_NONE) {
            this.mUseWhere = mUseWhere
        }
        this.mFixedNoFixType = mFixedNoFixType
    }
    /**
     * The cursor getters return whatever pullRefresh or pullDownLoadMore last wrote. Both methods
     * write before they call the presenter.
     */
    override fun getLastMinTopicId(): Long {
        return mLastMinTopicId
    }

    override fun getLastInsertMinId(): Long {
        return mLastInsertMinMMId
    }

    override fun getLastMinCollectId(): Long {
        return mLastMinCollectId
    }

    override fun getPageIndex(): Int {
        return mPageIndex
    }

    override fun getUseWhere(): Int {
        return mUseWhere
    }

    override fun getLunTanHomePageSearchType(): Long {
        return mLunTanHomePageSearchType
    }

    /**
     * getLabelId, getExampleId, getCategoryId and getSpecialType all parse the same
     * mLunTanHomePageSearchValue, and all give -1 when no value has been set.
     */
    override fun getLabelId(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1
    }

    override fun getExampleId(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1
    }

    override fun getCategoryId(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1
    }

    override fun getSpecialType(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1
    }

    override fun getTopicKeyword(): String? {
        return mLunTanHomePageSearchValue
    }

    override fun getQiuZhuFixedNoFixType(): Int {
        return mFixedNoFixType
    }

    override fun getDianTaiSearchTopicKeyWord(): String {
        return mDianTaiSearchTopicKeyWord
    }

    override fun getWillSelectedUserId(): Long {
        return mWillSelectedUserId
    }

    override val disposables: CompositeDisposable get() {
        return mDisposables
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        // Tags the throwable with setIndex(-1) before passing it on. The next two placeholders do
        // the same, while showOtherWrongPlaceholder forwards the throwable untouched.
        throwable.setIndex(-1)
        mHostView?.showNoNetPlaceholder(throwable)
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        throwable.setIndex(-1)
        mHostView?.showNoDataPlaceholder(throwable)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        throwable.setIndex(-1)
        mHostView?.showWrongStatePlaceholder(throwable)
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        mHostView?.showOtherWrongPlaceholder(throwable)
    }

    override fun showToast(toastString: String) {
        mHostView?.showToast(toastString)
    }

    /**
     * 刷新widget中的点赞数据
     */
    @Subscribe
    fun onZanSuccess(eventBusZanSuccess: EventBusZanSuccess) {
        Log.e("ForumListRV", "onZanSuccess 收到点赞后的event 即将刷新ui mClickPosition = $mClickPosition useWhere = $mUseWhere")
        // Acts only on a like for the topic last opened from this list. With no tap yet (-1) or a
        // different topic id, the event is ignored, because other lists hear the same event.
        if (mClickPosition < 0 || mClickPositionTopicId != eventBusZanSuccess.topicId) {
            Log.e("ForumListRV", "onZanSuccess mClickPosition < 0 证明该列表没进入过帖子详情，" +
                    " mClickPositionTopicId != eventBusZanSuccess.topicId证明根本点的不是这个帖子进的帖子详情")
            return
        }
        topicListAdapter?.data?.apply {
            // The row is looked up again by the stored topicId, as the list may have been refreshed
            // or changed since the click; a topic no longer listed is left alone.
            mClickPosition = indexOfTopic(mClickPositionTopicId) ?: return
            val topicPublic = get(mClickPosition) as TopicPublic

            topicPublic.praise = TopicPublic.ALREADY_PRAISE
            // Takes the event's count when it is larger, and otherwise adds one to the local
            // count. For example, event 12 with local 10 gives 12, and event 10 with local 10
            // gives 11.
            topicPublic.upNum =
                    if (eventBusZanSuccess.newUpNum > topicPublic.upNum) eventBusZanSuccess.newUpNum else topicPublic.upNum + 1

            // Only a holder that is currently bound is patched in place. An off-screen row shows
            // the updated model on its next bind. Adapter positions count the header rows first.
            val holder = findViewHolderForAdapterPosition(mClickPosition + (topicListAdapter?.headerLayoutCount ?: 0))
            // The is-check also rejects a null holder, which is what the lookup returns for a row
            // that has not been laid out.
            if (holder is BaseViewHolder) {
                val likeTv = holder.getView<TextView>(R.id.lt_item_topic_list_zan_num_tv)
                likeTv?.text = NumberFormatUtil().formatNumberToW(topicPublic.upNum)
                likeTv?.setTextColor(context?.resources?.getColor(R.color.bang_color5)
                                ?: R.color.bang_color8)

                val likeFontIcTv = holder.getView<TextView>(R.id.lt_item_topic_list_zan_ictv)
                likeFontIcTv?.setTextColor(context?.resources?.getColor(R.color.bang_color5)
                                ?: R.color.bang_color8)
            }
        }
    }

    /**
     * 刷新widget中的浏览数据
     */
    @Subscribe
    fun onViewSuccess(eventBusViewSuccess: EventBusViewSuccess) {
        Log.e("ForumListRV", "onViewSuccess 收到点赞后的event 即将刷新ui mClickPosition = $mClickPosition useWhere = $mUseWhere")
        // Same guard as onZanSuccess: only the topic last opened from this list is updated.
        if (mClickPosition < 0 || mClickPositionTopicId != eventBusViewSuccess.topicId) {
            Log.e("ForumListRV", "onViewSuccess mClickPosition < 0 证明该列表没进入过帖子详情，" +
                    " mClickPositionTopicId != eventBusViewSuccess.topicId证明根本点的不是这个帖子进的帖子详情")
            return
        }
        topicListAdapter?.data?.apply {
            mClickPosition = indexOfTopic(mClickPositionTopicId) ?: return
            val topicPublic = get(mClickPosition) as TopicPublic

            // Same rule as the like count. For example, event 5 with local 8 gives 9, and event 20
            // with local 8 gives 20.
            topicPublic.viewNum =
                    if (eventBusViewSuccess.newViewNum > topicPublic.viewNum) eventBusViewSuccess.newViewNum else topicPublic.viewNum + 1

            val holder = findViewHolderForLayoutPosition(mClickPosition + (topicListAdapter?.headerLayoutCount ?: 0))
            if (holder is BaseViewHolder) {
                val readNumTv = holder.getView<TextView>(R.id.lt_item_topic_list_read_num_tv)
                readNumTv?.text = NumberFormatUtil().formatNumberToW(topicPublic.viewNum)
            }
        }
    }

    /**
     * 刷新widget中的活动参与人数数据
     */
    @Subscribe
    fun onJoinHuoDongSuccess(eventBusJoinHuoDongSuccess: EventBusJoinHuoDongSuccess) {
        Log.e("ForumListRV", "onJoinHuoDongSuccess 收到参与活动后的event 即将刷新ui mClickPosition = $mClickPosition useWhere = $mUseWhere")
        // Same guard as the other counter handlers, keyed on the row-tap pair.
        if (mClickPosition < 0 || mClickPositionTopicId != eventBusJoinHuoDongSuccess.topicId) {
            Log.e("ForumListRV", "onJoinHuoDongSuccess mClickPosition < 0 证明该列表没进入过帖子详情，" +
                    " mClickPositionTopicId != eventBusJoinHuoDongSuccess.topicId证明根本点的不是这个帖子进的帖子详情")
            return
        }
        topicListAdapter?.data?.apply {
            mClickPosition = indexOfTopic(mClickPositionTopicId) ?: return
            // Activity rows are read as TopicSpecial, which carries the join state and the
            // participant count.
            val topicSpecial = get(mClickPosition) as TopicSpecial

            topicSpecial.isJoin = TopicSpecial.HUO_DONG_JOIN_STATE_ALREADY_JOIN
            // The count follows the same larger-of rule. For example, event 3 with local 3 gives
            // 4.
            topicSpecial.actNum =
                    if (eventBusJoinHuoDongSuccess.newHuoDongJoinNum > topicSpecial.actNum) eventBusJoinHuoDongSuccess.newHuoDongJoinNum else topicSpecial.actNum + 1

            val holder = findViewHolderForAdapterPosition(mClickPosition + (topicListAdapter?.headerLayoutCount ?: 0))
            if (holder is BaseViewHolder) {
                val likeTv = holder.getView<TextView>(R.id.lt_item_topic_list_huodong_join_num_tv)
                likeTv?.text = NumberFormatUtil().formatNumberToW(topicSpecial.actNum)
            }
        }
    }

    /**
     * 取消收藏的时候直接删除该item
     */
    @Subscribe
    fun onCancelCollectSuccess(eventBusCancelCollectSuccess: EventBusCancelCollectSuccess) {
        Log.e("ForumListRV", "onCancelCollectSuccess 取消收藏成功 topicId = ${eventBusCancelCollectSuccess.topicId}")
        // Only collect lists drop the row. Every other list ignores an uncollect.
        if (!useWhereIsCollect()) {
            return
        }
        if (mClickPosition < 0 || mClickPositionTopicId != eventBusCancelCollectSuccess.topicId) {
            Log.e("ForumListRV", "onCancelCollectSuccess mClickPosition < 0 证明该列表没进入过帖子详情，" +
                    " mClickPositionTopicId != eventBusCancelCollectSuccess.topicId证明根本点的不是这个帖子进的帖子详情")
            return
        }
        topicListAdapter?.data?.apply {

            mClickPosition = indexOfTopic(mClickPositionTopicId) ?: return
            val topicPublic = get(mClickPosition) as TopicPublic
            topicPublic.replyNum = topicPublic.replyNum + 1
            // Removing the row shifts later rows up. mClickPositionTopicId still holds the removed
            // id, so later events for that topic find no row and return.
            topicListAdapter?.remove(mClickPosition)
        }
        // When the last collected row is gone, the host shows the no-data placeholder.
        if (topicListAdapter?.data != null && topicListAdapter?.data?.size != 0) {
            return
        }
        mHostView?.showNoDataPlaceholder(Throwable("data is null"))
    }

    override fun useWhereIsCollect(): Boolean {
        // The four collect modes are the ones in which onCancelCollectSuccess removes rows.
        return mUseWhere == TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_ZI_XUN
                || mUseWhere == TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_DIAN_TAI
                || mUseWhere == TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_HUO_DONG
                || mUseWhere == TopicListView.USE_WHERE.USE_WHERE_COLLECT_GENERAL
    }

    /**
     * 刷新widget中的回复部分数据
     */
    @Subscribe
    fun onReplySuccess(eventBusReplySuccess: EventBusReplySuccess) {
        Log.e("ForumListRV", "onReplySuccess 收到回复成功的event 即将刷新ui mClickPosition = $mClickPosition useWhere = $mUseWhere")
        if (mClickPosition < 0 || mClickPositionTopicId != eventBusReplySuccess.topicId) {
            Log.e("ForumListRV", "onReplySuccess mClickPosition < 0 证明该列表没进入过帖子详情，" +
                    " mClickPositionTopicId != eventBusReplySuccess.topicId证明根本点的不是这个帖子进的帖子详情")
            return
        }
        topicListAdapter?.data?.apply {

            mClickPosition = indexOfTopic(mClickPositionTopicId) ?: return
            val topicPublic = get(mClickPosition) as TopicPublic
            // Each reply event adds exactly one, whatever the server count is, so two events for
            // one reply would count twice.
            topicPublic.replyNum = topicPublic.replyNum + 1

            val holder = findViewHolderForAdapterPosition(mClickPosition + (topicListAdapter?.headerLayoutCount ?: 0))
            if (holder is BaseViewHolder) {
                val commonTv = holder.getView<TextView>(R.id.lt_item_topic_list_common_num_tv)
                commonTv?.text = NumberFormatUtil().formatNumberToW(topicPublic.replyNum)

            }
        }
    }

    //region 当电台帖的语音被收听后会发eventbus，然后更新ui
    @Subscribe
    fun onDianTaiLessonedSuccess(eventBusDianTaiLessonedSuccess: EventBusDianTaiLessonedSuccess) {
        Log.e("ForumListRV", "onDianTaiLessonedSuccess 当电台帖的语音被收听后会发eventbus 即将刷新ui mClickPosition = $mDianTaiTopicClickPosition useWhere = $mUseWhere")
        // Keyed on the radio pair set by the cover tap, not on the row-tap pair.
        if (mDianTaiTopicClickPosition < 0 || mDianTaiTopicClickPositionTopicId != eventBusDianTaiLessonedSuccess.topicId) {
            Log.e("ForumListRV", "onDianTaiLessonedSuccess mClickPosition < 0 证明该列表没进入过帖子详情，" +
                    " mClickPositionTopicId != onDianTaiLessonedSuccess.topicId证明根本点的不是这个帖子进的帖子详情")
            return
        }
        topicListAdapter?.data?.apply {

            mDianTaiTopicClickPosition = indexOfTopic(mDianTaiTopicClickPositionTopicId) ?: return
            val topicPublic = get(mDianTaiTopicClickPosition) as TopicSpecial
            // Same larger-of rule. For example, event 100 with local 40 gives 100, and event 0
            // with local 40 gives 41.
            topicPublic.listenNum = if (eventBusDianTaiLessonedSuccess.dianTaiVideoLessonNum > topicPublic.listenNum) eventBusDianTaiLessonedSuccess.dianTaiVideoLessonNum else topicPublic.listenNum + 1

            val holder = findViewHolderForAdapterPosition(mDianTaiTopicClickPosition + (topicListAdapter?.headerLayoutCount ?: 0))
            if (holder is BaseViewHolder) {
                val commonTv = holder.getView<TextView>(R.id.lt_item_topic_list_dianta_topic_lesson_num_tv)
                commonTv?.text = NumberFormatUtil().formatNumberToW(topicPublic.listenNum)

            }
        }
    }
    //endregion

    override fun onDataChange(datas: List<MultiItemEntity>, successOrFailure: Boolean) {
        Log.d("ForumListRV", "帖子列表数据发生了变化")
        // Decided only by mPageIndex, so pullRefresh must have reset it before this result
        // arrives.
        val isFirstOrRefreshLoad = isFirstOrRefreshLoad()
        Log.d("ForumListRV", "isFirstOrRefreshLoad = $isFirstOrRefreshLoad")
        if (isFirstOrRefreshLoad) {
            //初始化
            if (topicListAdapter == null) {
                // The adapter and both click listeners are created only once per view. Later
                // first-page results go through replaceData instead.
                topicListAdapter = TopicListAdapter(this, datas)

                // Handles taps on the radio cover inside a row. It starts playback instead of
                // opening the topic detail.
                topicListAdapter?.setOnItemChildClickListener(object : OnItemChildClickListenerNoDouble() {
                    override fun itemChildClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        when (view.id) {
                            R.id.lt_item_topic_list_dianta_pic_layout -> {
                                when {
                                    // Without a network connection, only a toast is shown and no
                                    // click state is recorded.
                                    !NetWorkUtils.hasNetWorkConection(this@ForumListRV.mContext()) -> {
                                        DuiaToastUtil.show(context, "无网络链接")
                                    }
                                    else -> {
                                        topicListAdapter?.apply {
                                            // The tapped row must be a TopicSpecial for the cast
                                            // to succeed.
                                            val topicPublic = data!![position] as TopicPublic
                                            val topicSpecial = topicPublic as TopicSpecial
                                            //记录一些对电台显示很重要的值

                                            val bean = topicSpecial
                                            // Remembers the played row, so
                                            // onDianTaiLessonedSuccess can update its listen count
                                            // later.
                                            mDianTaiTopicClickPosition = position
                                            mDianTaiTopicClickPositionTopicId = topicSpecial.id

                                            //当前点击的电台帖跟之前记录的topicId不一致时，发送事件并记录新的topicId
                                            var DiantaiTopicId by DelegatesExt.preference<String?>(context, DianTaiTopicConfig.getDIANTAITOPICID(), DianTaiTopicConfig.getDIANTAITOPICIDDEFAULT())
                                            if (DiantaiTopicId != topicSpecial.id.toString()) {
                                                EventBus.getDefault().post(PostIdHolder())
                                                DiantaiTopicId = topicSpecial.id.toString()
                                            }

                                            // The shared PlayingInfo fields are set before the
                                            // player opens. The id string and the completed file
                                            // URL are the same values passed to it.
                                            PlayingInfo.PLAYING_ID = bean.id.toString()
                                            PlayingInfo.PLAYING_URL = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(bean.fileUrl)

                                            VoicePlayActivity.open(context
                                                    , bean.listenNum
                                                    , HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(bean.topicCoverUrl)
                                                    , HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(bean.fileUrl)
                                                    , bean.title)
                                        }

                                    }
                                }
                            }
                        }
                    }
                })
                // Handles a tap on a whole row: it records the row, sends analytics and opens the
                // topic detail.
                topicListAdapter?.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                        topicListAdapter?.apply {

                            val itemTopic = this.data[position]
                            // The top-three item type always sends its own analytics event,
                            // whatever the mode.
                            if (itemTopic.itemType == TopicListAdapter.TOPOC_ITEM_TYPE_SHE_QU_HOME_TOP3) {
                                MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}zhidingtie")
                            }

                            val topicPublic = this.data[position] as TopicPublic
                            //记录点击的位置和topicId，用于收到事件后刷新该item
                            mClickPosition = position
                            // Pairs the id with the position, so event handlers can find this row
                            // again after the list changes.
                            mClickPositionTopicId = topicPublic.id

                            // The topic type is recognised by comparing typeName with localized
                            // string resources.
                            if (topicPublic.typeName == context.getString(R.string.lt_topic_type_diantai)) {
                                val topicSpecial = topicPublic as TopicSpecial
                                // The listen count is passed to the detail screen through a static
                                // field, not an argument.
                                TopicDetailActivity.S_LAST_DIAN_TAI_LESSON_NUM = topicSpecial.listenNum
                            }

                            // The per-type analytics events are sent only in the home-page
                            // top-three mode.
                            if (mUseWhere == TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_TOT3) {
                                if (topicPublic.typeName == context.getString(R.string.lt_topic_type_huodong)){
                                    MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}huodong")
                                    MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}shouyehuodong")
                                } else if(topicPublic.typeName == context.getString(R.string.lt_topic_type_diantai)){
                                    MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}shouyediantai")
                                } else if(topicPublic.typeName == context.getString(R.string.lt_topic_type_zixun)){
                                    MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}shouyefucai")
                                }
                            }
                            TopicDetailActivity.open(context
                                    , topicPublic.id
                                    , topicPublic.typeName
                                    , topicPublic.topicCoverUrl
                                    , topicPublic.activityStatus)
                        }
                    }
                })
                // The adapter is attached to the RecyclerView only here, when it is created.
                adapter = topicListAdapter

            } else {
                // A successful first-page result replaces all rows, header rows excepted.
                if (successOrFailure) {
                    topicListAdapter?.replaceData(datas)
                } else {
                    // A failed first-page result keeps the rows on screen, unless the sku group
                    // changed since the last result. In that case the returned data replaces them,
                    // so the list does not show the old group's topics.
                    if (!successOrFailure && mLastTimeRefreshGroupId != SkuHelper.GROUP_ID) {
                        Log.d("ForumListRV", "当帖子列表接口失败&有缓存时，切换了sku也应该把列表数据换成已缓存的数据")
                        topicListAdapter?.replaceData(datas)
                    }
                }
            }
        } else {
            // Any page after the first is appended. If the adapter does not exist yet, the data is
            // dropped by the safe call.
            topicListAdapter?.addData(datas)
        }
        // Recorded after every result, whether it succeeded or failed, so the next failure
        // compares against the group that is shown now.
        mLastTimeRefreshGroupId = SkuHelper.GROUP_ID
    }

    /**
     * 是首次刷新或者下拉刷新
     */
    override fun isFirstOrRefreshLoad(): Boolean {
        // True only while mPageIndex equals DEFAULT_PAGE_INDEX. For example, index 1 means a
        // refresh and index 2 means a load-more.
        return mPageIndex == DEFAULT_PAGE_INDEX
    }

    /**
     * 开始加载
     */
    /** The row of the topic with this id in the current list, or null when it is no longer listed. */
    private fun List<*>.indexOfTopic(topicId: Long) = indexOfFirst { (it as? TopicPublic)?.id == topicId }.takeIf { it >= 0 }

    /**
     * Adds a divider decoration on every call, so call it once per view. The loaded list reaches
     * onComplete, and a null result becomes an empty list.
     */
    fun startLoad(onComplete: (datas: List<MultiItemEntity>) -> Unit = {}) {
        Log.d("ForumListRV", "首次开始加载")
        // The top-three main-page mode uses a 0.5dp line inset 15dp on the sides and 15dp top and
        // bottom. Every other mode uses a 5dp divider.
        if (mUseWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_MAIN_PAGE_TOP3) {
            val dividerHeight = ScreenUtil.dip2px(context, 0.5f)
            val dividerColor = context.resources.getColor(R.color.bang_color3)
            val dividerLeftAndRight = ScreenUtil.dip2px(context, 15f)
            val dividerTopAndBottom = ScreenUtil.dip2px(context, 15f)
            addItemDecoration(RecyclerViewDividerDecoration(dividerHeight, dividerColor, false, dividerLeftAndRight, dividerTopAndBottom))
        } else {
            val dividerHeight = ScreenUtil.dip2px(context, 5f)
            val dividerColor = context.resources.getColor(R.color.bang_color3)
            addItemDecoration(RecyclerViewDividerDecoration(dividerHeight, dividerColor, true))
        }
        mForumListRvPrecenter?.startLoad { onComplete(it ?: ArrayList()) }
    }

    /**
     * 重新加载，直接调用pullRefresh方法
     */
    fun reLoad(onComplete: (datas: List<MultiItemEntity>) -> Unit = {}) {
        Log.d("ForumListRV", "重新加载")
        // Identical to a pull-to-refresh, including the cursor reset.
        pullRefresh(onComplete)
    }

    /**
     * 下拉刷新
     */
    fun pullRefresh(onComplete: (datas: List<MultiItemEntity>) -> Unit = {}) {
        Log.d("ForumListRV", "下拉刷新")
        // The cursors are reset before the presenter call, so the request asks for the first page.
        mPageIndex = DEFAULT_PAGE_INDEX
        mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
        mLastInsertMinMMId = DEFAULT_INSERT_TOPIC_MIN_MM_ID
        mLastMinCollectId = DEFAULT_LAST_MIN_COLLECT_ID
        mForumListRvPrecenter?.pullRefresh { onComplete(it ?: ArrayList()) }
    }

    /**
     * 上拉加载
     */
    fun pullDownLoadMore(onComplete: (datas: List<MultiItemEntity>) -> Unit = {}) {
        Log.d("ForumListRV", "上拉加载")
        // With no rows there is nothing to page from, so the call turns into a refresh.
        if (topicListAdapter == null || topicListAdapter?.data == null || topicListAdapter?.data?.size == 0) {
            //没有数据做上拉加载就转为第一次刷新
            pullRefresh { onComplete(it) }
        } else {
            topicListAdapter?.let {
                val datas = it.data
                if (datas.isNotEmpty()) {
                    // The page index goes up before the presenter call, so the request asks for
                    // the next page.
                    mPageIndex++
                }
                if (datas.isNotEmpty()) {
                    // The cursors come from the last row. For example, ids 30, 25, 20 give
                    // mLastMinTopicId 20, and the collectId comes from the row with id 20.
                    mLastMinTopicId = (datas[datas.size - 1] as TopicPublic).id
                    // Uses the redId of the last row whose isCut() is 1, or 0 when no row
                    // qualifies. For example, if rows 30 and 25 are cut rows with redId 9 and 7,
                    // the result is 7.
                    mLastInsertMinMMId = datas.findLast {
                        (it as TopicPublic).isCut() == 1
                    }?.let {
                        it as TopicPublic
                        it.redId
                    } ?: 0
                    mLastMinCollectId = (datas[datas.size - 1] as TopicPublic).collectId
                } else {
                    mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
                    mLastInsertMinMMId = DEFAULT_INSERT_TOPIC_MIN_MM_ID
                    mLastMinCollectId = DEFAULT_LAST_MIN_COLLECT_ID
                }
            }
            // Runs after the cursors are written, so the request sees the new values.
            mForumListRvPrecenter?.pullDownLoadMore { onComplete(it ?: ArrayList()) }
            Log.d("ForumListRV", "上拉加载 mPageIndex = $mPageIndex , mLastMinTopicId = $mLastMinTopicId " +
                    " , mLastInsertMinMMId = $mLastInsertMinMMId ")
        }
    }

    override fun mContext(): Context {
        return context
    }

    /**
     * Empties the adapter's list in place and keeps the adapter. The next first-page result
     * therefore goes through replaceData.
     */
    override fun clearAllData() {
        topicListAdapter?.apply {
            data?.clear()
            notifyDataSetChanged()
        }

    }

    fun onDestroy() {
        Log.d("ForumListRV", "onDestroy")
        // Disposes of the pending requests, and clear lets the composite be reused. It also
        // unregisters the EventBus registration made in the constructor.
        mDisposables.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns the adapter's own list cast to MutableList<TopicPublic>, not a copy. Changes made
     * through it skip adapter notifications. A new empty list is returned while there is no
     * adapter.
     */
    override fun getDatas(): MutableList<TopicPublic> {
        return if (topicListAdapter == null) {
            mutableListOf()
        } else topicListAdapter?.data?.let {
            it as MutableList<TopicPublic>
        } ?: mutableListOf()
    }

}
