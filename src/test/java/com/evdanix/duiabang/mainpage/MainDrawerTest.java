package com.evdanix.duiabang.mainpage;

import static com.evdanix.bang.BangScreens.await;
import static com.evdanix.bang.BangScreens.row;
import static org.junit.Assert.assertEquals;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.learn.StudyFragment;
import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.frame.SkuInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
