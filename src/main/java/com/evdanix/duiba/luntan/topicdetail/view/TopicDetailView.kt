/*
 * Declares what the topic detail screen exposes to the code driving it. This covers context and
 * activity access, and the topic's id, url, type and publisher. It also covers reply list paging
 * and sort order, page reload and touch blocking, and UI updates for likes, collections, reply
 * count and event joining. Some methods report state, others push new data into the UI, and the
 * rest hand out the screen's views directly.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.baseui.ViewClickListener
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.example.liangchi.animation.TopicDetailScaleTextView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

@Suppress("DEPRECATION")
interface TopicDetailView {
    /**
     * Returns a plain Context, while getSuperActivity below returns the activity typed as
     * RxAppCompatActivity.
     */
    fun getMContext(): Context


    /**
     * 获取super
     *
     */
    fun getSuperActivity(): RxAppCompatActivity

    /**
     * 当前帖子id
     *
     */
    fun getTopicId(): Long

    /**
     * Read side of the sort-order flag switched by setPositiveSequenceInReverseIng.
     */
    fun getPositiveSequenceInReverseIng(): Boolean

    /**
     * 切换排序
     *
     */
    fun setPositiveSequenceInReverseIng(positiveSequenceInReverseIng: Boolean)

    /**
     * 获取topic url
     *
     */
    fun getTopicUrl(): String

    /**
     * 获取topic的Type，比如（话题）
     *
     */
    fun getTopicTypeName(): String?

    /**
     * 获取帖子发布者的userId;
     *
     */
    fun getTopicPublisherUserId(): Long

    /**
     * Takes the type name as a nullable argument, so the result of getTopicTypeName can be passed
     * straight in.
     */
    fun getIsSpecialTopic(topicTypeName: String?): Boolean

    /**
     * 重新加载wap链接
     *
     */
    fun reLoadWapPage(topicUrl: String? = null)

    /**
     * Paired with isBanTouchiTouchEvent and resumeBanTouchEvent below, which query and lift the
     * ban set here.
     */
    fun banTouchEvent()

    fun  isBanTouchiTouchEvent(): Boolean

    fun resumeBanTouchEvent()

    /**
     * 重新加载第一页回复列表
     *
     */
    fun loadReplyListPageIndex1()

    /**
     * 判断回复列表的第一页,是否加载成功
     *
     */
    fun pageIndex1IsLoadSuccess(): Boolean

    /**
     * 开启加载更多
     *
     */
    fun loadMoreEnable(enable: Boolean)

    fun finishLoadMore()

    /**
     * 滑动
     *
     */
    @Deprecated("有bug")
    fun webViewScroll(scrollOffset: Int)

    /**
     * 显示toast
     */
    fun showToast(toastStr: String)

    /**
     * orm 回帖 个数
     *
     */
    fun init_lt_activity_topic_detail_reply_count_tv(replyNum: Int)


    /**
     *
     * 前端回调 集合对象，更新ui数据
     *
     */
    fun onTopicDetailJsAllContentComplete(topicDetailAllContent: TopicDetailAllContent?)

    /**
     * 话题更新状态更新ui
     *
     */
    fun updateStatus(status: Int)

    fun topicAlreadyDelete()

    /**
     * Receives only the new count, while updataZanState also carries the liked state.
     */
    fun clickZanSuccess(newUpNum: Int) // 更新newUpNum

    fun updataZanState(isPrise: Boolean, upNum: Int)

    /**
     * Receives the new collect state after a click, whereas updataCollectState sets the state
     * outside a click.
     */
    fun clickCollectSuccess(isCollectNewState: Boolean)// ui点击收藏

    fun updataCollectState(isCollect: Boolean)

    fun updata_lt_activity_topic_detail_join_huodong_tv(mIsJoinHuoDong: Boolean)

    fun isQiuZhuTopic(): Boolean
    fun isLiaoYiLiaoTopic(): Boolean

    /**
     * These getters hand out the bottom bar layouts, count views and icons themselves, so callers
     * can change them directly.
     */
    fun get_lt_activity_topic_detail_praise_layout(): LinearLayout
    fun get_lt_activity_topic_detail_collect_layout(): LinearLayout
    fun get_lt_activity_topic_detail_share_layout(): LinearLayout
    fun get_lt_activity_topic_detail_dashang_layout(): FrameLayout


    fun get_lt_activity_topic_detail_reply_count_tv(): TopicDetailScaleTextView
    fun get_lt_activity_topic_detail_praise_count_tv(): TextView
    fun get_lt_activity_topic_detail_collect_count_tv(): TextView
    fun get_lt_activity_topic_detail_join_huodong_tv(): TextView
    /**
     * May return null, so callers must check before use.
     */
    fun getViewClickLister(): ViewClickListener?

    fun get_lt_activity_topic_detail_praise_itv(): IconFontTextView
    fun get_lt_activity_topic_detail_collect_itv(): IconFontTextView

}
