package com.evdanix.recruit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.address.AddressSelectorActivity;
import com.evdanix.recruit.ui.company.JoinCompanyActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * An employer's cooperation request (RC-5) and the city selector (RC-3), answered by the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecruitFormsTest {

    @Test
    public void aValidCooperationRequestIsSent() throws Exception {
        JoinCompanyActivity form = Robolectric.buildActivity(JoinCompanyActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("京华财税");
        ((EditText) form.findViewById(R.id.et_person)).setText("王经理");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000009");
        form.findViewById(R.id.tv_save).performClick();
        waitUntil(form::isFinishing);
        assertEquals("信息提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPhoneNumberIsRefusedBeforeSending() {
        JoinCompanyActivity form = Robolectric.buildActivity(JoinCompanyActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("京华财税");
        ((EditText) form.findViewById(R.id.et_person)).setText("王经理");
        ((EditText) form.findViewById(R.id.et_phone)).setText("12345");
        form.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aChosenCityGoesBackToTheCaller() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddressSelectorActivity.class).putExtra("lastCityId", 4);
        AddressSelectorActivity selector = Robolectric.buildActivity(AddressSelectorActivity.class, open).setup().get();
        RecyclerView provinces = selector.findViewById(R.id.rv_address_main);
        RecyclerView cities = selector.findViewById(R.id.rv_address_sub);
        waitUntil(() -> cities.getAdapter().getItemCount() == 2);
        cities.measure(0, 0);
        cities.layout(0, 0, 400, 800);
        assertEquals("深圳", ((TextView) cities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_address_sub)).getText().toString());
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(3, shadowOf(selector).getResultIntent().getIntExtra("address_id", 0));
        assertEquals("广州", shadowOf(selector).getResultIntent().getStringExtra("address_name"));
        assertEquals(4, provinces.getAdapter().getItemCount()); // 全国 in front of the three provinces
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
