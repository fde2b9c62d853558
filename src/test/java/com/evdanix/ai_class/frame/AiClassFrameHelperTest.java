/*
 * Runs the class-list and live-entry path through AiClassFrameHelper's static calls in one test.
 * It fetches the list with a callback, checks the pinned ids and their order, drops the in-memory
 * list and looks a class up again, then fetches that lesson's extra info. Both results go to
 * playCourseLiving, and the test inspects the LivingActivity intent it starts. The callbacks write
 * into AtomicReferences that waitFor polls, since the fetches finish after the call returns.
 * signIn(1) must come first because the final check expects userID 1.
 */
package com.evdanix.ai_class.frame;

import static com.evdanix.ai_class.ClassTestSupport.signIn;
import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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

/**
 * AIC-1 and the live entry: the signed-in user's classes come from the server (pinned first, today's lesson
 * filled in), stay on the device when memory is cleared, and today's lesson opens the live player with its room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiClassFrameHelperTest {

    @Test
    public void loadsTheClassListAndEntersTodaysLiveLesson() throws Exception {
        signIn(1);
        // The callback writes which of its three paths fired, and waitFor's condition reads it, so
        // the value stays null until the fetch ends.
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
        // Waits for both the callback and a non-empty top-id list, so the checks below never read
        // a load that is only partly applied.
        waitFor(() -> outcome.get() != null && !AiClassFrameHelper.getInstance().getClassTopIds().isEmpty());
        assertEquals("success", outcome.get());
        // One pinned class, 502, is expected, and it heads the two-class list in the check below.
        assertEquals(Arrays.asList(502), AiClassFrameHelper.getInstance().getClassTopIds());
        List<ClassListBean> classes = AiClassFrameHelper.getClassList();
        assertEquals(2, classes.size());
        assertEquals(502, classes.get(0).getClassStudentId());

        // Setting the list to null empties memory, so findClassById(71) can only succeed by
        // reading the copy kept on the device.
        AiClassFrameHelper.getInstance().setClassLists(null);
        ClassListBean today = AiClassFrameHelper.findClassById(71);
        assertNotNull("the list is read back from the device", today);
        assertTrue(today.isHasTodayCourse());
        assertEquals(8002, today.getTodayCourseId());

        AtomicReference<CourseExtraInfoBean> info = new AtomicReference<>();
        // Takes the lesson id, classStudentId and classTypeId from the class found above, so the
        // extra info matches today's lesson.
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
        waitFor(() -> info.get() != null);
        CourseExtraInfoBean extra = info.get();
        assertEquals("货币资金", extra.getScheduleLectureName());
        // Passes fields from both the class and the extra info; classChat counts as enabled only
        // when it equals 1.
        AiClassFrameHelper.playCourseLiving(false, 0, today.getClassId(), today.getTodayCourseId(), today.getClassTypeTitle(),
                extra.getScheduleChapterName(), extra.getScheduleLectureName(), extra.getStartTime(), extra.getEndTime(),
                String.valueOf(today.getClassTypeId()), today.getClassChat() == 1, today.getRedpackNotice(), extra.getType(),
                extra, today.getSkuId());
        // Reads the started intent from the application's shadow rather than an activity's, since
        // no activity is running here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) started.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        // Both action flags, 1 and 64, must be set, and liveId carries the room as a string.
        assertTrue(bean.containAction(1) && bean.containAction(64));
        assertEquals("90002", bean.liveId);
        assertEquals(1, bean.userID);
    }
}
