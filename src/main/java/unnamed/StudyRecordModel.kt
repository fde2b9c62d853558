/*
 * Gathers a learner's study records: watched videos come from VideoTransferHelper, and homework
 * and question-bank records are fetched through AiClassApiService. Homework responses arrive as
 * two lists, ordinary and AI. homeworkList merges them, tags each bean with its source, stamps a
 * parsed dotime and sorts newest first with the shared comparator. getVideoItemDecoration marks
 * where a record list crosses from the past seven days to older entries, working from the head of
 * the list. The network methods return at once and report through MVPModelCallbacks.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassLearnHWBean
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.frame.UserInfoHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

class StudyRecordModel {

    /**
     * Shared comparator used by homeworkList. It orders by dotime, so dotime must be set on each
     * bean before sorting.
     */
    var comp: Comparator<ClassLearnHWorkBean> = DotimeComparator()

    /**
     * 课程 暂无
     */
    fun getCourseRecord() {

    }

    /**
     * 视频 根据skuId
     */
    fun getVideoRecord(skuId: Int): MutableList<UploadBean> {
        // Passes the current user id converted to Int, the value 50 and skuId.
        val videoWatchInfo = VideoTransferHelper.getInstance().getVideoWatchInfo(UserInfoHelper.getUserId().toInt(), 50, skuId)
        // A null result is replaced by an empty mutable list, so callers never receive null.
        return videoWatchInfo ?: ArrayList()
    }

    /**
     * 作业记录
     */
    fun getHomeWorkRecord(userId: Long, studentId: Long, skuId: Int, scheduleSerialNum: String, classStudentId: Int, classId: Long, scheduleId: Long, callback: MVPModelCallbacks<List<ClassLearnHWorkBean>?>) {
        // Arguments go in a different order from this method's parameters; match them by name when
        // changing either side.
        ServiceGenerator.getService(AiClassApiService::class.java).homeWorkRecord(scheduleSerialNum, skuId, userId, classStudentId, classId, studentId, scheduleId)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<ClassLearnHWBean>() {
                    override fun onSuccess(baseModle: ClassLearnHWBean?) {
                        deliverHomework(baseModle as ClassLearnHWBean?)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e)
                    }

                    override fun onException(baseModle: BaseModel<ClassLearnHWBean>?) {
                        super.onException(baseModle)
                        callback.onException(baseModle)
                    }

                    protected fun deliverHomework(bean: ClassLearnHWBean?) {
                        // Success delivers the merged, sorted list from homeworkList rather than
                        // the raw bean. A null bean yields an empty list.
                        callback.onSuccess(homeworkList(bean))
                    }
                })

    }

    /**
     * 题库 根据skuId，userId
     */
    fun getTikuRecord(skuId: Int, userId: Long, limit: Int, pageIndex: Int,callback: MVPModelCallbacks<List<ClassLearnTkuBean>?>) {
        // limit and pageIndex pass straight to recordOfDoing; TikuRecordObserver relays the
        // resulting list or error.
        ServiceGenerator.getService(AiClassApiService::class.java)
                .recordOfDoing(skuId, userId, limit, pageIndex)
                .compose(RxSchedulers.compose())
                .subscribe(TikuRecordObserver(callback))
    }


    /**
     * 获取记录列表中分组标题（近一周/更早）所在的位置
     */
    fun <T> getVideoItemDecoration(list: List<T>): HashMap<Int, String> {
        val map: HashMap<Int, String> = HashMap()
        // The cutoff is now minus seven days in milliseconds, computed once so every item is
        // compared against the same instant.
        val time = getLatelyWeekTime()
        if (list.size > 0) {
            // Only the first element's type picks the branch, and every later element is cast to
            // that same type. A list whose first element is none of the four handled types yields
            // an empty map.
            if (list[0] is UploadBean) {
                // Example: item 0 is two days old and item 3 is the first older than seven days,
                // so the map becomes {0: recent-week title, 3: earlier title}. If item 0 is
                // already older, only {0: earlier title} is stored.
                if ((list[0] as UploadBean).updateTime>= time) {
                    map.put(0, "近一周")
                    for (i in list) {
                        if ((i as UploadBean).updateTime< time) {
                            // lastIndexOf finds the last position equal to this element by equals.
                            // The loop stops at the first older item, so at most two entries are
                            // stored.
                            map.put(list.lastIndexOf(i), "更早")
                            break
                        }
                    }
                } else {
                    map.put(0, "更早")
                }
            } else if (list[0] is VideoRecordingBean) {
                if ((list[0] as VideoRecordingBean).updateTime >= time) {
                    map.put(0, "近一周")
                    for (i in list) {
                        if ((i as VideoRecordingBean).updateTime< time) {
                            map.put(list.lastIndexOf(i), "更早")
                            break
                        }
                    }
                } else {
                    map.put(0, "更早")
                }
            } else if (list[0] is ClassLearnHWorkBean) {
                // Homework items are compared by parsing doTitleTime with the same pattern
                // homeworkList uses, instead of reading updateTime.
                if (DateUtils.date2Long((list[0] as ClassLearnHWorkBean).doTitleTime, "yyyy-MM-dd HH:mm:ss") >= time) {
                    map.put(0, "近一周")
                    for (i in list) {
                        if (DateUtils.date2Long((i as ClassLearnHWorkBean).doTitleTime, "yyyy-MM-dd HH:mm:ss") < time) {
                            map.put(list.lastIndexOf(i), "更早")
                            break
                        }
                    }
                } else {
                    map.put(0, "更早")
                }
            } else if (list[0] is ClassLearnTkuBean) {
                if (DateUtils.date2Long((list[0] as ClassLearnTkuBean).doTitleTime, "yyyy-MM-dd HH:mm:ss") >= time) {
                    map.put(0, "近一周")
                    for (i in list) {
                        if (DateUtils.date2Long((i as ClassLearnTkuBean).doTitleTime, "yyyy-MM-dd HH:mm:ss") < time) {
                            map.put(list.lastIndexOf(i), "更早")
                            break
                        }
                    }
                } else {
                    map.put(0, "更早")
                }
            }
        }
        // Keys are list positions where a group title should be drawn; an empty list gives an
        // empty map.
        return map
    }

    /**
     * 获取近一周的时间
     */
    private fun getLatelyWeekTime(): Long {
        // Seven days is 604,800,000 ms, which fits in Int before it is subtracted from the Long
        // current time.
        return (System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7)
    }

    /**
     * 课程分组 暂无
     */
    fun getCourseItemDecoration() {

    }


    /**
     * 合并作业列表并按完成时间倒序排序
     */
    fun homeworkList(t: ClassLearnHWBean?): MutableList<ClassLearnHWorkBean> {
        val beans: MutableList<ClassLearnHWorkBean> = ArrayList()
        // A null response skips both loops and returns an empty list.
        if (t != null) {
            //普通作业
            if (t.list != null && t.list.size > 0) {
                for (chw in t.list) {
                    // isAItype records which source list the bean came from, since both kinds end
                    // up in one list.
                    chw.isAItype = false
                    // dotime is filled in here so DotimeComparator can sort. Beans from both lists
                    // are modified in place.
                    chw.dotime= DateUtils.date2Long(chw.doTitleTime, "yyyy-MM-dd HH:mm:ss")
                    beans.add(chw)
                }
            }
            //AI作业
            if (t.ailist != null && t.ailist.size > 0) {
                for (chwai in t.ailist) {
                    chwai.isAItype = true
                    chwai.dotime= DateUtils.date2Long(chwai.doTitleTime, "yyyy-MM-dd HH:mm:ss")
                    beans.add(chwai)
                }
            }
        }
        // Sorts both kinds together by dotime, largest first. Collections.sort is stable, so for
        // equal dotime ordinary homework stays ahead of AI homework, because it was added first.
        Collections.sort(beans,comp)
        return beans
    }


}
