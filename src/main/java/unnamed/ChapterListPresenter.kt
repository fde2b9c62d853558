/*
 * Drives a chapter list screen: it reads launch parameters from the Intent, loads chapters with
 * their courses through ChapterRepository, tracks which courses are checked, and sends checked
 * courses to QbankTransferHelper for PDF export. initParameters has to run first, since later
 * calls dereference learnParamBean with !! and the load reads mMold. dataList is the shared state:
 * getWrokCollect clears it and fills it only on a non-empty result, and selectAll, export and
 * refreshState work on whatever it holds. The view is cast to LifecycleProvider and to
 * AppCompatActivity, so its implementation has to be both.
 */
package unnamed

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.ai_class.hepler.ClassListDataHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.qbank_transfer.QbankCallback
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.utils.NetworkUtils
import com.trello.rxlifecycle2.LifecycleProvider
import java.util.HashMap

class ChapterListPresenter(val view: ChapterListContract.View) {

    private val repository = ChapterRepository()
    /**
     * Set from the "learnParam" extra and read with !! by the request and export methods.
     */
    var learnParamBean: LearnParamBean? = null
    /**
     * Set from the "mold" extra and sent as the "mold" request parameter.
     */
    lateinit var mMold: String
    /**
     * Chapters from the last successful non-empty load; null before any load, while a load is in
     * flight, and after an empty result.
     */
    var dataList: List<ClassChapterBeam>? = null

    /**
     * Each missing extra calls view.thisFinish(), but the method carries on, so the "mold" check
     * still runs after the "learnParam" check fails.
     */
    fun initParameters(intent: Intent) {
        intent.getSerializableExtra("learnParam").let {
            if (it == null) {
                view.thisFinish()
            } else {
                learnParamBean = it as LearnParamBean
            }
        }
        intent.getStringExtra("mold").let {
            if (it == null) {
                view.thisFinish()
            } else {
                mMold = it
            }
        }
    }

    fun getWrokCollect(filter: Boolean) {

        val map = HashMap<String, Any>()

        map["classId"] = learnParamBean!!.classId
        // auditClassId goes into the request only when non-zero; with zero the key is left out.
        if (learnParamBean!!.auditClassId != 0) {
            map["auditClassId"] = learnParamBean!!.auditClassId
        }

        map["userId"] = UserInfoHelper.getUserId()
        map["mold"] = mMold
        // The flag travels as 1 or 0 and is handed back to every view callback, so the view can
        // tell which list a result belongs to.
        map["isFilter"] = if (filter) 1 else 0

        // Cleared before the request so selection and export see no stale chapters until the new
        // result arrives.
        dataList = null
        repository.getWrokCollect(
            (view as LifecycleProvider<*>).bindToLifecycle(),
            map,
            object : BaseObserver<List<ClassChapterBeam>>() {
                override fun onSuccess(list: List<ClassChapterBeam>) {
                    // An empty list is reported as empty rather than success and leaves dataList
                    // null.
                    if (list.isEmpty()) {
                        view.getDataEmpty(filter)
                        return
                    }
                    dataList = list
                    view.getSuccess(list, filter)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.getDataError(filter)
                }

                override fun onException(t: BaseModel<List<ClassChapterBeam>>?) {
                    super.onException(t)
                    view.getDataError(filter)
                }
            })
    }

    /**
     * Without a connection the retry toast is shown and no request is made. On success the extra
     * info, learnParamBean and the course id become question bank parameters, and the view is told
     * to open the question bank with isAi true.
     */
    fun getCourseExtraInfo(course: ClassChapterBeam.CourseListBean) {
        if (!NetworkUtils.isConnected()) {
            SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
            return
        }
        val courseId = course.courseId
        val classStudentId = learnParamBean!!.classStudentId
        val classTypeId = learnParamBean!!.classTypeId
        repository.getCourseExtraInfo(
            (view as LifecycleProvider<*>).bindToLifecycle(),
            courseId,
            classStudentId,
            classTypeId,
            object : BaseObserver<CourseExtraInfoBean>() {
                override fun onSuccess(extraInfoBean: CourseExtraInfoBean?) {
                    @Suppress("UNCHECKED_CAST")
                    val mapQbankParams = ClassListDataHelper.getQBankParamsMap(
                        extraInfoBean,
                        learnParamBean,
                        course.courseId
                    ) as HashMap<String, Any?>
                    view.toQbank(true, course, mapQbankParams)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
                }

                override fun onException(t: BaseModel<CourseExtraInfoBean>?) {
                    super.onException(t)
                    SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
                }
            }
        )
    }

    /**
     * Gives every course in every chapter the same checked state, then reports the result through
     * refreshState; with no data it only reports.
     */
    fun selectAll(isSelectAll: Boolean) {
        dataList?.forEach {
            for (bean in it.courseList) {
                bean.isCheck = isSelectAll
            }
        }
        refreshState()
    }

    /**
     * Checked courses are split by aiStatus: status 0 adds courseId to offlineIds, any other
     * status adds courseUUID to uuids, each joined by commas. For example, checked courses 5 and 7
     * with status 0 plus one with status 1 and UUID "a" give "5,7" and "a". A list that gets no
     * entries stays null and is passed on as null.
     */
    fun export() {
        if (dataList == null) return

        var offlineIds: StringBuilder? = null
        var uuids: StringBuilder? = null
        dataList!!.forEach {
            for (bean in it.courseList) {
                if (bean.isCheck) {
                    if (bean.aiStatus == 0) {
                        if (offlineIds == null) {
                            offlineIds = StringBuilder(bean.courseId.toString())
                        } else {
                            offlineIds?.append(",${bean.courseId}")
                        }
                    } else {
                        if (uuids == null) {
                            uuids = StringBuilder(bean.courseUUID)
                        } else {
                            uuids?.append(",${bean.courseUUID}")
                        }
                    }
                }
            }
        }

        val map = HashMap<String, Any>()
        // auditClassId takes the place of classId whenever it is non-zero; the same choice is
        // passed again as the class id argument below.
        map["classId"] = learnParamBean!!.run { if (auditClassId == 0) classId else auditClassId }
        map["classtype"] = learnParamBean!!.classTypeId
        // The class name and number are joined with no separator.
        map["classname"] = learnParamBean!!.className + learnParamBean!!.classNo
        map["classImg"] = learnParamBean!!.classImg

        QbankTransferHelper.pdfHomework(view as AppCompatActivity,
            offlineIds?.toString(),
            uuids?.toString(),
        learnParamBean!!.run { if (auditClassId == 0) classId else auditClassId },
            map,
            object: QbankCallback<String>{
                // onError is empty, so the view hears only about a successful export.
                override fun onSuccess(data: String) {
                    view.exportFinish()
                }

                override fun onError() {
                }

            })
    }

    /**
     * noCheck stays true only when no course is checked, and allChecked only when none is
     * unchecked. With null or empty data both are true; a mix of checked and unchecked courses
     * makes both false.
     */
    fun refreshState() {
        var noCheck = true
        var allChecked = true
        dataList?.forEach {
            for (bean in it.courseList) {
                if (bean.isCheck) {
                    noCheck = false
                } else {
                    allChecked = false
                }
            }
        }
        view.refreshState(noCheck, allChecked)
    }
}
