/*
 * Builds an APPLivingVodBean for a live class and hands it to APPLivingVodHelper. Data comes from
 * three places: the OpenLive record, the stored login user and the current SKU. Live jumps go to
 * jumpLivingSDK and replay jumps go to jumpLivingHuiFang. Each kind exists in a CC variant and a
 * Cast variant. jump2Reply chooses the replay variant from the record's operatorCompany. The
 * variants differ in which action values they pass and which record and chat ids they copy. They
 * also differ in whether the password is copied and in how VIP status is checked.
 */
package unnamed;

import android.content.Context;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.frame.LoginStatusHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.openlive.bean.OpenLive;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class LivingNavigator {

    /**
     * 直播跳转
     * @param context 上下文
     * @param openLivePlaySign 直播信息
     */
    public static void jump2LivingCC(Context context, OpenLive openLivePlaySign) {
        // Live jump for CC: fields come from the OpenLive, the logged-in user and the current SKU,
        // and the bean then goes to jumpLivingSDK.
        APPLivingVodBean livingVodBean = new APPLivingVodBean();
        livingVodBean.isLogin = LoginStatusHelper.isLogin();
        livingVodBean.setAction(1);
        livingVodBean.classID = openLivePlaySign.getId();
        livingVodBean.setAction(64);
        livingVodBean.liveId = openLivePlaySign.getLiveId();
        // getUserInfo can return null; the user fields then keep the bean's defaults. Only this
        // variant copies studentId.
        UserInfoEntity userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
        if (userInfo != null) {
            livingVodBean.picUrl = userInfo.getPicUrl();
            livingVodBean.username = userInfo.getUsername();
            livingVodBean.userID = userInfo.getId();
            livingVodBean.userPassWord = userInfo.getPassword();
            livingVodBean.studentId = userInfo.getStudentId();
        }
        livingVodBean.title = openLivePlaySign.getTitle();
        livingVodBean.skuID = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        livingVodBean.skuName = SkuHelper.INSTANCE.getSKU_NAME();
        // The live jumps check VIP status against the current SKU through isVipSku, while the
        // replay jumps read the cached USER_IS_SKUVIP flag instead.
        if (LoginStatusHelper.isLogin() && LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.INSTANCE.getSKU_ID_CURRENT())) {
            livingVodBean.setAction(512);
        }
        livingVodBean.id = openLivePlaySign.getId();
        // id, courseId and classID all carry the same OpenLive id.
        livingVodBean.courseId = openLivePlaySign.getId();
        livingVodBean.teacherName = openLivePlaySign.getTeacherName();
        livingVodBean.teacherId = openLivePlaySign.getAuthorityUserId();
        livingVodBean.paperId = openLivePlaySign.getPaperId();
        APPLivingVodHelper.jumpLivingSDK(livingVodBean);

    }


    /**
     * 回放跳转
     *
     * @param context 上下文
     * @param openLivePlaySign 直播信息
     */
    public static void jump2ReplayCC(Context context, OpenLive openLivePlaySign) {
        // Replay jump for CC: unlike the live jumps it sets start and end times and the CC
        // playback record id, and it passes the bean to jumpLivingHuiFang.
        APPLivingVodBean livingVodBean = new APPLivingVodBean();
        livingVodBean.isLogin = LoginStatusHelper.isLogin();
        livingVodBean.setAction(4, 1024, 64);
        livingVodBean.classID = openLivePlaySign.getId();
        livingVodBean.id = openLivePlaySign.getId();
        livingVodBean.startTime = openLivePlaySign.getStartTime();
        livingVodBean.endTime = openLivePlaySign.getEndTime();
        // The replay URL field is filled with the OpenLive liveId.
        livingVodBean.vodPlayUrl = openLivePlaySign.getLiveId();
        livingVodBean.vodccRecordId = openLivePlaySign.getCcPlaybackId();
        UserInfoEntity userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
        if (userInfo != null) {
            livingVodBean.picUrl = userInfo.getPicUrl();
            livingVodBean.username = userInfo.getUsername();
            livingVodBean.userID = userInfo.getId();
        }
        livingVodBean.id = openLivePlaySign.getId();
        livingVodBean.courseId = openLivePlaySign.getId();
        livingVodBean.teacherName = openLivePlaySign.getTeacherName();
        livingVodBean.teacherId = openLivePlaySign.getAuthorityUserId();
        livingVodBean.paperId = openLivePlaySign.getPaperId();
        livingVodBean.skuID = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        livingVodBean.skuName = SkuHelper.INSTANCE.getSKU_NAME();
        livingVodBean.vodccLiveId = openLivePlaySign.getRecordRoomId();
        // Uses the isLogin value captured at the start together with the VIP flag from UserHelper.
        if (livingVodBean.isLogin && UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
            livingVodBean.setAction(512);
        }
        APPLivingVodHelper.jumpLivingHuiFang(livingVodBean);
    }

    public static void jump2Reply(Context context, OpenLive openLive) {
        // operatorCompany 1 selects the CC replay; every other value goes to the Cast replay.
        if(1 == openLive.getOperatorCompany()){//如果是CC的直播，那么就直接跳转
            jump2ReplayCC(context,openLive);
        } else {
            jump2ReplayCast(context,openLive);
        }
    }

    public static void jump2LivingCast(Context context, OpenLive openLivePlaySign){

        // Live jump for Cast: like the CC live jump, but the record room id is also copied into
        // vodPostChatID and vodccLiveId, along with the playback record id.
        APPLivingVodBean livingVodBean = new APPLivingVodBean();
        livingVodBean.isLogin = LoginStatusHelper.isLogin();
        livingVodBean.setAction(1, 32);
        livingVodBean.classID = openLivePlaySign.getId();
        livingVodBean.liveId = openLivePlaySign.getLiveId();
        livingVodBean.vodPlayUrl = openLivePlaySign.getLiveId();
        livingVodBean.vodPostChatID = openLivePlaySign.getRecordRoomId();
        livingVodBean.vodccRecordId = openLivePlaySign.getCcPlaybackId();
        livingVodBean.vodccLiveId = openLivePlaySign.getRecordRoomId();
        UserInfoEntity userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
        if (userInfo != null) {
            livingVodBean.picUrl = userInfo.getPicUrl();
            livingVodBean.username = userInfo.getUsername();
            livingVodBean.userID = userInfo.getId();
            livingVodBean.userPassWord = userInfo.getPassword();
        }
        livingVodBean.title = openLivePlaySign.getTitle();
        livingVodBean.skuID = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        livingVodBean.skuName = SkuHelper.INSTANCE.getSKU_NAME();
        if (LoginStatusHelper.isLogin() && LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.INSTANCE.getSKU_ID_CURRENT())) {
            livingVodBean.setAction(512);
        }

        livingVodBean.id = openLivePlaySign.getId();
        livingVodBean.courseId = openLivePlaySign.getId();
        livingVodBean.teacherName = openLivePlaySign.getTeacherName();
        livingVodBean.teacherId = openLivePlaySign.getAuthorityUserId();
        livingVodBean.paperId = openLivePlaySign.getPaperId();
        APPLivingVodHelper.jumpLivingSDK(livingVodBean);

    }
    public static void jump2ReplayCast(Context context, OpenLive openLivePlaySign){
        // Replay jump for Cast: copies the same times and record ids as the CC replay plus
        // vodPostChatID, and like it, does not copy the password.
        APPLivingVodBean livingVodBean = new APPLivingVodBean();
        livingVodBean.isLogin = LoginStatusHelper.isLogin();
        livingVodBean.setAction(4, 1024);
        livingVodBean.classID = openLivePlaySign.getId();
        livingVodBean.id = openLivePlaySign.getId();
        livingVodBean.startTime = openLivePlaySign.getStartTime();
        livingVodBean.endTime = openLivePlaySign.getEndTime();
        livingVodBean.setAction(32);
        livingVodBean.vodPlayUrl = openLivePlaySign.getLiveId();
        livingVodBean.vodPostChatID = openLivePlaySign.getRecordRoomId();
        livingVodBean.vodccRecordId = openLivePlaySign.getCcPlaybackId();
        livingVodBean.vodccLiveId = openLivePlaySign.getRecordRoomId();
        UserInfoEntity userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
        if (userInfo != null) {
            livingVodBean.picUrl = userInfo.getPicUrl();
            livingVodBean.username = userInfo.getUsername();
            livingVodBean.userID = userInfo.getId();
        }
        livingVodBean.title = openLivePlaySign.getTitle();
        livingVodBean.courseId = openLivePlaySign.getId();
        livingVodBean.teacherId = openLivePlaySign.getAuthorityUserId();
        livingVodBean.paperId = openLivePlaySign.getPaperId();
        livingVodBean.skuID = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        livingVodBean.skuName = SkuHelper.INSTANCE.getSKU_NAME();
        if (livingVodBean.isLogin && UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
            livingVodBean.setAction(512);
        }
        // teacherName is assigned last; every field only has to be set before jumpLivingHuiFang
        // reads the bean.
        livingVodBean.teacherName = openLivePlaySign.getTeacherName();
        APPLivingVodHelper.jumpLivingHuiFang(livingVodBean);
    }
}
