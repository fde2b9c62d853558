package duia.duiaapp.login.ui.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * LG-14: the reminder screen shows the switch the server keeps (off); switching on without following the official
 * account asks the user to follow it first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatRemindActivityTest {

    @Test
    public void asksToFollowTheAccountBeforeSwitchingOn() throws Exception {
        LoginUserInfoHelper.getInstance().insertDBUserInfo(ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000001", "pass1234", 0, "", 0).blockingFirst().getResInfo());
        WeChatRemindActivity remind = Robolectric.buildActivity(WeChatRemindActivity.class).setup().get();
        TextView button = remind.findViewById(R.id.tv_wechat_btn);
        waitUntil(() -> "开启学习提醒".contentEquals(button.getText()));
        button.performClick();
        waitUntil(() -> {
            for (Fragment f : remind.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && !(f.getClass().getSimpleName().equals("ProgressDialog"))) return true;
            }
            return false;
        });
        assertEquals("开启学习提醒", button.getText().toString());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
