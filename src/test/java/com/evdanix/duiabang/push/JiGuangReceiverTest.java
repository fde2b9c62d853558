/*
 * Sends push broadcasts to the running app as the push SDK would, then checks which screen each
 * tapped push opens and what that screen is handed. The push helper posts the broadcast, waits,
 * and answers the next activity the app started, so each assertion reads the intent of one push.
 * The notice is delivered as received before it is delivered as opened, and the opened intent is
 * then started to check the title shown.
 */
package com.evdanix.duiabang.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.bang.BangScreens;
import com.evdanix.duiabang.R;
import com.evdanix.duiabang.webivew.WebViewActivity;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.living_export.APPLivingVodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import duia.living.sdk.living.play.view.LivingActivity;
import unnamed.ShareKeys;

/**
 * PUSH-1: pushes reach the app as the push SDK delivers them, a broadcast to its receiver while the main screen
 * runs. An important notice is kept when it arrives and, once tapped, opens its page in the app's web page (WEB-1);
 * a tapped live push opens that live's room (LIVE-1).
 */
@RunWith(RobolectricTestRunner.class)
public class JiGuangReceiverTest {

    /**
     * Answers null when the broadcast started no screen, since getNextStartedActivity takes the
     * oldest started intent not yet read.
     */
    private static Intent push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON payload rides in JPushInterface.EXTRA_EXTRA, and the package name is added as
        // the intent's category.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        BangScreens.idle(300);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNoticeOpensItsPageAndATappedLivePushTheLiveRoom() {
        // Brings up the main screen first, so a receiver is running to get the pushes.
        BangScreens.tab(1, R.id.rl_home);
        String notice = "{\"sku\":1,\"title\":\"报名通知\",\"image\":\"\",\"hasContent\":1,\"id\":42,\"type\":1,\"content\":\"\"}";
        // The received push is expected to start nothing: if it did, its intent would be the one
        // read as the page below.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, notice);
        Intent page = push(JPushInterface.ACTION_NOTIFICATION_OPENED, notice);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address is the KeTang base followed by the notice's path, so id 42 in the
        // payload becomes "/appJpushMessage/view/?id=42&from=app".
        assertEquals(HttpUrlUtils.Companion.getKeTang() + "/appJpushMessage/view/?id=42&from=app",
                page.getStringExtra(ShareKeys.INSTANCE.getWevView_url()));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("报名通知", ((TextView) web.findViewById(R.id.lt_sendtopic_title)).getText().toString());

        // This payload has no "type" field and carries times, a room and a course, and that is
        // what sends it to the live room instead.
        Intent room = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"startTime\":\"19:00\",\"endTime\":\"20:30\","
                + "\"urlId\":\"7\",\"courseId\":\"88\",\"className\":\"会计基础精讲\",\"room\":\"R88\",\"teacherId\":\"5\"}");
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) room.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        // The string "R88" becomes liveId, and courseId "88" becomes the int classID 88.
        assertEquals("R88", bean.liveId);
        assertEquals(88, bean.classID);
    }
}
