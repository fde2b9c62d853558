package com.android.duia.flash.ui;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.home.HomeFragment;
import com.evdanix.bang.ui.home.RecommendFragment;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.flash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pay.webview.PayWebActivity;

/**
 * CRS-5: the flash-sale block of the home tab's feed, as the app opens on it: the running sale of the subject and
 * its recent purchases come from the back-end stand-in; a sold-out item offers no purchase; a goods item opens its
 * shop page.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleViewTest {

    @Test
    public void runningSaleAndPurchasesOfTheSubjectAreShown() throws Exception {
        MainActivity main = BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_home);
        FlashSaleView view = shownFlashSale(main);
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
        Intent page = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("501", Uri.parse(page.getStringExtra("url")).getQueryParameter("comId"));
    }

    /** A purchase made twenty minutes ago reads as twenty minutes ago, not as just now. */
    @Test
    public void twentyMinutesAgoShowsMinutesNotJustNow() throws Exception {
        FlashSaleView view = shownFlashSale(BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_home));
        ViewFlipper buyers = view.findViewById(R.id.view_flipper);
        await(() -> buyers.getChildCount() > 0);
        assertEquals("20分钟前  购买了《初级会计教材套装》",
                ((TextView) buyers.getChildAt(0).findViewById(R.id.tv_item_paid_content)).getText().toString());
    }

    /** The home tab's feed laid out until its flash-sale row shows. */
    private static FlashSaleView shownFlashSale(MainActivity main) throws Exception {
        HomeFragment home = BangScreens.shown(main);
        RecyclerView[] feed = new RecyclerView[1];
        await(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments())
                if (f instanceof RecommendFragment && f.getView() != null) feed[0] = ((RecommendFragment) f).getBinding().recommendRecycler;
            return feed[0] != null;
        });
        FlashSaleView[] view = new FlashSaleView[1];
        await(() -> { // the feed laid out tall enough for its flash-sale row
            feed[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            feed[0].layout(0, 0, 1080, 20000);
            return (view[0] = BangScreens.find(feed[0], FlashSaleView.class)) != null;
        });
        return view[0];
    }
}
