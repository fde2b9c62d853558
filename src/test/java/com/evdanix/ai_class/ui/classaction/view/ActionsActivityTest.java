package com.evdanix.ai_class.ui.classaction.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evdanix.ai_class.ui.classaction.adapter.ClassActionsAdapter;
import com.evdanix.ai_class.ui.classaction.entity.ClassAction;
import com.evdanix.frame.UserInfoHelper;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pay.webview.PayWebActivity;
import unnamed.UserSession;

/**
 * Class activities: the list shows running ones first, then coming, then finished; tapping a running one the
 * user has not joined joins it and opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionsActivityTest {

    @Test
    public void listsTheActivitiesAndJoinsARunningOne() throws Exception {
        UserInfoHelper.setCustomImpl((UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isLogin": return true;
                        case "getUserId": case "getStudentId": return 1L;
                        case "getAdminId": return 0L;
                        case "getUserType": return 0;
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                }), true);
        // the app's start (ApplicatonDelegate) sets up Fresco for every picture view
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ActionsActivity activity = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_class_actions);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ClassActionsAdapter adapter = (ClassActionsAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        ClassAction running = adapter.getDatas().get(0);
        assertEquals("学习打卡挑战", running.getTitle());
        assertEquals(1, running.getActionStatus());
        assertEquals(2, adapter.getDatas().get(1).getActionStatus());
        assertEquals(-1, adapter.getDatas().get(2).getActionStatus());

        activity.OnItemClick(0, running, 0);
        Intent open = null;
        for (int i = 0; i < 200 && (open = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PayWebActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").contains("activity/detail?id=1"));
        assertEquals(1, open.getIntExtra("activityId", 0));
    }
}
