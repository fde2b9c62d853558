package com.evdanix.xiaoneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.home.HomeFragment;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;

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
        MainActivity main = BangScreens.tab(0, com.evdanix.duiabang.R.id.rl_home); // the launch, whose splash sets the chat SDK up
        HomeFragment home = BangScreens.shown(main);
        home.getBinding().ivSkuchange.performClick(); // the drawer's subjects: subject 1 picked
        BangScreens.row(main.findViewById(com.evdanix.duiabang.R.id.main_skuselect), "初级会计").performClick();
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
