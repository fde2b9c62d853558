package com.evdanix.duiabang.mainpage.mine.score.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Points tasks (ME-5): the task page opens as the community's login-free page, carrying the signed-in user's
 * certificate for the points tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTaskActivityTest {

    @Test
    public void taskPageCarriesTheUsersCertificate() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(3);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        ScoreTaskActivity screen = Robolectric.buildActivity(ScoreTaskActivity.class).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.activity_mine_score_task_layout)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HttpUrlUtils.Companion.getDuiaBangNoLoginUrl() + "?uid=3&"));
        assertTrue(url, url.contains("&action=38&sign="));
    }
}
