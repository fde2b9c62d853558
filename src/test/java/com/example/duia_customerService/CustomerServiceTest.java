package com.example.duia_customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.utils.KefuTalkConstans;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.tool_core.CoreWalk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * CSB-1 from the program's start: with the server's online config turning the consult into the chatbot ("4") when
 * the app starts and fetches it, the main screen loads the deployed chats; the home tab's message button opens the
 * home chat, which says the server's replies and offers its options; the option of the consultant's WeChat needs a
 * login, which the chat hands to the app: it opens its login screen with the chat and the options picked. Signed in
 * there, the user is back in the chat, which shows the subject's consultant's WeChat card.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** Before the app starts: the server's next online config answer turns the consult into the chatbot. */
    @BeforeClass
    public static void theServerTurnsTheConsultIntoTheChatbot() throws Exception {
        CoreWalk.nextOnlineConfig("learning_consultant", "4");
    }

    @Test
    public void theHomeConsultOpensTheChatbotWhoseLoginOptionOpensTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginWalk.waitUntil(() -> "4".equals(OnlineConfigAgent.getInstance().getConfigParams(app, "learning_consultant")));
        MainActivity main = LoginWalk.mainScreen().get();
        LoginWalk.waitUntil(() -> CustomerServiceConfig.INSTANCE.isUpStat(KefuTalkConstans.getHomeEntNumber()));

        LoginWalk.passStarted();
        main.findViewById(com.evdanix.bang.R.id.tv_if_message).performClick();
        ActivityController<CustomerServiceActivity> chat = Robolectric.buildActivity(CustomerServiceActivity.class,
                LoginWalk.started(CustomerServiceActivity.class)).setup();
        CustomerServiceActivity activity = chat.get();
        RecyclerView list = activity.findViewById(R.id.main_recyclerview);
        // the first reply, the second one, the options (row type 11), then the person-service offer
        LoginWalk.waitUntil(() -> list.getAdapter().getItemCount() >= 4);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(30, list.getAdapter().getItemViewType(1));
        assertEquals(11, list.getAdapter().getItemViewType(2));
        assertEquals(2, list.getAdapter().getItemViewType(3));

        layout(activity.getWindow().getDecorView());
        RecyclerView options = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_recyclerview);
        layout(options);
        View weChat = options.getLayoutManager().findViewByPosition(2);
        assertNotNull(weChat);
        weChat.performClick();
        // the option leads to a step that needs a login: the texts that ask for it, then the login
        Intent toLogin = LoginWalk.started(LoginActivity.class);
        Bundle login = toLogin.getBundleExtra("scheme");
        assertEquals("1", login.getString("chatId"));
        assertEquals("13", login.getString("optionIds"));
        assertEquals("c_rt_consult", login.getString("position"));
        assertEquals(0, list.getAdapter().getItemViewType(4));

        chat.pause();
        LoginWalk.codeLogin(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get(), LoginWalk.newPhone());
        chat.resume();
        // the consultant of subject 1 (the app asks for sku 8): their card (row type 31), then their WeChat (24)
        LoginWalk.waitUntil(() -> list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == 24);
        assertEquals(31, list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 2));
        layout(activity.getWindow().getDecorView());
        View weChatRow = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals("eduapp_wx01", ((TextView) weChatRow.findViewById(R.id.tv4)).getText().toString());
    }
}
