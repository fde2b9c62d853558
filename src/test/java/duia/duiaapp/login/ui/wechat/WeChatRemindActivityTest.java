package duia.duiaapp.login.ui.wechat;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.net.ServiceGenerator;


import com.evdanix.ai_class.frame.AiClassFrameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * LG-14: the reminder screen shows the switch the server keeps (off); switching on without following the official
 * account asks the user to follow it first. The screen is opened where the AI class opens it (its course home and its
 * WeChat dialog call AiClassFrameHelper.jumpWxRemindAction), for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatRemindActivityTest {

    @Test
    public void asksToFollowTheAccountBeforeSwitchingOn() throws Exception {
        LoginUserInfoHelper.getInstance().insertDBUserInfo(ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000001", "pass1234", 0, "", 0).blockingFirst().getResInfo());
        LoginWalk.mainScreen();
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
