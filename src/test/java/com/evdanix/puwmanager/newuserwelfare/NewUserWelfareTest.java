package com.evdanix.puwmanager.newuserwelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;

/**
 * PW-2 from the program's start: the main screen offers a new user of subject 2 the subject's welfare picture from
 * the server as a home-page popup; once shown, the next start within seven days does not offer it again.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserWelfareTest {

    @Test
    public void theStartOffersTheSubjectsWelfareOnceAWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreWalk.decodingPictures();
        SkuInfoHelper.setSkuId(app, 2);
        FragmentManager fm = LoginWalk.mainScreen().get().getSupportFragmentManager();
        LoginWalk.waitUntil(() -> CoreWalk.showing(fm, NewUserWelfareDialogFragmennt.TAG));
        NewUserWelfareDialogFragmennt shown = (NewUserWelfareDialogFragmennt) fm.findFragmentByTag(NewUserWelfareDialogFragmennt.TAG);
        assertEquals("https://tu.eduapp.example/welfare/sku2.png", shown.getArguments().getString("newUserWelfareImgUrl"));
        assertEquals("kf_9751_2", shown.getArguments().getString("xiaoNengId"));
        assertTrue(SharePreUtil.getBooleanData(app, "newUserWelfareDialogFragmenntShowed", false));

        FragmentManager next = LoginWalk.mainScreen().get().getSupportFragmentManager();
        Thread.sleep(2000);
        LoginWalk.idle(4000);
        assertNull("a shown offer is not made again within the week", next.findFragmentByTag(NewUserWelfareDialogFragmennt.TAG));
    }
}
