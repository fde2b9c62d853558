package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.WeChatBindResultDataBean;

/**
 * LG-13: the WeChat binding report and the re-bind prompt. The report: nothing in the first commit opens
 * WeChatBindActivity (no caller anywhere): the user signs in from the start, and the test opens it with the extras it reads, as the cash-out binding of the points
 * module would after the back end said this WeChat belongs to another account. The page shows both accounts; "change
 * binding" moves the WeChat over on the back end, which checks the user's phone, and the page turns to success.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindActivityTest {

    @Test
    public void movesTheCashOutWeChatFromItsAccountToTheUser() throws Exception {
        LoginWalk.codeLogin("13800000009");
        WeChatBindResultDataBean boundTo = new Gson().fromJson(
                "{\"nickName\":\"小吴的微信\",\"account\":\"13800000006\"}", WeChatBindResultDataBean.class);
        Intent report = new Intent(RuntimeEnvironment.getApplication(), WeChatBindActivity.class)
                .putExtra(WeChatBindActivity.WECHAT_BIND_REPORT_OPENID_INTENT_KEY, "wx-open-wu")
                .putExtra(WeChatBindActivity.WECHAT_BIND_REPORT_UNIONID_INTENT_KEY, "wx-union-wu")
                .putExtra(WeChatBindActivity.WECHAT_BIND_REPORT_ORIGIN, "integral")
                .putExtra(WeChatBindActivity.WECHAT_BIND_REPORT_WECHAT_NICKNAME_INTENT_KEY, "小吴的微信")
                .putExtra(WeChatBindActivity.WECHAT_BIND_REPORT_DATABEAN_INTENT_KEY, boundTo);
        WeChatBindActivity page = Robolectric.buildActivity(WeChatBindActivity.class, report).setup().get();
        TextView title = page.findViewById(R.id.login_title_wechat_bind_report);
        assertEquals(page.getString(R.string.me_wechat_bind_report_bind_fail_title), title.getText().toString());
        assertEquals("小吴的微信", ((TextView) page.findViewById(R.id.login_tv_current_bind_nick_name)).getText().toString());
        assertEquals("13800000009",
                ((TextView) page.findViewById(R.id.login_tv_current_login_login_account)).getText().toString());

        page.findViewById(R.id.login_tv_bind_report_change_bind).performClick();
        LoginWalk.waitUntil(() -> page.findViewById(R.id.login_tv_bind_report_success_tip).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.me_wechat_bind_report_change_bind_success_title), title.getText().toString());
        assertTrue(page.findViewById(R.id.login_tv_bind_report_change_bind).getVisibility() != View.VISIBLE);
    }

    /**
     * The re-bind prompt (ReplaceWeChatActivity): nothing in the first commit opens it either. After the start, it is
     * opened with the extras it reads, for a phone that the back end holds under another account: "re-bind" answers
     * the caller with result 10; opened again after a re-bind with the user the back end answered, its success page
     * keeps that user signed in.
     */
    @Test
    public void theRebindPromptAnswersTheChoiceAndKeepsTheReboundUser() throws Exception {
        LoginWalk.mainScreen();
        UserInfoEntity rebound = ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000006", "zhao1234", 0, "", 0).blockingFirst().getResInfo();
        Intent prompt = new Intent(RuntimeEnvironment.getApplication(), ReplaceWeChatActivity.class)
                .putExtra("phone", "13800000006").putExtra("nickName", rebound.getUsername())
                .putExtra("nowNickName", "小吴的微信");
        ReplaceWeChatActivity ask = Robolectric.buildActivity(ReplaceWeChatActivity.class, prompt).setup().get();
        assertEquals("你的手机号 13800000006 已被下方账号绑定",
                ((TextView) ask.findViewById(R.id.tv_replace_wx_account)).getText().toString());
        assertEquals(rebound.getUsername(), ((TextView) ask.findViewById(R.id.tv_replace_old_account)).getText().toString());
        ask.findViewById(R.id.btn_replace_wx).performClick();
        assertTrue(ask.isFinishing());
        assertEquals(10, shadowOf(ask).getResultCode());
        ReplaceWeChatActivity done = Robolectric.buildActivity(ReplaceWeChatActivity.class,
                prompt.putExtra("replaceStatus", true).putExtra("userInfo", rebound)).setup().get();
        assertEquals("换绑成功", ((TextView) done.findViewById(R.id.tv_replace_wx_title)).getText().toString());
        done.findViewById(R.id.btn_replace_wx_back).performClick();
        LoginWalk.waitUntil(() -> LoginUserInfoHelper.getInstance().isLogin());
        assertEquals(rebound.getId(), LoginUserInfoHelper.getInstance().getUserId());
        assertTrue(done.isFinishing());
    }
}
