package com.evdanix.ai_class.ui.mynews.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.frame.UserInfoHelper;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.UserSession;

/**
 * The class messages screen: the signed-in user's first page of messages shows, and a tap opens the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyNewsActivityTest {

    @Test
    public void showsTheMessagesAndOpensOne() throws Exception {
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
        ActivityController<MyNewsActivity> controller = Robolectric.buildActivity(MyNewsActivity.class).setup();
        MyNewsActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_my_news);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, list.getAdapter().getCount());
        MyNewsBean first = (MyNewsBean) list.getAdapter().getItem(0);
        assertEquals("班级通知12", first.getNotice());

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("第12次课程安排已更新", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }
}
