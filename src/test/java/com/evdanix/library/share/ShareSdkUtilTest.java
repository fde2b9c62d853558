package com.evdanix.library.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.evdanix.library.share.selfshare.ShareActivity;
import com.evdanix.qbank.utils.BroadcastSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.LoginWalk;

/**
 * SHR-1: the share panel as the question bank's reports open it: their share button sends the question bank's share
 * broadcast, which the app's receiver (registered at the start) answers with the panel over the screen on top. It
 * lists the configured platforms; a platform whose app is missing says so and keeps the panel, one that is installed
 * gets the content and closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSdkUtilTest {

    @Test
    public void sharesToAnInstalledPlatformOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginWalk.mainScreen();
        LoginWalk.passStarted();
        BroadcastSender.sendShareImageBroadcast("https://tu.eduapp.example/a.png");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                LoginWalk.started(ShareActivity.class)).setup().get();
        GridView grid = activity.findViewById(R.id.grid_content);
        assertEquals(6, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("微信未安装，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(activity.isFinishing());
    }
}
