package com.evdanix.nps_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdanix.bang.R;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.library.share.selfshare.ShareActivity;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;
import com.evdanix.nps_sdk.util.NpsConfig;
import com.evdanix.nps_sdk.util.NpsUtil;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * NP-1: a score is submitted for the user and kept until the server took it; a promoter is then offered to share
 * the app, with the server's share text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NpsGiveMarkTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPromoterIsOfferedToShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NpsConfig.getInstence().enterNps(app, 42);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NpsGiveMarkActivity.class.getName(), intent.getComponent().getClassName());
        NpsGiveMarkActivity activity = Robolectric.buildActivity(NpsGiveMarkActivity.class, intent).setup().get();
        Button submit = activity.findViewById(R.id.nps_bt_submit);
        assertFalse("nothing to submit before a score is chosen", submit.isEnabled());

        LinearLayout scores = activity.findViewById(R.id.nps_ll_scores);
        assertEquals(11, scores.getChildCount());
        scores.getChildAt(10).performClick();
        submit.performClick();
        assertEquals(10, SharePreUtil.getIntData(app, NpsUtil.SHARE_KEY_LAST_MARK_SCORE, -1));
        View thanks = activity.findViewById(R.id.nps_ll_thanks);
        await(() -> thanks.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, thanks.getVisibility());
        assertFalse(SharePreUtil.getBooleanData(app, NpsUtil.SHARE_KEY_LAST_SUBMIT_MARK_SCORE_FAIL, true));

        Button next = activity.findViewById(R.id.nps_bt_next);
        assertEquals("分享给好友", next.getText().toString());
        next.performClick();
        Intent[] panel = new Intent[1];
        await(() -> (panel[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), panel[0].getComponent().getClassName());
        assertTrue(com.evdanix.library.share.selfshare.SelfModuleShare.getInstance().getShareUrl().endsWith("appType=25"));
    }
}
