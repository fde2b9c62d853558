package com.android.duia.courses.ui;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.duia.courses.R;
import com.evdanix.bang.BangScreens;
import com.evdanix.duiabang.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * CRS-3: a signed-in user who comes back from the study tab to the home tab gets, once a day, the half-screen
 * sheet of the subject's recommended special courses from the server; a free one running in the zero-price zone is
 * claimed from the sheet at once, which then offers to go and study it.
 */
@RunWith(RobolectricTestRunner.class)
public class HalfScreenNotifyFragmentTest {

    @Test
    public void claimsTheRecommendedFreeCourseFromTheSheet() throws Exception {
        MainActivity main = BangScreens.tab(35, com.evdanix.duiabang.R.id.rl_learn);
        main.findViewById(com.evdanix.duiabang.R.id.rl_home).performClick();
        HalfScreenNotifyFragment[] sheet = new HalfScreenNotifyFragment[1];
        await(() -> (sheet[0] = (HalfScreenNotifyFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HalfScreenNotifyFragment.class.getName())) != null && sheet[0].getView() != null);
        TextView title = sheet[0].requireView().findViewById(R.id.ssx_course_tv_item_special_title);
        TextView pay = sheet[0].requireView().findViewById(R.id.ssx_course_tv_dialog_notify_jump2pay);
        await(() -> "财务报表专题课".contentEquals(title.getText()));
        assertEquals("免费领取", pay.getText().toString());

        pay.performClick();
        await(() -> "进班学习".contentEquals(pay.getText()));
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
    }
}
