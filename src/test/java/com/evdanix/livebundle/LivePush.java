package com.evdanix.livebundle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdanix.bang.BangScreens;
import com.evdanix.duiabang.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import duia.living.sdk.living.play.view.LivingActivity;

/**
 * The way a user reaches a live room from the start: the app started (userId 0: signed out), a live class's push
 * tapped while the main screen runs, as the push SDK hands it to the app's receiver.
 */
public final class LivePush {

    private LivePush() {
    }

    /** Starts the app for userId, taps the push of a live in room R88 (a CC room); answers the player it opens. */
    public static LivingActivity open(int userId) {
        BangScreens.tab(userId, R.id.rl_home);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"startTime\":\"19:00\",\"endTime\":\"20:30\",\"urlId\":\"7\","
                        + "\"courseId\":\"88\",\"className\":\"会计基础精讲\",\"teacherId\":\"5\",\"operatorCompany\":1,"
                        + "\"room\":\"C88\",\"ccRoomId\":\"R88\"}"));
        BangScreens.idle(300);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
        return Robolectric.buildActivity(LivingActivity.class, room).setup().get();
    }
}
