package com.example.duia_customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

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

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * CSB-1 from the program's start: with the server's online config turning the consult into the chatbot ("4") when
 * the app starts and fetches it, the main screen loads the deployed chats; the home tab's message button opens the
 * home chat, which says the server's replies and offers its options; an option whose step needs a login hands the
 * login to the app, which opens its login screen with the chat and the options picked.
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
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class,
                LoginWalk.started(CustomerServiceActivity.class)).setup().get();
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
        View second = options.getLayoutManager().findViewByPosition(1);
        assertNotNull(second);
        second.performClick();
        // the option leads to a step that needs a login: the user's line, the reply, the texts, then the login
        Bundle login = LoginWalk.started(LoginActivity.class).getBundleExtra("scheme");
        assertEquals("1", login.getString("chatId"));
        assertEquals("12", login.getString("optionIds"));
        assertEquals("c_rt_consult", login.getString("position"));
        assertEquals(1, list.getAdapter().getItemViewType(4));
    }
}
