/*
 * One shared instance holds a single replaceable OpenCourseActions, and every caller,
 * OpenCourseManager included, reads it through getOciCallBack. The default LivingActions builds a
 * Bundle from the tapped OpenClassesEntity together with the current user and sku, then hands it
 * to Entrance. The live route uses literal string keys, while the replay route uses the Args
 * constants.
 */
package com.evdanix.opencourse;

import android.content.Context;
import android.os.Bundle;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.livebundle.Args;
import com.evdanix.livebundle.Entrance;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.AppHelper;

/**
 * Holds what the open-class screens hand to the app: entering an open class's live room or its replay. Unless
 * the app sets its own actions, they go to the live-class entry ({@link Entrance}), the room by its platform
 * (operatorCompany 1 CC, otherwise Cast). The consult and share parts of these actions are off.
 */
public class OpenCourseHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final OpenCourseHelper INSTANCE = new OpenCourseHelper();
    /**
     * Stays the default until setOciCallBack runs; a replacement affects every later caller at
     * once.
     */
    private OpenCourseActions ociCallBack = new LivingActions();

    public static OpenCourseHelper getInstance() {
        return INSTANCE;
    }

    public OpenCourseActions getOciCallBack() {
        return ociCallBack;
    }

    public void setOciCallBack(OpenCourseActions ociCallBack) {
        this.ociCallBack = ociCallBack;
    }

    static class LivingActions implements OpenCourseActions {
        @Override
        public void toOciLiving(OpenClassesEntity entity) {
            Context context = AppHelper.context();
            Bundle bundle = new Bundle();
            // The long id is narrowed to int, which keeps only the low 32 bits, so ids above
            // Integer.MAX_VALUE change value.
            bundle.putInt("id", (int) entity.getId());
            bundle.putString("title", entity.getTitle());
            bundle.putString("startTime", entity.getStartTime());
            bundle.putString("endTime", entity.getEndTime());
            bundle.putString("liveId", entity.getLiveId());
            // The platform code goes through unchanged as livetype.
            bundle.putInt("livetype", entity.getOperatorCompany());
            bundle.putString("teacherId", entity.getAuthorityUserId());
            bundle.putInt("skuId", (int) SkuInfoHelper.getSkuId(context));
            // These keys are literal strings, so renaming one changes what the receiving side
            // finds under it.
            bundle.putString("skuNmae", SkuInfoHelper.getSkuName(context));
            bundle.putInt("userId", (int) UserInfoHelper.getUserId());
            bundle.putString("username", UserInfoHelper.getUserName());
            bundle.putString("userImage", UserInfoHelper.getUserPic());
            // The VIP flag is for the currently selected sku, not for the class's own sku.
            bundle.putBoolean("isSkuvip", UserInfoHelper.isSkuVip(SkuInfoHelper.getSkuId(context)));
            Entrance.jumpToliving(context, bundle);
        }

        @Override
        public void toOciRecord(OpenClassesEntity entity) {
            Context context = AppHelper.context();
            Bundle bundle = new Bundle();
            bundle.putInt(Args.USER_ID, (int) UserInfoHelper.getUserId());
            // The same id goes in twice, narrowed to int as CLASS_ID and whole as long as
            // COURDER_ID.
            bundle.putInt(Args.CLASS_ID, (int) entity.getId());
            bundle.putLong(Args.COURDER_ID, entity.getId());
            bundle.putString(Args.TITLE, entity.getTitle());
            bundle.putString(Args.START_TIME, entity.getStartTime());
            bundle.putString(Args.END_TIME, entity.getEndTime());
            // The replay uses the record room id, not the live room id.
            bundle.putString(Args.BACK_ID, entity.getRecordRoomId());
            bundle.putString(Args.TEACHER_ID, entity.getAuthorityUserId());
            bundle.putString(Args.TEACHER_NAME, entity.getTeacherName());
            bundle.putString(Args.PAPER_ID, entity.getPaperId());
            bundle.putInt(Args.LIVE_TYPE, entity.getOperatorCompany());
            // The CC playback id travels under VOD_PLAY_URL, and the live id is reused as the chat
            // id of the replay.
            bundle.putString(Args.VOD_PLAY_URL, entity.getCcPlaybackId());
            bundle.putString(Args.VOD_POST_CHAT_ID, entity.getLiveId());
            bundle.putInt(Args.SKU_ID, (int) SkuInfoHelper.getSkuId(context));
            bundle.putString(Args.SKU_NAME, SkuInfoHelper.getSkuName(context));
            bundle.putBoolean(Args.IS_VIP, UserInfoHelper.isSkuVip(SkuInfoHelper.getSkuId(context)));
            Entrance.toRecord(context, bundle);
        }

        /**
         * The remaining hooks do nothing here: no action, false, and zero counts.
         */
        @Override
        public void startXN() {
        }

        @Override
        public boolean isZxOrShare(long skuId) {
            return false;
        }

        @Override
        public int getMsgNum() {
            return 0;
        }

        @Override
        public int getMqMsgNum() {
            return 0;
        }

        @Override
        public boolean isShowRecentShareOrZx() {
            return false;
        }

        @Override
        public String getWhichZX() {
            // Returns null, so callers that use this string need a null check.
            return null;
        }
    }
}
