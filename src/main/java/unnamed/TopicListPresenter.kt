/*
 * Loads one page of forum topics into a list view, choosing the backend query from the view's
 * use-where mode and, for search screens, its search type. startLoad reads the paging state from
 * the view when the request is built: page index, last minimum topic or collect id, and the
 * first-or-refresh flag. It passes that state, the current user id, the group id and a fixed page
 * size of 10 to the repository. Each request's subscription is added to the view's disposables, so
 * the view can cancel it. Every success and failure callback goes into the two shared handlers,
 * which update the list, pick a placeholder or toast, and then call the caller's onComplete.
 * reLoad, pullRefresh and pullDownLoadMore all end in startLoad, so the view must update its
 * paging state before calling any of them.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getBaseModleNoInfo
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.http.TopicListHttpConstants
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable

/**
 * Keeps no paging state of its own. Every request parameter is read from the view when startLoad
 * runs, and the view is read again inside the callbacks.
 */
class TopicListPresenter(iForumListRVView: TopicListView) : TopicListPresenterInterface {

    /**
     * The handlers call getPageIndex again when a response arrives, not when the request was sent.
     * If the view changes its page index while a request is in flight, the choice between a
     * placeholder and a toast uses the new value.
     */
    private val view: TopicListView = iForumListRVView

    companion object {
        /**
         * The tag under which failure and unsupported-mode messages are written through Log.e.
         */
        val TAG = javaClass.simpleName
    }

    /**
     * A public, nullable, replaceable repository. Every request goes through ?., so if this is set
     * to null, startLoad sends nothing, no callback fires and onComplete is never invoked.
     */
    var topicListModule: TopicListApi? = TopicListRepositoryImpl()

    /**
     * Lets the anonymous listeners in startLoad reach the view's disposables through
     * this@TopicListPresenter.
     */
    fun getIForumListRVView() = view

    /**
     * Applies a successful response to the view, always passing true as the second onDataChange
     * argument, where the failure path passes false. A null list only sets an empty list, with no
     * placeholder or toast. A non-null list is applied and, if empty, shows the empty placeholder
     * on the first page or a "no more data" toast on later pages. For example, an empty list at
     * DEFAULT_PAGE_INDEX gives the placeholder, while the same empty list on a later page gives
     * only the toast and keeps the rows already shown.
     */
    private fun onTopicListHttpApiSuccsess(datas: List<MultiItemEntity>?, onComplete: ((datas: List<MultiItemEntity>?) -> Unit)?) {
        // A null response replaces the data with a new empty ArrayList but shows nothing else,
        // because the empty checks below run only for non-null data.
        if (datas == null) {
            view.onDataChange(ArrayList(), true)
        }
        if (datas != null) {
            view.onDataChange(datas, true)
            // An empty list is applied first, then explained. The first page switches to the empty
            // placeholder, which gets a Throwable built here because the call needs one.
            if (datas.isNullOrEmpty()) {
                // The page index separates the first load from a load-more: only the first page
                // may replace the whole list with a placeholder.
                if (view.getPageIndex() == ForumListRV.DEFAULT_PAGE_INDEX) {
                    view.showNoDataPlaceholder(Throwable("datas is null"))
                } else {
                    view.showToast(view.mContext().getString(R.string.duia_base_no_more_data))
                }
            }
        }
        // Runs last, after the view is updated, and receives the original list, which may be null,
        // so callers can stop their refresh or load-more indicators.
        if (onComplete != null) {
            onComplete.invoke(datas)
        }
    }


    /**
     * Applies a failed response. If the failure carries non-empty data, that data is shown with
     * false and no error UI appears. Otherwise getHttpApiFailureCause sorts the throwable into one
     * of four causes. Each cause shows a full placeholder on the first page and only a toast on
     * later pages, so rows already loaded stay visible. Any other cause shows nothing. onComplete
     * is called in every case.
     */
    private fun onTopicListHttpApiFailure(datas: List<MultiItemEntity>?, throwable: Throwable, onComplete: ((datas: List<MultiItemEntity>?) -> Unit)?) {
        // A null list and an empty list are treated the same way here: both count as having no
        // usable data.
        if ((datas == null || datas.isNullOrEmpty()) ) {
            val failureCause = getHttpApiFailureCause(throwable);
            // A "no info" failure is treated like an empty result: the empty placeholder on the
            // first page, the "no more data" toast after it.
            if (failureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                if (view.getPageIndex() == ForumListRV.DEFAULT_PAGE_INDEX) {
                    view.showNoDataPlaceholder(throwable)
                } else {
                    view.showToast(view.mContext().getString(R.string.duia_base_no_more_data))
                }
            } else if (failureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                if (view.getPageIndex() == ForumListRV.DEFAULT_PAGE_INDEX) {
                    view.clearAllData()
                    view.showNoNetPlaceholder(throwable)
                } else {
                    val text = view.mContext().getString(R.string.net_error_tip)
                    view.showToast(text)
                }
            } else if (failureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                if (view.getPageIndex() == ForumListRV.DEFAULT_PAGE_INDEX) {
                    view.showWrongStatePlaceholder(throwable)
                } else {
                    var message: String? = getBaseModleNoInfo(throwable).stateInfo;//获取后台返回的信息
                    if (message == null) {
                        message = view.mContext().getString(R.string.mobile_wrong_server_exception);//请求错误
                    }
                    view.showToast(message ?: "")
                }
            } else if (failureCause == HttpApiWrongState.FAILURE_CAUSE_OHTHER) {
                if (view.getPageIndex() == ForumListRV.DEFAULT_PAGE_INDEX) {
                    view.showOtherWrongPlaceholder(throwable)
                } else {
                    view.showToast(view.mContext().getString(R.string.mobile_wrong_server_exception))
                }
            }
        } else {
            // Reached only when the failure still carries at least one item. Those items are
            // handed to the view with false instead of being discarded.
            view.onDataChange(datas, false)
        }
        // Runs whichever branch above was taken, including the case where no UI changed, so the
        // caller is always notified once per failure.
        if (onComplete != null) {
            onComplete.invoke(datas)
        }
    }

    /**
     * Dispatches on getUseWhere through a when of equality checks, and each branch issues exactly
     * one repository call. Two paging styles appear. The search screens and the home "more" list
     * send getPageIndex. The feeds send a cursor, either getLastMinTopicId or getLastMinCollectId.
     * Every branch's listener follows the same pattern: register the disposable, send success and
     * failure to the shared handlers, and in most branches log the failure first. An unknown mode
     * throws in non-release builds. In release builds it only logs, no request is made and
     * onComplete is not invoked.
     */
    override fun startLoad(onComplete: ((datas: List<MultiItemEntity>?) -> Unit)?) {
        val useWhere = view.getUseWhere()
        when {
            // Takes only the user and group ids, with no page or cursor, so every call asks for
            // the same top set.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_TOT3 -> {
                // 首页 3 条数据
                topicListModule?.getTopicListMainPageTop3(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {

                    // Registering the Disposable with the view lets the view dispose it, for
                    // example when it is torn down, so later callbacks do not touch a dead view.
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    // Passing List<TopicSpecial>? where List<MultiItemEntity>? is expected
                    // compiles because Kotlin's List is covariant and TopicSpecial is a
                    // MultiItemEntity. The same holds for the TopicGeneral and TopicGeneralTop3
                    // branches.
                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            useWhere == TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_MORE -> {
                // 首页 更多
                val datas = view.getDatas()
                // 最后一条 dtType == 1 的帖子
                val tp = datas.findLast() {
                    it.dtType == 1
                }
                // The cursor is reset to 0 on a first or refresh load, or when no dtType 1 item is
                // loaded yet. In the example above, a load-more sends maxId 30.
                val maxId: Long = if (view.isFirstOrRefreshLoad() || tp == null) 0 else tp.id
                // This endpoint takes both the page index and maxId. maxId is passed after the
                // listener as the trailing argument.
                topicListModule?.getTopicListMainPageGeneral(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {

                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicGeneral>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListMainPageGeneral onFailure pageIndex = " + view.getPageIndex() + " ");
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                }, maxId)
            }
            // Uses the same dtType 1 maxId derivation as the home "more" branch. It also sends the
            // view's last minimum topic id, a literal 0 and the last inserted minimum id, so all
            // three cursors must be kept current by the view.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_MAIN_PAGE -> {
                // 社区主页面
                val datas = view.getDatas()
                // 最后一条 dtType == 1 的帖子
                val tp = datas.findLast() {
                    it.dtType == 1
                }
                // Same rule as the home "more" list: 0 on a first or refresh load or with no
                // dtType 1 item, otherwise the id of the last such item.
                val maxId: Long = if (view.isFirstOrRefreshLoad() || tp == null) 0 else tp.id
                topicListModule?.getTopicListLunTanHomeMain(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), view.getLastMinTopicId(), 10, 0, view.getLastInsertMinId(), object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {

                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicGeneral>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListLunTanHomeMain onFailure lastMinTopicId = " + view.getLastMinTopicId() + " ");
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                }, maxId)
            }
            // Search on the community main page branches a second time, on
            // getLunTanHomePageSearchType. Each type sends a different filter value from the view
            // together with the page index and size 10.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_MAIN_PAGE_SEARCH -> {
                // 社区主页面 搜索
                val lunTanHomePageSearchType = view.getLunTanHomePageSearchType()
                // The label, example, category, special and keyword searches all pass the
                // SEARCH_TYPE_ALL constant, the user id and the group id before their own filter
                // value.
                if (lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_LABEL) {
                    // 根据标签搜索
                    topicListModule?.getTopicListLunTanHomeMainFiltrateLabel(UserHelper.getUSERID(), TopicListHttpConstants.GET_TOPIC_LIST_LUN_TAN_HOME_MAIN_SEARCH_TYPE_ALL, SkuHelper.getGROUP_ID(), view.getLabelId(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                        override fun onSubscribe(disposable: Disposable) {
                            this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                        }

                        override fun onSuccsess(data: List<TopicGeneral>?) {
                            this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                        }

                        override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                            Log.e(TAG, "getTopicListLunTanHomeMainFiltrateLabel 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                            this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                        }
                    })
                } else if (lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_EXAMPLE) {
                    // 根据 example 搜索
                    topicListModule?.getTopicListLunTanHomeMainFiltrateExample(UserHelper.getUSERID(), TopicListHttpConstants.GET_TOPIC_LIST_LUN_TAN_HOME_MAIN_SEARCH_TYPE_ALL, SkuHelper.getGROUP_ID(), view.getExampleId(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                        override fun onSubscribe(disposable: Disposable) {
                            this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                        }

                        override fun onSuccsess(data: List<TopicGeneral>?) {
                            this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                        }

                        override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                            Log.e(TAG, "getTopicListLunTanHomeMainFiltrateExample 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                            this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                        }
                    })
                } else if (lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_CATEGORY) {
                    // 根据类别搜索
                    topicListModule?.getTopicListLunTanHomeMainFiltrateCategory(UserHelper.getUSERID(), TopicListHttpConstants.GET_TOPIC_LIST_LUN_TAN_HOME_MAIN_SEARCH_TYPE_ALL, SkuHelper.getGROUP_ID(), view.getCategoryId(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                        override fun onSubscribe(disposable: Disposable) {
                            this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                        }

                        override fun onSuccsess(data: List<TopicGeneral>?) {
                            this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                        }

                        override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                            Log.e(TAG, "getTopicListLunTanHomeMainFiltrateCategory 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                            this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                        }
                    })
                } else if (lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_SPECIAL) {
                    // 特殊搜索
                    topicListModule?.getTopicListLunTanHomeMainFiltrateSpecialTopic(UserHelper.getUSERID(), TopicListHttpConstants.GET_TOPIC_LIST_LUN_TAN_HOME_MAIN_SEARCH_TYPE_ALL, SkuHelper.getGROUP_ID(), view.getSpecialType(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                        override fun onSubscribe(disposable: Disposable) {
                            this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                        }

                        override fun onSuccsess(data: List<TopicGeneral>?) {
                            this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                        }

                        override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                            Log.e(TAG, "getTopicListLunTanHomeMainFiltrateSpecialTopic 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                            this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                        }

                    })
                } else if (lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_KEY_WORD) {
                    // 根据关键字搜索
                    topicListModule?.getTopicListLunTanHomeMainSearchKeyWord(UserHelper.getUSERID(), TopicListHttpConstants.GET_TOPIC_LIST_LUN_TAN_HOME_MAIN_SEARCH_TYPE_ALL, SkuHelper.getGROUP_ID(), view.getTopicKeyword(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                        override fun onSubscribe(disposable: Disposable) {
                            this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                        }

                        override fun onSuccsess(data: List<TopicGeneral>?) {
                            this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                        }

                        override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                            Log.e(TAG, "getTopicListLunTanHomeMainSearchKeyWord 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                            this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                        }
                    })
                } else if(lunTanHomePageSearchType == LabelLunTanHomeSearch.TYPE_KEY_WORD_NEW_BANG) {
                    // 根据关键字搜索新榜
                    topicListModule?.getTopicListLunTanHomeMainSearchKeyWordNewBang(SkuHelper.getGROUP_ID(), view.getTopicKeyword(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                        override fun onSubscribe(disposable: Disposable) {
                            this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                        }

                        override fun onSuccsess(data: List<TopicGeneral>?) {
                            this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                        }

                        override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                            Log.e(TAG, "getTopicListLunTanHomeMainSearchKeyWord 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                            this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                        }
                    })
                } else {
                    // An unknown search type throws in non-release builds so it is noticed during
                    // testing. In release builds it falls through to the log line only, sends no
                    // request and never calls onComplete.
                    if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                        throw IllegalArgumentException("lunTanHomePageSearchType = " + view.getLunTanHomePageSearchType() + " , 不在当前兼容范围内，若要兼容，@张三")
                    }
                    Log.e(TAG, "lunTanHomePageSearchType = " + view.getLunTanHomePageSearchType() + " , 不在当前兼容范围内，若要兼容，@张三");
                }
            }
            // A cursor-paged feed: the view's last minimum topic id marks where the next page
            // starts.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU  -> {
                // 社区求助
                topicListModule?.getTopicListQiuZhu(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), view.getLastMinTopicId(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicGeneral>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListQiuZhu onFailure lastMinTopicId = " + view.getLastMinTopicId() + " ");
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // The same cursor feed as above, plus getQiuZhuFixedNoFixType as an extra filter sent
            // after the page size.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU_FIXED_NOFIX  -> {
                // 社区求助-已解决/未解决
                topicListModule?.getTopicListQiuZhuFixedNoFix(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), view.getLastMinTopicId(), 10, view.getQiuZhuFixedNoFixType(), object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicGeneral>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListQiuZhuFixedNoFix onFailure lastMinTopicId = " + view.getLastMinTopicId() + " ");
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // Reuses the keyword-search endpoint but passes the QIU_ZHU search-type constant
            // instead of SEARCH_TYPE_ALL, and pages by page index.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_QIU_ZHU_SEARCH  -> {
                // 社区求助 搜索
                topicListModule?.getTopicListLunTanHomeMainSearchKeyWord(UserHelper.getUSERID(), TopicListHttpConstants.GET_TOPIC_LIST_LUN_TAN_HOME_MAIN_SEARCH_TYPE_QIU_ZHU, SkuHelper.getGROUP_ID(), view.getTopicKeyword(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicGeneral>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListLunTanHomeMainSearchKeyWord 求助 onFailure pageIndex = " + view.getPageIndex());
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // The special lists share one endpoint. The category value comes from
            // TopicSpecial.getTypeByUseWhere for this branch's mode, and paging uses the last
            // minimum topic id. The two branches that follow differ from this one only in the mode
            // they pass.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_DIAN_TAI -> {
                // 社区-电台
                topicListModule?.getTopicListSpecial(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), TopicSpecial.getTypeByUseWhere(TopicListView.USE_WHERE.USE_WHERE_SHE_QU_DIAN_TAI), view.getLastMinTopicId(), 10, object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + TopicListView.USE_WHERE.USE_WHERE_SHE_QU_DIAN_TAI);
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // Same special-list endpoint, with the type resolved from the home-page ZI_XUN mode.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_ZI_XUN -> {
                // 首页-资讯
                topicListModule?.getTopicListSpecial(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), TopicSpecial.getTypeByUseWhere(TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_ZI_XUN), view.getLastMinTopicId(), 10, object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_ZI_XUN);
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // Same special-list endpoint, with the type resolved from the home-page HUO_DONG mode.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_HUO_DONG -> {
                // 首页-活动
                topicListModule?.getTopicListSpecial(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), TopicSpecial.getTypeByUseWhere(TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_HUO_DONG), view.getLastMinTopicId(), 10, object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_HUO_DONG);
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // Special search pages by page index, not by cursor, and sends the view's dedicated
            // radio-search keyword.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_DIAN_TAI_SEARCH -> {
                // 搜索社区-电台
                topicListModule?.getTopicListSpecialSearch(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), TopicSpecial.getTypeByUseWhere(TopicListView.USE_WHERE.USE_WHERE_SHE_QU_DIAN_TAI_SEARCH), view.getDianTaiSearchTopicKeyWord(), view.getPageIndex(), 10, object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + TopicListView.USE_WHERE.USE_WHERE_HOME_PAGE_HUO_DONG);
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // The first argument is the user whose collection is being viewed, from the view, and
            // the second is the signed-in user. Paging uses the last minimum collect id instead of
            // a topic id.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_COLLECT_GENERAL -> {
                // 查询某个用户收藏的帖子
                topicListModule?.getTopicListThisUserCellectGeneral(view.getWillSelectedUserId(), UserHelper.getUSERID(), view.getLastMinCollectId(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {

                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicGeneral>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListThisUserCellectGeneral onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , willSelectedUserId = " + view.getWillSelectedUserId() );
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // The three collected-special branches share one endpoint and the collect-id cursor,
            // differing only in the type resolved from their own mode.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_DIAN_TAI -> {
                // 查询某个用户收藏的电台
                topicListModule?.getTopicListThisUserCellectSpecial(view.getWillSelectedUserId(), UserHelper.getUSERID(), TopicSpecial.getTypeByUseWhere(TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_DIAN_TAI), view.getLastMinCollectId(), 10, object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {

                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_DIAN_TAI);
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // Same collected-special request, with the type resolved from the ZI_XUN collect mode.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_ZI_XUN -> {
                // 查询某个用户收藏的资讯
                topicListModule?.getTopicListThisUserCellectSpecial(view.getWillSelectedUserId(), UserHelper.getUSERID(), TopicSpecial.getTypeByUseWhere(TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_ZI_XUN), view.getLastMinCollectId(), 10, object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {

                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_ZI_XUN);
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // Same collected-special request, with the type resolved from the HUO_DONG collect
            // mode.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_HUO_DONG -> {
                // 查询某个用户收藏的活动
                topicListModule?.getTopicListThisUserCellectSpecial(view.getWillSelectedUserId(), UserHelper.getUSERID(), TopicSpecial.getTypeByUseWhere(TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_HUO_DONG), view.getLastMinCollectId(), 10, object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {

                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_HUO_DONG);
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // Sends only the signed-in user id, the topic cursor and size 10, with no group id.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_USER_JOIN_HUO_DONG -> {
                // 参与活动
                topicListModule?.getTopicListUserJoinHuoDong(UserHelper.getUSERID(), view.getLastMinTopicId(), 10, object : OnCancelableHttpResponseListenner<List<TopicSpecial>> {

                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicSpecial>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicSpecial>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() +" , userId = " + UserHelper.getUSERID() );
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // A cursor-paged feed keyed by user id, group id and the last minimum topic id.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_SHAI_ZHENG -> {
                // 社区晒证
                topicListModule?.getTopicListShaiZheng(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), view.getLastMinTopicId(), 10, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {
                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicGeneral>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicGeneral>?, throwable: Throwable) {
                        Log.e(TAG, "getTopicListShaiZheng onFailure lastMinTopicId = " + view.getLastMinTopicId() + " ");
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            // Like the home top set, this takes no page or cursor, and its items are
            // TopicGeneralTop3.
            useWhere == TopicListView.USE_WHERE.USE_WHERE_SHE_QU_MAIN_PAGE_TOP3 -> {
                // 社区 3 条置顶数据
                topicListModule?.getTopicListTop(UserHelper.getUSERID(), SkuHelper.getGROUP_ID(), object : OnCancelableHttpResponseListenner<List<TopicGeneralTop3>> {

                    override fun onSubscribe(disposable: Disposable) {
                        this@TopicListPresenter.getIForumListRVView().disposables.add(disposable)
                    }

                    override fun onSuccsess(data: List<TopicGeneralTop3>?) {
                        this@TopicListPresenter.onTopicListHttpApiSuccsess(data, onComplete)
                    }

                    override fun onFailure(data: List<TopicGeneralTop3>?, throwable: Throwable) {
                        this@TopicListPresenter.onTopicListHttpApiFailure(data, throwable, onComplete)
                    }
                })
            }
            else ->{
                // An unrecognized mode throws in non-release builds. Release builds log it and
                // return without a request or an onComplete call.
                if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                    throw IllegalArgumentException("userWhere = " + view.getUseWhere() + " , 不在当前兼容范围内，若要兼容，@张三")
                }
                Log.e(TAG, "userWhere = " + view.getUseWhere() + " , 不在当前兼容范围内，若要兼容，@张三");
            }
        }

    }

    /**
     * Resets nothing itself. It goes through pullRefresh to startLoad, so a real reload depends on
     * the view having already reset its page index, cursors and first-or-refresh flag.
     */
    override fun reLoad(onComplete:((datas: List<MultiItemEntity>?) -> Unit)?) {
        pullRefresh(onComplete)
    }

    /**
     * Identical to a normal load: whether this acts as a refresh depends entirely on the paging
     * state the view exposes when startLoad reads it.
     */
    override fun pullRefresh(onComplete:((datas: List<MultiItemEntity>?) -> Unit)?) {
        startLoad(onComplete)
    }

    /**
     * Also just calls startLoad. The view must advance its page index or cursor beforehand, or the
     * same page is requested again.
     */
    override fun pullDownLoadMore(onComplete:((datas: List<MultiItemEntity>?) -> Unit)?) {
        startLoad(onComplete)
    }

}
