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

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Personal info (ME-4): the screen shows the signed-in user (phone masked), and a sex picked there is saved by the
 * back-end stand-in and kept as the user's.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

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
        UserInfoEntity user = new UserInfoEntity();
        user.setId(2);
        user.setUsername("学员小李");
        user.setMobile("13800000002");
        user.setSex("男");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("学员小李", ((TextView) screen.findViewById(R.id.activity_mine_persionInfo_name_tv)).getText().toString());
        assertEquals("138****0002", ((TextView) screen.findViewById(R.id.activity_mine_persionInfo_count_tv)).getText().toString());

        screen.findViewById(R.id.activity_mine_persionInfo_sex_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstWheel(picker).setValue(1);
        picker.findViewById(R.id.pickerview_submmit_tv).performClick();

        await(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", ((TextView) screen.findViewById(R.id.activity_mine_persionInfo_sex_tv)).getText().toString());
        assertEquals("女", LoginUserInfoHelper.getInstance().getUserInfo().getSex());
        Request read = new Request.Builder().url(EnvironmentUrls.apiURL() + "users/user-birthday-info")
                .post(new FormBody.Builder().add("userId", "2").build()).build();
        try (Response response = ServiceGenerator.getClient().newCall(read).execute()) {
            assertTrue(response.body().string().contains("\"sex\":\"女\""));
        }
    }
}
