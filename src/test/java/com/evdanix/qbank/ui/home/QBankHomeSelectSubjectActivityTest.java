package com.evdanix.qbank.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.QbankRouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * QB-1: with no subject chosen, the question bank opens the subject picker listing the SKU's subjects from the
 * back-end stand-in; picking one stores it and opens the home of that subject.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QBankHomeSelectSubjectActivityTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aSubjectIsPickedAndItsHomeOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SkuInfoHelper.setSkuId(app, 1);
        QbankConfig.INSTANCE.setSubjectId(0);
        QbankRouterHelper.qbankToHomePage();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QBankHomeSelectSubjectActivity.class.getName(), intent.getComponent().getClassName());

        QBankHomeSelectSubjectActivity activity = Robolectric.buildActivity(QBankHomeSelectSubjectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.qbank_home_select_subject_rv);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        CheckBox second = row.itemView.findViewById(R.id.qbank_home_select_subject_item_cb);
        assertEquals("经济法基础", second.getText().toString());

        second.performClick();
        assertEquals(102L, QbankConfig.INSTANCE.getSubjectId());
        assertEquals("经济法基础", QbankConfig.INSTANCE.getSubjectName());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(QbankHomeNActivity.class.getName(), home.getComponent().getClassName());
    }
}
