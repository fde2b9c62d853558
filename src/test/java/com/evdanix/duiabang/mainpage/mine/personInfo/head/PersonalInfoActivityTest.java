/*
 * Signs in through the password login, then opens personal info directly and checks the phone and
 * sex it shows. It picks the other sex in the picker dialog and checks the change in three places:
 * the screen's text, the signed-in user held in memory and the server's own record. The server is
 * read back with a separate request through the app's shared HTTP client.
 */
package com.evdanix.duiabang.mainpage.mine.personInfo.head;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdanix.duiabang.R;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;


import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Personal info (ME-4) of a user signed in on the login screen reached from the start (nothing of the app opens the
 * screen itself): it shows the phone masked and the sex the server keeps, and a sex picked there is saved by the
 * back-end stand-in and kept as the user's.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Depth-first search in child order that returns the first NumberPicker under v, or null if
     * there is none. A null here would fail at setValue.
     */
    private static NumberPicker firstWheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheUserAndSavesThePickedSex() throws Exception {
        // The direct read at the end asks for userId 3, so this account is expected to be user 3
        // on the server.
        LoginWalk.passwordLogin("13800000013", "zhao1234");
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Only the first three and last four digits of 13800000013 stay visible.
        assertEquals("138****0013", ((TextView) screen.findViewById(R.id.activity_mine_persionInfo_count_tv)).getText().toString());
        assertEquals("男", ((TextView) screen.findViewById(R.id.activity_mine_persionInfo_sex_tv)).getText().toString());

        screen.findViewById(R.id.activity_mine_persionInfo_sex_rl).performClick();
        // Idling runs the click so the picker dialog exists before getLatestDialog is asked for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Index 1 is the second entry of the first wheel, which the assertions below expect to be
        // the other sex.
        firstWheel(picker).setValue(1);
        picker.findViewById(R.id.pickerview_submmit_tv).performClick();

        // The save is asynchronous, so the success toast is awaited before the screen and the user
        // are checked.
        await(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", ((TextView) screen.findViewById(R.id.activity_mine_persionInfo_sex_tv)).getText().toString());
        assertEquals("女", LoginUserInfoHelper.getInstance().getUserInfo().getSex());
        // Posts userId 3 as a form to the user info address and checks the raw JSON body. This
        // shows the change was stored by the server and not only in memory.
        Request read = new Request.Builder().url(EnvironmentUrls.apiURL() + "users/user-birthday-info")
                .post(new FormBody.Builder().add("userId", "3").build()).build();
        try (Response response = ServiceGenerator.getClient().newCall(read).execute()) {
            assertTrue(response.body().string().contains("\"sex\":\"女\""));
        }
    }
}
