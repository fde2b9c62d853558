package com.evdanix.nps_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.me.MeTab;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.library.share.selfshare.ShareActivity;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;
import com.evdanix.nps_sdk.util.NpsConfig;
import com.evdanix.nps_sdk.util.NpsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;

/**
 * NP-1: a score is submitted for the user and kept until the server took it; a promoter is then offered to share
 * the app, with the server's share text. Nothing in the first commit calls NpsConfig.enterNps (no caller of it or of
 * NpsConfig anywhere): the test asks for it on the main screen that a signed-in user reaches from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsGiveMarkTest {

    @Test
    public void aPromoterIsOfferedToShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = MeTab.tab(42, com.evdanix.duiabang.R.id.rl_home);
        NpsConfig.getInstence().enterNps(main, 42);
        Intent intent = LoginWalk.started(NpsGiveMarkActivity.class);
        NpsGiveMarkActivity activity = Robolectric.buildActivity(NpsGiveMarkActivity.class, intent).setup().get();
        Button submit = activity.findViewById(R.id.nps_bt_submit);
        assertFalse("nothing to submit before a score is chosen", submit.isEnabled());

        LinearLayout scores = activity.findViewById(R.id.nps_ll_scores);
        assertEquals(11, scores.getChildCount());
        scores.getChildAt(10).performClick();
        submit.performClick();
        assertEquals(10, SharePreUtil.getIntData(app, NpsUtil.SHARE_KEY_LAST_MARK_SCORE, -1));
        View thanks = activity.findViewById(R.id.nps_ll_thanks);
        LoginWalk.waitUntil(() -> thanks.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, thanks.getVisibility());
        assertFalse(SharePreUtil.getBooleanData(app, NpsUtil.SHARE_KEY_LAST_SUBMIT_MARK_SCORE_FAIL, true));

        Button next = activity.findViewById(R.id.nps_bt_next);
        assertEquals("分享给好友", next.getText().toString());
        next.performClick();
        LoginWalk.started(ShareActivity.class);
        assertTrue(com.evdanix.library.share.selfshare.SelfModuleShare.getInstance().getShareUrl().endsWith("appType=25"));
    }
}
