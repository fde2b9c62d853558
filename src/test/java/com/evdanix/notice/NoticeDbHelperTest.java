/*
 * Tests the important-notice flow with one fixed AppInfo installed for the whole class. fetch asks
 * the notice helper for the newest notice over the network and waits for its callback. The test
 * checks which notice a non-member and a member each receive, and that the non-member's notice is
 * stored unread. The notice list must then mark that row as unread. Clicking the row stores the
 * notice as read and sets the list screen's result to OK.
 */
package com.evdanix.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.evdanix.bang.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.ui.AdNotifyActivity;
import com.evdanix.notice.utils.NoticeDbHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.AppInfo;
import unnamed.AppInfoHolder;
import unnamed.JpushDialogCallback;

/**
 * Important notices: the newest one of the subject that the user may see comes from the server with its picture and
 * is stored unread; the notice list marks it until it is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeDbHelperTest {

    /**
     * Runs once before all tests and installs the fixed AppInfo below through AppInfoHolder, with
     * app type 25.
     */
    @BeforeClass
    public static void appType() {
        AppInfoHolder.setCustomImpl(new AppInfo() {
            public int getAppType() { return 25; }
            public int getEnvironment() { return 258546; }
            public String getChannel() { return "test"; }
            public String getDeviceId() { return "device"; }
            public int getVersionCode() { return 49; }
            public String getAppShareName() { return "app"; }
            public int getAppShareIconRes() { return 0; }
            public String getVersionName() { return "6.2.1.2"; }
            public boolean isDebug() { return false; }
            public String getCustomJson() { return null; }
        }, true);
    }

    /**
     * Returns the notice handed to either callback, or null if none arrives within the wait. Only
     * showDialog supplies a bitmap, so for a GIF notice picture keeps whatever it held before.
     */
    private static JpushMessageEntity fetch(boolean vip, AtomicReference<Bitmap> picture) throws InterruptedException {
        AtomicReference<JpushMessageEntity> shown = new AtomicReference<>();
        NoticeDbHelper.getInstance().getLastNoticeByNet(RuntimeEnvironment.getApplication(), 1, vip, new JpushDialogCallback() {
            public void showDialog(JpushMessageEntity entity, Bitmap bitmap) {
                picture.set(bitmap);
                shown.set(entity);
            }

            public void showGifDialog(JpushMessageEntity entity, String url) {
                shown.set(entity);
            }
        });
        // Waits up to 400 × 25 ms, about 10 seconds, because the callback arrives asynchronously.
        for (int i = 0; i < 400 && shown.get() == null; i++) Thread.sleep(25);
        return shown.get();
    }

    @Test
    public void storesTheNewestNoticeUnreadUntilOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Bitmap> picture = new AtomicReference<>();
        JpushMessageEntity notice = fetch(false, picture);
        // The non-member fetch must yield notice 101 even though notice 102 is newer.
        assertEquals("members' notice 102 is newer, a non-member gets 101", Long.valueOf(101), notice.getId());
        assertNotNull(picture.get());
        // getDateById reads the stored copy of the fetched notice back from the helper.
        JpushMessageEntity stored = NoticeDbHelper.getInstance().getDateById(app, 101);
        // isShow false means the notice was stored but not yet opened.
        assertFalse(stored.getIsShow());
        assertEquals("考试报名时间调整通知", stored.getTitle());
        // The member fetch returns notice 102. With 101 stored as well, the list below holds two
        // notices.
        assertEquals(Long.valueOf(102), fetch(true, picture).getId());

        ActivityController<AdNotifyActivity> controller = Robolectric.buildActivity(AdNotifyActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.notice_list);
        assertEquals(2, list.getAdapter().getCount());
        // Finds the row whose text ends with notice 101's title, since the test does not rely on
        // list order. at stays -1 if no row matches.
        int at = -1;
        for (int i = 0; i < 2; i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).endsWith("考试报名时间调整通知")) at = i;
        }
        // Unread rows carry the [未读] prefix.
        assertTrue(String.valueOf(list.getAdapter().getItem(at)).startsWith("[未读]"));
        list.performItemClick(null, at, 0);
        // Runs the work the click posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the row flips the stored notice to read.
        assertTrue(NoticeDbHelper.getInstance().getDateById(app, 101).getIsShow());
        // The list screen sets RESULT_OK once a notice has been opened.
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }
}
