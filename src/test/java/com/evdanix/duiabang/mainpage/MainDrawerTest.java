package com.evdanix.duiabang.mainpage;

import static com.evdanix.bang.BangScreens.await;
import static com.evdanix.bang.BangScreens.row;
import static org.junit.Assert.assertEquals;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.home.HomeFragment;
import com.evdanix.bang.ui.learn.StudyFragment;
import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.frame.SkuInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;

/**
 * MAIN-2: the study tab's subject button opens the main screen's drawer (its slide is not drawn here), which lists the app's subjects as the
 * back-end stand-in serves them; picking one loads its detail and makes it the subject of every tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    @Test
    public void pickingASubjectInTheDrawerMakesItTheTabsSubject() throws Exception {
        MainActivity main = BangScreens.tab(1, R.id.rl_learn);
        StudyFragment study = BangScreens.shown(main);
        study.getBinding().ivSkuchange.performClick();
        BangScreens.idle(1000);

        row(main.findViewById(R.id.main_skuselect), "教师资格").performClick();
        BangScreens.idle(1000);
        await(() -> SkuInfoHelper.getSkuId(main) == 2);
        assertEquals(2, SkuInfoHelper.getSkuGroupId(main));
        assertEquals("教师资格", SkuHelper.SKU_NAME);
    }

    /**
     * The subject picked is the next start's: a new process reads it back at its start (the main screen asks for that
     * subject), the home tab gets that subject's pages, and a pick there goes on.
     */
    @Test
    public void thePickedSubjectIsTheNextStartsSubject() throws Exception {
        MainActivity first = BangScreens.tab(0, R.id.rl_home);
        pickOnHomeTab(first, "人力资源");
        await(() -> SkuInfoHelper.getSkuId(first) == 3);

        SkuHelper.SKU_ID_CURRENT = -1; // a new process: what it holds in memory as it starts, then its Application
        SkuHelper.GROUP_ID = 0;
        SkuHelper.SKU_NAME = "";
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = LoginWalk.mainScreen().get();
        await(() -> main.getMskupresenterimpl().getCacheData().containsKey(3));
        assertEquals("人力资源", SkuHelper.SKU_NAME);
        HomeFragment home = BangScreens.shown(main);
        await(() -> home.getBinding().homefragmentVg.getAdapter() != null);

        pickOnHomeTab(main, "教师资格");
        await(() -> SkuInfoHelper.getSkuId(main) == 2);
    }

    private static void pickOnHomeTab(MainActivity main, String subject) throws InterruptedException {
        HomeFragment home = BangScreens.shown(main);
        home.getBinding().ivSkuchange.performClick();
        BangScreens.idle(1000);
        row(main.findViewById(R.id.main_skuselect), subject).performClick();
        BangScreens.idle(1000);
    }
}
