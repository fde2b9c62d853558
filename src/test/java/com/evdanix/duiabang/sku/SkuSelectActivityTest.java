package com.evdanix.duiabang.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiabang.R;
import com.evdanix.duiabang.login.GuideRegisterActivity;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;

import com.evdanix.tool_core.helper.ClassPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SKU-1: on the subject screen, with no subject chosen yet, the app type's subjects are listed from the bang
 * service; choosing one fetches its detail, makes it the current SKU and stores it, and the register guide that
 * follows shows it and goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SkuSelectActivityTest {

    @Test
    public void choosingASubjectStoresItAndGoesOnToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassPreferences.setPriacyGuideShow(true); // agreed on the privacy screen (APP-2)
        assertEquals("no subject chosen yet", -1, SkuHelper.SKU_ID_CURRENT);
        SkuSelectActivity screen = Robolectric.buildActivity(SkuSelectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_skuselect);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("教师资格", ((TextView) second.itemView.findViewById(R.id.sku_tv_title)).getText().toString());
        second.itemView.performClick();

        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(GuideRegisterActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(2, SkuHelper.SKU_ID_CURRENT);
        assertEquals("教师资格", SkuHelper.SKU_NAME);
        assertTrue(app.getSharedPreferences("base_core_share", Context.MODE_PRIVATE)
                .getString("skudetail", "").contains("教师资格"));

        GuideRegisterActivity register = Robolectric.buildActivity(GuideRegisterActivity.class, next[0]).setup().get();
        assertEquals("教师资格", ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
        register.findViewById(R.id.tv_jump).performClick();
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    /** Lets the main looper run with real time (the back end's answers) until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
