/*
 * Requests the subject list of SKU 1 from the home view model and waits on its LiveData. It then
 * checks the subjects delivered and the copy written to the "qbank-setting" preferences under a
 * key ending in the SKU id.
 */
package com.evdanix.qbank.ui.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.bean.home.HomeSubjectEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** QB-1: the question bank home lists the SKU's subjects and keeps them per SKU for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QbankHomeViewModelTest {

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so that
     * tasks posted to the main thread run. It returns null if no value arrives in time.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }

    @Test
    public void subjectsOfTheSkuAreShownAndKept() throws Exception {
        QbankHomeViewModel home = new QbankHomeViewModel();
        home.requestSubjectList(1, false);
        ArrayList<HomeSubjectEntity> subjects = await(home.getQbankRequestSubjectLiveData());
        assertEquals(2, subjects.size());
        assertEquals("初级会计实务", subjects.get(0).getSubName());
        // The key ends in the SKU id 1. The stored text for that SKU must name the second subject
        // too, not only the first one checked above.
        assertTrue(SPUtils.getInstance("qbank-setting").getString("qbank_transfer_subject_data_1").contains("经济法基础"));
    }
}
