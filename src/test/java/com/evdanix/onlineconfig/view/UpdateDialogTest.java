package com.evdanix.onlineconfig.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.io.File;

import com.evdanix.duiabang.welcome.WelcomeActivity;
import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.api.OnlineUpdateAgent;
import com.evdanix.onlineconfig.service.DownLoadService;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.login.LoginWalk;
import unnamed.UpdateUtils;

/**
 * UPD-1 from the program's start: the splash asks the server for its version at every start and the main screen
 * offers it to an older install; going on downloads the server's APK and opens the install screen on it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void theStartOffersTheServersVersionToAnOlderInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeActivity> splash = CoreWalk.splash();
        // an older install (set past the launcher, which reinstalling the package info would take away)
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA); // with the APK's file provider
        info.versionName = "5.9.7";
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        LoginWalk.waitUntil(() -> OnlineUpdateAgent.Companion.getInstance().getUpdateDialog(app) != null);
        CoreWalk.main(splash);
        Dialog offer = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) offer = d;
        }
        TextView title = offer.findViewById(R.id.online_tv_title);
        assertEquals("发现新版本v6.2.1.2", title.getText().toString());

        LoginWalk.passStarted();
        offer.findViewById(R.id.online_tv_download).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://tu.eduapp.example/app/bang-6.2.1.2.apk", download.getStringExtra("apkurl"));

        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        LoginWalk.waitUntil(() -> install[0] != null || (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(UpdateUtils.getFilePath(), "bang-6.2.1.2.apk").length() > 0);
    }

    /** Started again by the system after the app's process died, the download service gets no intent: it stops. */
    @Test
    public void aRestartWithoutIntentStopsTheDownloadService() {
        DownLoadService restarted = Robolectric.buildService(DownLoadService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, restarted.onStartCommand(null, Service.START_FLAG_RETRY, 1));
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}
