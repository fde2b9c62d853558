package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.CoreWalk;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.dialog.OpenClassDialog;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;

/**
 * TC-2: a class scheduled to start pops its reminder over the screen on top when its time comes; a class whose time
 * has passed is dropped. The reminders' callers are the class course screens, and the stand-in gives them no lesson
 * about to begin: the test hands the helper two lessons' reminders on the main screen reached from the start, which
 * the app's activity callbacks keep as the screen on top.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerManagerHelperTest {

    private static TimeMangerEntity entity(String id, long realTime) {
        TimeMangerEntity entity = new TimeMangerEntity();
        entity.setId(id);
        entity.setType(1);
        entity.setTitle("公开课开始啦");
        entity.setContent("会计基础第一讲");
        entity.setShowTime("20:00");
        entity.setAction("进入直播");
        entity.setRealTime(realTime);
        return entity;
    }

    private static Fragment reminder(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenClassDialog) return f;
        }
        return null;
    }

    @Test
    public void remindsOverTheMainScreenWhenTheClassStarts() throws Exception {
        FragmentActivity top = LoginWalk.mainScreen().get();
        long now = ServerTimeHelper.currentTimeMillis();

        TimerManagerHelper.getInstance().addData(entity("past", now - 60_000));
        TimerManagerHelper.getInstance().addData(entity("soon", now + 1_500));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing before its time", reminder(top));
        // the same reminder is handed to the background job, for when the app is closed at its time
        JobRequest job = JobManager.instance().getAllJobRequestsForTag("time_job_tag").iterator().next();
        assertEquals("soon", job.getExtras().getString("id", null));

        CoreWalk.waitRunning(() -> reminder(top) != null);
        Fragment dialog = reminder(top);
        assertNotNull(dialog);
        assertEquals("公开课开始啦", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("会计基础第一讲", ((TextView) dialog.getView().findViewById(R.id.tv_content_first)).getText().toString());
    }
}
