package com.android.duia.flash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.flash.R;
import com.evdanix.frame.SkuInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import pay.webview.PayWebActivity;

/**
 * The flash-sale block of the home and study tabs: the running sale of the subject and its recent purchases come
 * from the back-end stand-in; a sold-out item offers no purchase; a goods item opens its shop page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class FlashSaleViewTest {

    private static void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 200 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(until.getAsBoolean());
    }

    @Test
    public void runningSaleAndPurchasesOfTheSubjectAreShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkuInfoHelper.setSkuId(activity, 1);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        FlashSaleView view = new FlashSaleView(activity);
        root.addView(view);
        RecyclerView goods = view.findViewById(R.id.ssx_rv_flash_goods);
        ViewFlipper buyers = view.findViewById(R.id.view_flipper);
        await(() -> goods.getAdapter() != null && buyers.getChildCount() > 0);

        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_flash_sale).getVisibility());
        assertEquals("今日下单2人", ((TextView) view.findViewById(R.id.ssx_flash_order_count)).getText().toString());
        assertEquals(2, buyers.getChildCount());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = goods.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(goods, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals("已售罄", ((TextView) second.itemView.findViewById(R.id.ssx_tv_action)).getText().toString());
        assertEquals("¥49", ((TextView) second.itemView.findViewById(R.id.tv_original_price)).getText().toString());

        // tapping a goods item opens its shop page (the bang flash receiver hands it to the pay web page)
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(goods, 0);
        adapter.onBindViewHolder(first, 0);
        first.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("501", Uri.parse(page.getStringExtra("url")).getQueryParameter("comId"));
    }
}
