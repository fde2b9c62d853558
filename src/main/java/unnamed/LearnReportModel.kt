/*
 * Sends two class report requests through AiClassApiService, each with the current user id from
 * UserInfoHelper. Each response goes to an observer that relays it to the caller's
 * MVPModelCallbacks.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassLearnReportBean
import com.evdanix.frame.UserInfoHelper
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

class LearnReportModel {

    /**
     * Returns before the response arrives; RankObserver later passes the position value, or the
     * failure, to callbacks.
     */
    fun getUserStaryRankNum(classId: Long,callbacks: MVPModelCallbacks<Long>) {
        ServiceGenerator.getService(AiClassApiService::class.java)
                .findUserPosition(UserInfoHelper.getUserId(), classId)
                .compose(RxSchedulers.compose())
                .subscribe(RankObserver(callbacks))
    }

    /**
     * scheduleSerialNum and currentScheduleId pass straight to classLearnReport together with the
     * user id.
     */
    fun getLearnReportData(classId: Int, classSkuId: Int, scheduleSerialNum: String, currentScheduleId: Long,callbacks: MVPModelCallbacks<ClassLearnReportBean>) {
        ServiceGenerator.getService(AiClassApiService::class.java)
                .classLearnReport(classId,classSkuId,scheduleSerialNum,currentScheduleId,UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(LearnReportObserver(callbacks))
    }
}
