/*
 * Declares what a reusable topic list screen must provide: paging cursors (last minimum ids, page
 * index), filter values (label, category, special type, keywords, user id) and the usage scene
 * that callers read to build a request. Results come back to the list through onDataChange. The
 * USE_WHERE companion holds the scene codes that getUseWhere and SearchTopicActivity work with.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.content.Context
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import io.reactivex.disposables.CompositeDisposable

/**
 * 论坛话题列表以及 论坛搜索 activity 之间的交互
 */
interface TopicListView : BaseView {

    /** The list's context; a list always has one. */
    override fun mContext(): Context


    fun getLastInsertMinId(): Long

    /**
     * 论坛首页列表相关
     * 记录第一次获取标签  列表的全部数据集合  最小的id
     */
    fun getLastMinTopicId(): Long

    fun getLastMinCollectId(): Long

    fun getExampleId(): Long

    fun getPageIndex(): Int

    /**
     * Returns the live list of topics the screen holds, as a MutableList, so a caller can change
     * it in place.
     */
    fun getDatas(): MutableList<TopicPublic>

    /**
     * 动态更新是否第一次加载数据或者用户下拉刷新加载数据
     */
    fun isFirstOrRefreshLoad(): Boolean

    fun clearAllData()

    /**
     * Receives a batch of mixed-type list items (MultiItemEntity) with the flag successOrFailure,
     * so one entry point serves both load outcomes.
     */
    fun onDataChange(datas: List<MultiItemEntity>, successOrFailure: Boolean)

    /**
     * Holder that the implementer owns for RxJava subscriptions, so work tied to this view can be
     * disposed together.
     */
    val disposables: CompositeDisposable


    fun getQiuZhuFixedNoFixType(): Int

    fun getLabelId(): Long

    fun getSpecialType(): Long

    fun getCategoryId(): Long

    fun getLunTanHomePageSearchType(): Long

    fun getTopicKeyword(): String?

    /**
     * 该参数为了区分 论坛主页 或者  某个 activity、fragment 加载此处相同 UI 复用的 fragment 显示
     */
    fun getUseWhere(): Int

    fun useWhereIsCollect(): Boolean

    fun getDianTaiSearchTopicKeyWord(): String

    fun getWillSelectedUserId(): Long


    /**
     * 使用场景静态常量
     */
    companion object USE_WHERE {


        /**
         * Zero marks the plain home page list, and every other scene code in this companion is
         * negative.
         */
        val USE_WHERE_HOME_PAGE_NONE = 0

        /**
         * 论坛首页 前 3 个固定的标签
         */
        val USE_WHERE_HOME_PAGE_TOT3 = -1

        val USE_WHERE_HOME_PAGE_MORE = -2

        val USE_WHERE_SHE_QU_MAIN_PAGE = -3

        val USE_WHERE_SHE_QU_MAIN_PAGE_SEARCH = -4
        /**
         * 搜索晒证话题
         */
        val USE_WHERE_SHE_QU_SHAI_ZHENG_SEARCH = -4

        val USE_WHERE_SHE_QU_QIU_ZHU = -5

        val USE_WHERE_SHE_QU_QIU_ZHU_FIXED_NOFIX = -6

        val USE_WHERE_SHE_QU_QIU_ZHU_SEARCH = -7

        val USE_WHERE_SHE_QU_DIAN_TAI = -8

        val USE_WHERE_HOME_PAGE_ZI_XUN = -9

        val USE_WHERE_HOME_PAGE_HUO_DONG = -10

        val USE_WHERE_SHE_QU_DIAN_TAI_SEARCH = -11


        /**
         * 收藏总列表
         */
        val USE_WHERE_COLLECT_GENERAL = -12

        val USE_WHERE_COLLECT_SPECIAL_DIAN_TAI = -13

        val USE_WHERE_COLLECT_SPECIAL_ZI_XUN = -14

        val USE_WHERE_COLLECT_SPECIAL_HUO_DONG = -15

        /**
         * SearchTopicActivity uses this code as its scene whenever no INTENT_USE_WHERE extra is
         * given.
         */
        val USE_WHERE_USER_JOIN_HUO_DONG = -16

        val USE_WHERE_SHE_QU_SHAI_ZHENG = -17

        val USE_WHERE_SHE_QU_MAIN_PAGE_TOP3 = -18
    }

}
