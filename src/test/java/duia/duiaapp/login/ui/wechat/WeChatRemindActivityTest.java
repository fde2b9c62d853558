package duia.duiaapp.login.ui.wechat;

import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;

/**
 * LG-14: a student who follows the official account of the study reminders opens their class's home from the start;
 * the home shows the account's panel (the server's aiclass/getProUpParam answer), whose reminder row opens the
 * reminder screen. Its switch shows the server's state (off) and turns on once the server accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatRemindActivityTest {

    @Test
    public void switchesTheReminderOnFromTheClassHomePanel() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(34, "财经法规特权班");
        View panel = home.findViewById(com.evdanix.ai_class.R.id.cl_wx_bind);
        LoginWalk.waitUntil(panel::isShown);
        home.findViewById(com.evdanix.ai_class.R.id.v_replace_bind_three).performClick();
        WeChatRemindActivity remind = Robolectric.buildActivity(WeChatRemindActivity.class,
                LoginWalk.started(WeChatRemindActivity.class)).setup().get();
        TextView button = remind.findViewById(R.id.tv_wechat_btn);
        LoginWalk.waitUntil(() -> "开启学习提醒".contentEquals(button.getText()));
        button.performClick();
        LoginWalk.waitUntil(() -> "关闭学习提醒".contentEquals(button.getText()));
    }
}
