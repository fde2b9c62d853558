/*
 * Opens the screen that matches an OpenLive's state: a course detail screen before it starts, a
 * replay for recordings and the live SDK otherwise. toLiving and toRecord fill an APPLivingVodBean
 * from the OpenLive, the user from UserInfoHelper and the SKU from SkuInfoHelper, setting action
 * codes step by step, then pass it to APPLivingVodHelper. toPreview instead serializes the whole
 * OpenLive to JSON for OpenCourseDetailActivity.
 */
package unnamed

import android.content.Intent

import com.evdanix.living_export.APPLivingVodBean
import com.evdanix.living_export.APPLivingVodHelper
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.opencourse.info.OpenCourseDetailActivity
import com.evdanix.openlive.bean.OpenLive
import com.google.gson.Gson

object LivingJumper {

    // 0: not started, 2: recorded, otherwise live
    fun livingAutoJump(openLive: OpenLive) {
        when (openLive.getStates()) {
            0 -> toPreview(openLive)
            2 -> toRecord(openLive)
            else -> toLiving(openLive)
        }
    }

    fun toLiving(openLive: OpenLive) {
        val bean = APPLivingVodBean()
        bean.isLogin = UserInfoHelper.isLogin()
        // Action codes are set in a fixed order: 1 first, then 32 or 64 by operator, then 512 for
        // a logged-in VIP user, then 2048 or 1024 depending on LiveUtil.isNeedConsult.
        bean.setAction(1)
        bean.classID = openLive.getId()
        // Operator company 2 takes liveId, and any other value takes ccliveId.
        if (openLive.getOperatorCompany() == 2) {
            bean.setAction(32)
            bean.liveId = openLive.getLiveId()
        } else {
            bean.setAction(64)
            bean.liveId = openLive.getCcliveId()
        }
        // Identity and credentials are copied only when logged in, so guests leave these fields at
        // the bean's defaults.
        if (UserInfoHelper.isLogin()) {
            bean.picUrl = UserInfoHelper.getUserPic()
            bean.username = UserInfoHelper.getUserName()
            bean.userID = UserInfoHelper.getUserId().toInt()
            bean.userPassWord = UserInfoHelper.getPassWord()
            bean.studentId = UserInfoHelper.getStudentId().toInt()
        }
        bean.title = openLive.getTitle()
        bean.skuID = SkuInfoHelper.getSkuId(AppContextHolder.context()).toInt()
        bean.skuName = SkuInfoHelper.getSkuName(AppContextHolder.context())
        if (UserInfoHelper.isLogin() && UserInfoHelper.isVip()) {
            bean.setAction(512)
        }
        if (LiveUtil.isNeedConsult()) {
            bean.setAction(2048)
        } else {
            bean.setAction(1024)
        }
        bean.id = openLive.getId()
        // courseId holds the same id widened to Long.
        bean.courseId = openLive.getId().toLong()
        bean.teacherName = openLive.getTeacherName()
        bean.teacherId = openLive.getAuthorityUserId()
        bean.paperId = openLive.getPaperId()
        APPLivingVodHelper.jumpLivingSDK(bean)
    }

    fun toRecord(openLive: OpenLive) {
        val bean = APPLivingVodBean()
        bean.isLogin = UserInfoHelper.isLogin()
        // A replay starts with action code 4 instead of 1 and also carries the start and end
        // times.
        bean.setAction(4)
        bean.classID = openLive.getId()
        bean.id = openLive.getId()
        bean.startTime = openLive.getStartTime()
        bean.endTime = openLive.getEndTime()
        // For operator 2 the record room id becomes the play URL and liveId the chat id. Otherwise
        // ccliveId is the play URL, and the room and playback ids fill the cc fields.
        if (openLive.getOperatorCompany() == 2) {
            bean.setAction(32)
            bean.vodPlayUrl = openLive.getRecordRoomId()
            bean.vodPostChatID = openLive.getLiveId()
        } else {
            bean.setAction(64)
            bean.vodPlayUrl = openLive.getCcliveId()
            bean.vodccLiveId = openLive.getRecordRoomId()
            bean.vodccRecordId = openLive.getCcPlaybackId()
        }
        // Unlike toLiving, the replay copies no password or student id.
        if (UserInfoHelper.isLogin()) {
            bean.picUrl = UserInfoHelper.getUserPic()
            bean.username = UserInfoHelper.getUserName()
            bean.userID = UserInfoHelper.getUserId().toInt()
        }

        bean.id = openLive.getId()
        bean.courseId = openLive.getId().toLong()
        bean.teacherName = openLive.getTeacherName()
        bean.teacherId = openLive.getAuthorityUserId()
        bean.paperId = openLive.getPaperId()

        bean.skuID = SkuInfoHelper.getSkuId(AppContextHolder.context()).toInt()
        bean.skuName = SkuInfoHelper.getSkuName(AppContextHolder.context())
        // Checks the login flag cached on the bean at the top instead of asking UserInfoHelper
        // again.
        if (bean.isLogin && UserInfoHelper.isVip()) {
            bean.setAction(512)
        }
        if (LiveUtil.isNeedConsult()) {
            bean.setAction(2048)
        } else {
            bean.setAction(1024)
        }
        APPLivingVodHelper.jumpLivingHuiFang(bean)
    }

    fun toPreview(openLive: OpenLive) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context, such as an application context.
        AppContextHolder.context().startActivity(Intent(AppContextHolder.context(), OpenCourseDetailActivity::class.java)
                .putExtra("open_course", Gson().toJson(openLive))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
