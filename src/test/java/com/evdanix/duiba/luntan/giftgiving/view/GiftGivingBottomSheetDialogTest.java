package com.evdanix.duiba.luntan.giftgiving.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.facebook.drawee.backends.pipeline.Fresco;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * FORUM-8: giving a gift to a topic's author from the gift sheet: the sheet lists the gifts and the user's points,
 * a chosen gift within the points is given (the giver's points go down by its price), one beyond them is refused
 * before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftGivingBottomSheetDialogTest {
    private Context context;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        context = new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    }

    private static long points(long uid) {
        return LuntanApiHolder.Companion.getForumHttpApi().getUserIntegral(uid).blockingFirst().getResInfo().getMoney();
    }

    /** Opens the sheet on topic 1, waits for gifts and points, and chooses the gift at index. */
    private GiftGivingBottomSheetDialog openAndChoose(int index, String expectedPoints) throws InterruptedException {
        GiftGivingBottomSheetDialog dialog = new GiftGivingBottomSheetDialog(context, 1L, true, null);
        dialog.show();
        TextView pointsView = dialog.findViewById(R.id.lt_dialog_gift_giving_integral_tv);
        ViewPager pager = dialog.findViewById(R.id.lt_dialog_gift_giving_vp);
        waitFor(() -> pager.getAdapter() != null && expectedPoints.contentEquals(pointsView.getText()));
        GiftPagerAdapter pages = (GiftPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getGoodsDetails().size());
        RecyclerView grid = pages.getGiftPagerAdapterViews().get(0).findViewById(R.id.lt_vp_item_gift_rv);
        BaseQuickAdapter<?, ?> gifts = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        gifts.getOnItemClickListener().onItemClick(gifts, new View(context), index);
        return dialog;
    }

    @Test
    public void givesAChosenGiftForItsPoints() throws Exception {
        UserHelper.USERID = 1;
        long before = points(1), authorBefore = points(2);
        GiftGivingBottomSheetDialog dialog = openAndChoose(0, String.valueOf(before));
        assertEquals("鲜花", GiftGivingBottomSheetDialog.Companion.getSELECTED_GIFT().getGoodsName());

        dialog.findViewById(R.id.lt_dialog_gift_giving_bt_tv).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(context.getString(R.string.lt_gift_giving_success), ShadowToast.getTextOfLatestToast());
        assertEquals(before - 5, points(1));
        assertEquals(authorBefore + 5, points(2));
    }

    @Test
    public void refusesAGiftBeyondThePoints() throws Exception {
        UserHelper.USERID = 2;
        long before = points(2);
        GiftGivingBottomSheetDialog dialog = openAndChoose(2, String.valueOf(before));

        dialog.findViewById(R.id.lt_dialog_gift_giving_bt_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.lt_gift_giving_not_enough_integral), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(before, points(2));
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
