package duia.duiaapp.login.ui.wechat;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;



import com.evdanix.ai_class.frame.AiClassFrameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;

/**
 * LG-14: the reminder screen shows the switch the server keeps (off); switching on without following the official
 * account asks the user to follow it first. The screen is opened where the AI class opens it (its course home and its
 * WeChat dialog call AiClassFrameHelper.jumpWxRemindAction), for a user signed in (a new phone, by SMS code) on the
 * login screen reached from the start. The course home shows its WeChat panel only after the AI class's
 * aiclass/getProUpParam, which the back-end stand-in does not answer yet, so the test makes the AI class's call.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatRemindActivityTest {

    @Test
    public void asksToFollowTheAccountBeforeSwitchingOn() throws Exception {
        LoginWalk.codeLogin(LoginWalk.newPhone());
        AiClassFrameHelper.getInstance().jumpWxRemindAction();
        WeChatRemindActivity remind = Robolectric.buildActivity(WeChatRemindActivity.class,
                LoginWalk.started(WeChatRemindActivity.class)).setup().get();
        TextView button = remind.findViewById(R.id.tv_wechat_btn);
        LoginWalk.waitUntil(() -> "开启学习提醒".contentEquals(button.getText()));
        button.performClick();
        LoginWalk.waitUntil(() -> {
            for (Fragment f : remind.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && !(f.getClass().getSimpleName().equals("ProgressDialog"))) return true;
            }
            return false;
        });
        assertEquals("开启学习提醒", button.getText().toString());
    }
}
