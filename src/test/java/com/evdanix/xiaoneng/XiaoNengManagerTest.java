package com.evdanix.xiaoneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.evdanix.qbank.utils.BroadcastSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import unnamed.LocalCacheStore;

/**
 * XN-1: the advisor chat as the question bank's report asks for it. Its consult button sends the question bank's
 * broadcast; the app's receiver, registered at the start, opens the chat (the back end's online config keeps
 * XiaoNeng on) of the subject's service group, full screen, keeping the entry's position. A later entry without a
 * subject keeps the subject stored before.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoNengManagerTest {

    @Test
    public void theQuestionBanksConsultOpensTheAdvisorChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalCacheStore.getInstance().put("SP_XN_SETTINGID", "kf_9751_1");
        LoginWalk.mainScreen();
        LoginWalk.passStarted();

        BroadcastSender.sendConsultBroadcast("c_report");
        Intent chat = LoginWalk.started(XNFullActivity.class);
        assertEquals("kf_9751_1", chat.getStringExtra("settingid"));
        assertEquals("c_report", XnPreferences.getStrData(app, "position", ""));
        XNFullActivity activity = Robolectric.buildActivity(XNFullActivity.class, chat).setup().get();
        assertFalse(activity.isFinishing());

        XnPreferences.saveIntegerData(app, "skuId", 3);
        XiaoNengManager.getInstance().startXiaoNengActivity(app, "c_home", "home_consult", "1700000000001", 0);
        assertEquals(3, XnPreferences.getIntegerData(app, "skuId", 0));
    }
}
