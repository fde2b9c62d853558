package com.evdanix.duiabang.mainpage.mine.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evdanix.bang.ui.me.MeTab;

import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Points tasks (ME-5), from the points of the mine tab: the task page opens as the community's login-free page, carrying the signed-in user's
 * certificate for the points tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTaskActivityTest {

    @Test
    public void taskPageCarriesTheUsersCertificate() {
        Intent opened = MeTab.tap(3, R.id.me_jifen);
        assertEquals(ScoreTaskActivity.class.getName(), opened.getComponent().getClassName());
        ScoreTaskActivity screen = Robolectric.buildActivity(ScoreTaskActivity.class, opened).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.activity_mine_score_task_layout)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HttpUrlUtils.Companion.getDuiaBangNoLoginUrl() + "?uid=3&"));
        assertTrue(url, url.contains("&action=38&sign="));
    }
}
