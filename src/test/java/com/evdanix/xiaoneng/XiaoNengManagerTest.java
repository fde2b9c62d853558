package com.evdanix.xiaoneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import unnamed.LocalCacheStore;

/**
 * XN-1: the advisor chat as the question bank's report asks for it, from the program's start: the report of a
 * chapter paper handed in has a consult button, which sends the question bank's broadcast; the app's receiver,
 * registered at the start, opens the chat of the subject's service group (kept when the subject was picked), full
 * screen, keeping the entry's position.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoNengManagerTest {

    @Test
    public void theQuestionBankReportsConsultOpensTheAdvisorChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalCacheStore.getInstance().put("SP_XN_SETTINGID", "kf_9751_1"); // subject 1's group, as picking it keeps it
        LoginWalk.mainScreen(); // the launch, whose splash sets the chat SDK up
        QbankPractiseReportActivity report = CoreWalk.practiseReport(43);

        LoginWalk.passStarted();
        report.findViewById(R.id.qbank_tv_ptr_s_consoult).performClick();
        Intent chat = LoginWalk.started(XNFullActivity.class);
        assertEquals("kf_9751_1", chat.getStringExtra("settingid"));
        assertEquals("c_report", XnPreferences.getStrData(app, "position", ""));
        XNFullActivity activity = Robolectric.buildActivity(XNFullActivity.class, chat).setup().get();
        assertFalse(activity.isFinishing());
    }
}
