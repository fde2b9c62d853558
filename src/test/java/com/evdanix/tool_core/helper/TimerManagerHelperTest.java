package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.dialog.OpenClassDialog;
import com.evdanix.tool_core.entity.TimeMangerEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * TC-2: a class scheduled to start pops its reminder over the screen on top when its time comes; a
 * class whose time has passed is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
    public void remindsWhenTheClassStarts() throws Exception {
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopActivityManager.getInstance().setTopActivity(top, "MainActivity");
        long now = ServerTimeHelper.currentTimeMillis();

        TimerManagerHelper.getInstance().addData(entity("past", now - 60_000));
        TimerManagerHelper.getInstance().addData(entity("soon", now + 1_500));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing before its time", reminder(top));

        for (int i = 0; i < 160 && reminder(top) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment dialog = reminder(top);
        assertNotNull(dialog);
        assertEquals("公开课开始啦", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("会计基础第一讲", ((TextView) dialog.getView().findViewById(R.id.tv_content_first)).getText().toString());
    }
}
