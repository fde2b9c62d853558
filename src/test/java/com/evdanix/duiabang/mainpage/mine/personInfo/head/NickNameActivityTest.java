package com.evdanix.duiabang.mainpage.mine.personInfo.head;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.evdanix.bang.BangScreens;
import com.evdanix.duiabang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Editing the nickname (ME-4), from the personal info screen: the new name goes to the back-end stand-in and becomes the signed-in user's name;
 * a name shorter than two characters is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class NickNameActivityTest {

    /** The nickname screen as the personal info screen opens it (nothing of the app opens personal info itself). */
    private static NickNameActivity signedInScreen() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(3);
        user.setUsername("学员小赵");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        return BangScreens.click(info.findViewById(R.id.activity_mine_persionInfo_name_rl), info, NickNameActivity.class);
    }

    @Test
    public void newNameComesBackFromTheServer() throws Exception {
        NickNameActivity screen = signedInScreen();
        ((EditText) screen.findViewById(R.id.activity_mine_nickname_et)).setText("小赵同学");
        screen.findViewById(R.id.tvRightText).performClick();
        await(() -> "小赵同学".equals(LoginUserInfoHelper.getInstance().getUserName()));
    }

    @Test
    public void oneCharacterNameIsRefused() {
        NickNameActivity screen = signedInScreen();
        ((EditText) screen.findViewById(R.id.activity_mine_nickname_et)).setText("赵");
        screen.findViewById(R.id.tvRightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("昵称为2-10个字", ShadowToast.getTextOfLatestToast());
        assertEquals("学员小赵", LoginUserInfoHelper.getInstance().getUserName());
    }
}
