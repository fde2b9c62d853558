package com.evdanix.ai_class.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import duia.living.sdk.living.play.view.LivingActivity;
import unnamed.UserSession;

/**
 * AIC-1 and the live entry: the signed-in user's classes come from the server (pinned first, today's lesson
 * filled in), stay on the device when memory is cleared, and today's lesson opens the live player with its room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiClassFrameHelperTest {

    @Test
    public void loadsTheClassListAndEntersTodaysLiveLesson() throws Exception {
        UserInfoHelper.setCustomImpl(signedIn(1), true);
        AtomicReference<String> outcome = new AtomicReference<>();
        AiClassFrameHelper.getClassListByNet(new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object o) {
                outcome.set("success");
            }

            @Override
            public void onException(BaseModel model) {
                outcome.set("exception");
            }

            @Override
            public void onError(Throwable e) {
                outcome.set("error");
            }
        });
        for (int i = 0; i < 200 && (outcome.get() == null || AiClassFrameHelper.getInstance().getClassTopIds() == null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success", outcome.get());
        assertEquals(Arrays.asList(502), AiClassFrameHelper.getInstance().getClassTopIds());
        List<ClassListBean> classes = AiClassFrameHelper.getClassList();
        assertEquals(2, classes.size());
        assertEquals(502, classes.get(0).getClassStudentId());

        AiClassFrameHelper.getInstance().setClassLists(null);
        ClassListBean today = AiClassFrameHelper.findClassById(71);
        assertNotNull("the list is read back from the device", today);
        assertTrue(today.isHasTodayCourse());
        assertEquals(8002, today.getTodayCourseId());

        AtomicReference<CourseExtraInfoBean> info = new AtomicReference<>();
        AiClassFrameHelper.getCourseExtraInfo(today.getTodayCourseId(), today.getClassStudentId(), today.getClassTypeId(),
                new MVPModelCallbacks<CourseExtraInfoBean>() {
                    @Override
                    public void onSuccess(CourseExtraInfoBean bean) {
                        info.set(bean);
                    }

                    @Override
                    public void onException(BaseModel model) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        for (int i = 0; i < 200 && info.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CourseExtraInfoBean extra = info.get();
        assertEquals("货币资金", extra.getScheduleLectureName());
        AiClassFrameHelper.playCourseLiving(false, 0, today.getClassId(), today.getTodayCourseId(), today.getClassTypeTitle(),
                extra.getScheduleChapterName(), extra.getScheduleLectureName(), extra.getStartTime(), extra.getEndTime(),
                String.valueOf(today.getClassTypeId()), today.getClassChat() == 1, today.getRedpackNotice(), extra.getType(),
                extra, today.getSkuId());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) started.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertTrue(bean.containAction(1) && bean.containAction(64));
        assertEquals("90002", bean.liveId);
        assertEquals(1, bean.userID);
    }

    private static UserSession signedIn(long userId) {
        return new UserSession() {
            public boolean isLogin() { return true; }
            public long getStudentId() { return userId; }
            public long getAdminId() { return 0; }
            public long getUserId() { return userId; }
            public String getUserName() { return "学员小王"; }
            public String getUserPic() { return null; }
            public String getSid() { return null; }
            public String getPassWord() { return null; }
            public String getMobile() { return null; }
            public String getLoginToken() { return null; }
            public int getUserType() { return 0; }
            public String getStudentName() { return null; }
            public String getCustomJson() { return null; }
            public boolean isVip() { return false; }
            public boolean isClassSkuVip(long classSkuId) { return false; }
            public boolean isSkuVip(long skuId) { return false; }
        };
    }
}
