/*
 * Drives the job-hunting home of user 1 to two forms. cooperationForm finds the banner's pager in
 * the view tree, taps its first page and opens the started JoinCompanyActivity; the two form tests
 * fill it in and tap save, one with an eleven-digit phone expecting the form to finish with the
 * success toast, one with a five-digit phone expecting the phone-number toast and the form left
 * open. The city test opens the address selector from the home's place view, picks position 3 in
 * the province list and its first city, and reads back the result the selector sets.
 */
package com.evdanix.recruit.ui;

import static duia.duiaapp.login.LoginWalk.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.address.AddressSelectorActivity;
import com.evdanix.recruit.ui.company.JoinCompanyActivity;
import com.evdanix.recruit.view.BaseBanner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the job-hunting home (see FromMain.jobHunt): an employer's cooperation request from its banner (RC-5) and the
 * city selector (RC-3), answered by the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitFormsTest {

    /** The job-hunting home's first banner, the back end's call for companies, tapped: the cooperation form. */
    private static JoinCompanyActivity cooperationForm() throws InterruptedException {
        FragmentActivity home = FromMain.jobHunt(1);
        ViewPager[] banner = new ViewPager[1];
        // The one-element array lets the lambda hand the found pager out; the wait ends only once
        // the banner exists and has at least one page attached.
        waitUntil(() -> (banner[0] = pagesOf(home.getWindow().getDecorView())) != null && banner[0].getChildCount() > 0);
        banner[0].getChildAt(0).performClick();
        // Idling before reading the next started activity lets a start posted by the click be
        // recorded.
        FromMain.idle();
        return FromMain.open(JoinCompanyActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Depth-first search in child order; only a ViewPager whose direct parent is a BaseBanner
     * counts, so any other pager on the home is passed over. Returns null when none is found.
     */
    private static ViewPager pagesOf(View view) {
        if (view instanceof ViewPager && view.getParent() instanceof BaseBanner) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pagesOf(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aValidCooperationRequestIsSent() throws Exception {
        JoinCompanyActivity form = cooperationForm();
        ((EditText) form.findViewById(R.id.et_name)).setText("京华财税");
        ((EditText) form.findViewById(R.id.et_person)).setText("王经理");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000009");
        form.findViewById(R.id.tv_save).performClick();
        // Saving is asynchronous: the form finishes only after the back end has answered, and only
        // then is the toast checked.
        waitUntil(form::isFinishing);
        assertEquals("信息提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPhoneNumberIsRefusedBeforeSending() throws InterruptedException {
        JoinCompanyActivity form = cooperationForm();
        ((EditText) form.findViewById(R.id.et_name)).setText("京华财税");
        ((EditText) form.findViewById(R.id.et_person)).setText("王经理");
        ((EditText) form.findViewById(R.id.et_phone)).setText("12345");
        form.findViewById(R.id.tv_save).performClick();
        // Idling lets any toast posted by the click appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        // The form staying open is what shows the request was refused.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aChosenCityGoesBackToTheCaller() throws Exception {
        FragmentActivity home = FromMain.jobHunt(1);
        home.findViewById(R.id.v_place).performClick();
        FromMain.idle();
        AddressSelectorActivity selector = FromMain.open(AddressSelectorActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView provinces = selector.findViewById(R.id.rv_address_main);
        RecyclerView cities = selector.findViewById(R.id.rv_address_sub);
        // Waiting for the count of 4, not just for an adapter, means the province list has been
        // filled.
        waitUntil(() -> provinces.getAdapter() != null && provinces.getAdapter().getItemCount() == 4);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is laid
        // out before row 3 is tapped.
        FromMain.layOut(provinces);
        provinces.findViewHolderForAdapterPosition(3).itemView.performClick(); // 广东
        // Picking a province refills the city list; its two cities must be in before they are
        // measured.
        waitUntil(() -> cities.getAdapter().getItemCount() == 2);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the list sizes to its content; the
        // layout then gives it 400×800 so both city rows get holders.
        cities.measure(0, 0);
        cities.layout(0, 0, 400, 800);
        assertEquals("深圳", ((TextView) cities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_address_sub)).getText().toString());
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a city finishes the selector right away, with no looper idle needed.
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The result carries id 3 and the tapped row's name 广州, while 深圳 sits at position 1.
        assertEquals(3, shadowOf(selector).getResultIntent().getIntExtra("address_id", 0));
        assertEquals("广州", shadowOf(selector).getResultIntent().getStringExtra("address_name"));
        assertEquals(4, provinces.getAdapter().getItemCount()); // 全国 in front of the three provinces
    }
}
