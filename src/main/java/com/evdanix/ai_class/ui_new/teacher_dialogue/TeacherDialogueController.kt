/*
 * Connects the teacher dialogue screen to the network API and the local download database, and
 * reports results only through the lambdas passed to the constructor. A fetched dialogue list
 * first goes through handlePdf, which sets PDF states on an IO thread before the list reaches
 * resetTDL on the main thread. changeSubNum toggles a dialogue's subscription and updates the bean
 * locally when the request succeeds. getExamQuery shows a dialog from cached strings, or fetches
 * them first when the cache is empty. Callbacks check isDestory before touching the view, so
 * responses that arrive after destory are dropped.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.frame.UserInfoHelper
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.ToolUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AiClassApiService
import unnamed.DaoManager

/**
 * The callbacks are vars so that destory can swap them for no-ops; they are called from the
 * main-thread observers of the requests.
 */
class TeacherDialogueController(
    var showLoading: () -> Unit,
    var hideLoading: () -> Unit,
    var resetTDL: (List<TeacherDialogueBean>?) -> Unit,
    var refreshDate: () -> Unit,
    var showLivingRedDialog: (livingQueryBeans: ArrayList<String>?) -> Unit
) {

    /**
     * Set only by destory and never cleared, so the controller cannot be reused once destroyed.
     */
    var isDestory = false

    /**
     * Replaces four of the callbacks with empty lambdas, so late responses can no longer reach the
     * view through them.
     */
    fun destory() {
        isDestory = true
        showLoading = {}
        hideLoading = {}
        resetTDL = {}
        refreshDate = {}
    }

    fun getTeacherDialogueList(mClassId: Int, studentskuId: Int) {
        ServiceGenerator.getService(AiClassApiService::class.java)
            .getFamousDialogueList(
                mClassId,
                studentskuId,
                UserInfoHelper.getUserId()
            )
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<TeacherDialogueBean>>() {
                override fun onSuccess(t: List<TeacherDialogueBean>?) {
                    handleList(t)
                }

                fun handleList(list: List<TeacherDialogueBean>?) {
                    if (!isDestory) {
                        // A null or empty list goes straight to resetTDL(null). A non-empty one
                        // goes through handlePdf with refresh false, so resetTDL later receives
                        // this same list with its PDF states set.
                        list?.takeIf { ToolUtils.checkList(it) }?.let {
                            handlePdf(mClassId, it, false)
                        } ?: resetTDL(null)
                    }
                }

                // Network errors and error models both end in resetTDL(null), which is the same
                // result as empty data.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isDestory) {
                        resetTDL(null)
                    }
                }

                override fun onException(model: BaseModel<List<TeacherDialogueBean>>?) {
                    super.onException(model)
                    if (!isDestory) {
                        resetTDL(null)
                    }
                }
            })
    }

    /**
     * Runs the query on the calling thread and returns the first record matching course, class and
     * download type 6, or null when there is none.
     */
    fun findPdf(classId: Int, mockId: Int): TextDownBean? {
        val list: List<TextDownBean> = DaoManager.getInstance().getDaoSession().textDownBeanDao
            .queryBuilder()
            .where(
                TextDownBeanDao.Properties.CourseId.eq(mockId),
                TextDownBeanDao.Properties.ClassId.eq(classId),
                TextDownBeanDao.Properties.DownType.eq(6)
            ).build()
            .list()
        list.takeIf { ToolUtils.checkList(it) }?.let {
            return list[0]
        }
        return null
    }

    /**
     * refresh picks the callback: true calls refreshDate and false passes the list to resetTDL. An
     * empty list does nothing and calls neither.
     */
    fun handlePdf(classId: Int, list: List<TeacherDialogueBean>, refresh: Boolean) {
        list.takeIf { ToolUtils.checkList(it) }?.let {
            Observable.create(PdfStateSubscriber(classId, list))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Boolean) {

                    }

                    // An error is handled the same way as completion, so a database failure still
                    // delivers the list, with its PDF states left unchanged.
                    override fun onError(e: Throwable) {
                        if (!isDestory) {
                            if (refresh) {
                                refreshDate()
                            } else {
                                resetTDL(list)
                            }
                        }
                    }

                    override fun onComplete() {
                        if (!isDestory) {
                            if (refresh) {
                                refreshDate()
                            } else {
                                resetTDL(list)
                            }
                        }
                    }
                })
        }
    }


    fun changeSubNum(teacherDialogueBean: TeacherDialogueBean) {
        if (!isDestory) {
            showLoading()
        }
        // Any nonzero subscribeStatus is sent as 1; for example, a subscribeStatus of 2 gives
        // status 1.
        val status = if (teacherDialogueBean.subscribeStatus==0) 0 else 1
        ServiceGenerator.getService(AiClassApiService::class.java)
            .saveUserSubscribe(
                teacherDialogueBean.id,
                status,
                UserInfoHelper.getUserId(),
                "DFT"
            )
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>() {
                // The label is fixed from status when the request starts and is reused for both
                // the success and the failure toast.
                var tmp: String = if (status == 0) "预约" else "取消预约"

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onSuccess(t: String?) {
                    handleSuccess(t)
                }

                fun handleSuccess(t: String?) {
                    if (!isDestory) {
                        hideLoading()
                        // Example: with status 0 and a count of 5, the count becomes 6 and
                        // subscribeStatus becomes 1; with status 1, the count drops by one and
                        // subscribeStatus becomes 0.
                        teacherDialogueBean.subscribCount += (if (status == 0) 1 else -1)
                        teacherDialogueBean.subscribeStatus = if (status == 0) 1 else 0
                        SingleToastHelper.showCenterMessage(tmp + "成功")
                        // The bean is changed in place, so refreshDate only needs to redraw the
                        // view.
                        refreshDate()
                    }
                }


                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isDestory) {
                        hideLoading()
                        // On failure the bean keeps its old count and status.
                        SingleToastHelper.showCenterMessage("${tmp}失败")
                    }
                }

                override fun onException(model: BaseModel<String>?) {
                    super.onException(model)
                    if (!isDestory) {
                        hideLoading()
                        SingleToastHelper.showCenterMessage("${tmp}失败")
                    }
                }

            })
    }

    fun getExamQuery() {
        // A non-empty cached list is shown right away, with no request and no loading indicator.
        if (ToolUtils.checkList(ReuseCoreApi.livePlayRedCopywritings)) {
            if (!isDestory) {
                showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings)
            }
        } else {
            if (!isDestory) {
                showLoading()
            }
            // When the cache is empty, the strings are fetched; on an error or an exception the
            // dialog is still shown, but with null.
            ReuseCoreApi.getExamQuery(object :
                MVPModelCallbacks<ArrayList<String>> {

                override fun onSuccess(t: ArrayList<String>?) {
                    if (!isDestory) {
                        hideLoading()
                        showLivingRedDialog(t)
                    }
                }

                override fun onException(model: BaseModel<*>?) {
                    if (!isDestory) {
                        hideLoading()
                        showLivingRedDialog(null)
                    }
                }

                override fun onError(e: Throwable) {
                    if (!isDestory) {
                        hideLoading()
                        showLivingRedDialog(null)
                    }
                }


            })
        }
    }
}
