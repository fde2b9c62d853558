package com.evdanix.library.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.evdanix.library.share.selfshare.ShareActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

/**
 * SHR-1: the share panel lists the configured platforms; a platform whose app is missing says so and keeps the
 * panel, one that is installed gets the content (through the caller's customising callback) and closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareSdkUtilTest {

    @Test
    public void sharesToAnInstalledPlatformOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Platform> sharedTo = new AtomicReference<>();
        ShareSdkUtil.showShare(app, "模考大赛", "一起来答题", "https://www.eduapp.example/mock", "https://tu.eduapp.example/a.png",
                (platform, params) -> sharedTo.set(platform));
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, panel).setup().get();
        GridView grid = activity.findViewById(R.id.grid_content);
        assertEquals(6, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("微信未安装，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("Wechat", sharedTo.get().getName());
        assertTrue(activity.isFinishing());
    }
}
