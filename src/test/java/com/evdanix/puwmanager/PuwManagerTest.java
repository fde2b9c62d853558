package com.evdanix.puwmanager;

import static com.evdanix.tool_core.CoreWalk.showing;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.duiabang.importantnotice.JpushMessageDialogFragmentProxy;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;

/**
 * PW-1 from the program's start: the main screen of subject 1 queues the subject's important notice and its new-user
 * welfare from the server as home-page popups; they wait until the main screen has shown a while, then show one at a
 * time, the more important notice first, the welfare once the notice is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PuwManagerTest {

    @Test
    public void theMainScreensPopupsShowOneAtATimeMostImportantFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreWalk.decodingPictures();
        SkuInfoHelper.setSkuId(app, 1); // the subject chosen at the first launch of this run
        SkuHelper.SKU_ID_CURRENT = 1;
        FragmentManager fm = LoginWalk.mainScreen().get().getSupportFragmentManager();
        String notice = JpushMessageDialogFragmentProxy.class.getName();
        LoginWalk.waitUntil(() -> showing(fm, notice));
        assertFalse(showing(fm, NewUserWelfareDialogFragmennt.TAG));

        ((DialogFragment) fm.findFragmentByTag(notice)).dismiss();
        CoreWalk.waitRunning(() -> showing(fm, NewUserWelfareDialogFragmennt.TAG));
        assertFalse(showing(fm, notice));
    }
}
