/*
 * Simulates a switch to mobile data. One queued courseware task is saved in DownloadDatabase, then
 * a connectivity broadcast carrying a connected mobile NetworkInfo is sent, and the main looper is
 * idled so the manifest's receivers run. The test then checks that the task was paused, that
 * TransparentActivity was started, and that confirming its dialog moves the task back to a state
 * of 1 or lower.
 */
package com.evdanix.textdown.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evdanix.duiadown.R;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.ui.TransparentActivity;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import unnamed.DownloadDatabase;
import unnamed.TextDownManager;

/**
 * OFF-6, the mobile-data guard: when the device switches to mobile data, the manifest's receiver pauses every
 * courseware download and asks (TransparentActivity) whether to go on; "continue" queues them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkConnectChangedReceiverTest {

    @Test
    public void mobileDataPausesDownloadsAndAsksWhetherToGoOn() {
        Application app = RuntimeEnvironment.getApplication();
        // the app start's context holder, which the app's own network receiver (also in the manifest) reads
        ApplicationHelper.mAppContext = app;
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=big.pdf");
        info.setFilepath(new File(app.getFilesDir(), "big.pdf").getPath());
        info.setDownType(1);
        // State 0 gives the receiver a task that is not yet paused, so the change to 2 checked
        // below can only come from the broadcast.
        info.setStateInte(0);
        DownloadDatabase.getInstance().save(info);
        TextDownManager.getInstance();

        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The arguments are detailed state, network type, subtype 0, available true and state
        // CONNECTED; TYPE_MOBILE is what makes this a mobile-data change.
        change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(change);
        // Broadcast delivery is posted to the main looper, so no receiver sees the intent until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, DownloadDatabase.getInstance().queryDowningByFilepath(info.getFilepath()).getStateInte());
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), ask.getComponent().getClassName());

        // Creating and resuming the activity is what shows the dialog that is then read back as
        // the latest AlertDialog.
        Robolectric.buildActivity(TransparentActivity.class, ask).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cet_activity_dialog_confirm_tv).performClick();
        // Any state up to 1 passes; only the paused value 2 or higher fails.
        assertTrue(DownloadDatabase.getInstance().queryDowningByFilepath(info.getFilepath()).getStateInte() <= 1);
    }
}
