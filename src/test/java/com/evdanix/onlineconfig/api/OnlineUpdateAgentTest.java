package com.evdanix.onlineconfig.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.bean.OnlineInternalBean;
import com.evdanix.onlineconfig.view.OnlineInternalInfoActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * UPD-2: the internal (beta) version offer. The splash fetches the versions from the back end at every start; the
 * back end offers its newest beta of the app type to non-VIP users of the subjects it names while it has room for
 * testers. Nothing in the first commit asks for the offer (getInternalDialog has no caller): the test asks for it on
 * the main screen that a signed-in user of subject 1 reaches from the start. It shows once per beta version; going on
 * opens the beta's page with the version the back end sent, and the next ask gets no dialog but goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineUpdateAgentTest {

    @Test
    public void offersTheServersBetaOnceToASignedInUserOfItsSubject() throws Exception {
        SkuInfoHelper.setSkuId(RuntimeEnvironment.getApplication(), 1);
        LoginWalk.passwordLogin("13800000008", "qian1234");
        LoginWalk.waitUntil(() -> LoginUserInfoHelper.getInstance().isLogin());
        MainActivity main = LoginWalk.mainScreen().get();
        AtomicInteger goOn = new AtomicInteger();
        OnlineUpdateAgent.OnInternalResultListener listener = goOn::incrementAndGet;
        Dialog[] offer = new Dialog[1];
        LoginWalk.waitUntil(() -> (offer[0] = OnlineUpdateAgent.Companion.getInstance().getInternalDialog(main, listener)) != null);

        offer[0].show();
        LoginWalk.passStarted();
        offer[0].findViewById(R.id.online_overdue_go).performClick();
        Intent beta = LoginWalk.started(OnlineInternalInfoActivity.class);
        OnlineInternalBean.InternalInfoBean info =
                (OnlineInternalBean.InternalInfoBean) beta.getSerializableExtra("internalBean");
        assertEquals("6.3.0-Beta1", info.getVersion());

        int before = goOn.get();
        assertNull(OnlineUpdateAgent.Companion.getInstance().getInternalDialog(main, listener));
        LoginWalk.idle(100);
        assertTrue(goOn.get() > before);
    }
}
