package com.evdanix.duiba.luntan.giftgiving.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * FORUM-8: the radio player of the radio tab's radio (102, by user 1; reached as RADIO-5 reaches it) opens the
 * gift sheet: the sheet lists the
 * gifts and the user's points, a chosen gift within the points is given (the giver's points go down by its price,
 * the author's go up), one beyond them is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftGivingBottomSheetDialogTest {

    private static long points(long uid) {
        return LuntanApiHolder.Companion.getForumHttpApi().getUserIntegral(uid).blockingFirst().getResInfo().getMoney();
    }

    /** User 2 opens the sheet from the radio player, waits for gifts and points, and chooses the gift at index. */
    private static GiftGivingBottomSheetDialog openAndChoose(int index) throws InterruptedException {
        VoicePlayActivity player = FromMain.radioPlayer(2, "经济法重点串讲");
        long have = points(2);
        player.findViewById(R.id.rl_gift).performClick();
        FromMain.idle();
        GiftGivingBottomSheetDialog dialog = (GiftGivingBottomSheetDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof GiftGivingBottomSheetDialog && d.isShowing()).reduce((a, b) -> b).get();
        TextView pointsView = dialog.findViewById(R.id.lt_dialog_gift_giving_integral_tv);
        ViewPager pager = dialog.findViewById(R.id.lt_dialog_gift_giving_vp);
        waitFor(() -> pager.getAdapter() != null && String.valueOf(have).contentEquals(pointsView.getText()));
        GiftPagerAdapter pages = (GiftPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getGoodsDetails().size());
        RecyclerView grid = pages.getGiftPagerAdapterViews().get(0).findViewById(R.id.lt_vp_item_gift_rv);
        BaseQuickAdapter<?, ?> gifts = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        gifts.getOnItemClickListener().onItemClick(gifts, new View(player), index);
        return dialog;
    }

    @Test
    public void givesAChosenGiftForItsPoints() throws Exception {
        // user 1 gives user 2 a flower on topic 1 first, so that every run starts with points to give back
        LuntanApiHolder.Companion.getForumHttpApi().rewardsTopic(1L, 1L, 1L).blockingFirst();
        long before = points(2), authorBefore = points(1);
        GiftGivingBottomSheetDialog dialog = openAndChoose(0);
        assertEquals("鲜花", GiftGivingBottomSheetDialog.Companion.getSELECTED_GIFT().getGoodsName());

        dialog.findViewById(R.id.lt_dialog_gift_giving_bt_tv).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.lt_gift_giving_success), ShadowToast.getTextOfLatestToast());
        assertEquals(before - 5, points(2));
        assertEquals(authorBefore + 5, points(1));
    }

    @Test
    public void refusesAGiftBeyondThePoints() throws Exception {
        long before = points(2);
        GiftGivingBottomSheetDialog dialog = openAndChoose(2);

        dialog.findViewById(R.id.lt_dialog_gift_giving_bt_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getContext().getString(R.string.lt_gift_giving_not_enough_integral), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(before, points(2));
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
