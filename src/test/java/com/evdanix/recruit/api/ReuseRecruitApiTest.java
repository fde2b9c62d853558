package com.evdanix.recruit.api;

import static duia.duiaapp.login.LoginWalk.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdanix.duiba.luntan.FromMain;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import unnamed.EduDataCache;

/**
 * RC-9: the recruit helpers the host calls, in the running app of a signed-in user: the job-message switch, the
 * resume's completeness, and the option lists file that the main screen downloads at its start, read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReuseRecruitApiTest {

    @Before
    public void signIn() {
        // the main screen of a signed-in user: at its start it asks the helpers for the option list files
        FromMain.signedIn(1);
    }

    @Test
    public void theMessageSwitchIsKeptAndTheResumeProgressAnswered() throws Exception {
        long uid = LoginUserInfoHelper.getInstance().getUserId();
        ReuseRecruitApi.changeMsgSwitch(uid, "0");
        AtomicReference<Object> swtch = new AtomicReference<>();
        waitUntil(() -> {
            ReuseRecruitApi.getMsgSwitch(uid, answer(swtch));
            return pause(() -> "0".equals(swtch.get()));
        });
        AtomicReference<Object> progress = new AtomicReference<>();
        ReuseRecruitApi.getResumeProgress(answer(progress));
        waitUntil(() -> progress.get() != null);
        assertEquals(42, progress.get()); // 3 of the 7 parts of a resume
    }

    @Test
    public void theOptionListsAreDownloadedAndRead() throws Exception {
        waitUntil(() -> "5-8K".equals(EduDataCache.getInstance().getDate(2, 12034)));
        assertEquals(1, EduDataCache.getInstance().getDate("3-5K", 12034));
    }

    private static <T> DataCallBack<T> answer(AtomicReference<Object> into) {
        return new DataCallBack<T>() {
            @Override
            public void successCallBack(T data, int code, boolean isCache) {
                into.set(data);
            }

            @Override
            public void noDataCallBack(int code, boolean isCache) {
                into.set("no data");
            }

            @Override
            public void noNetCallBack(int code, boolean isCache) {
                into.set("no net");
            }
        };
    }

    private static boolean pause(BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
