/*
 * Sends three course-module broadcasts through BroadcastSender and idles the main looper after
 * each so it is delivered. Each check reads and removes the next activity the application started.
 * A login action must open LoginActivity. A subscribe action whose bundle holds event type 3 and
 * detail 88 must open the pay web page with comId=88. A subscribe action without a bundle must
 * start nothing.
 */
package com.evdanix.bang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import pay.webview.PayWebActivity;
import unnamed.BroadcastSender;

/**
 * Requests of the course module (XMOD-1), sent the way it sends them: a login request opens the login screen, a
 * goods jump opens the goods page, a request without its bundle opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseReceiverTest {

    @Test
    public void courseRequestsOpenLoginAndGoodsPages() {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastSender sender = BroadcastSender.getInstance(app);

        sender.sendBroadcast(new Intent("COURSE_LOGIN_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        // This read also clears the queue, so the next check sees only what the goods request
        // started.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Bundle goods = new Bundle();
        goods.putInt("COURSE_EVENT_TYPE", 3);
        goods.putInt("COURSE_JUMP_DETAIL", 88);
        sender.sendBroadcast(new Intent("COURSE_SUBSCRIBE_ACTION").putExtra("COURSE_BUNDLE_NAME", goods));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), page.getComponent().getClassName());
        // The detail id travels into the page's url query, so 88 comes back as "88".
        assertEquals("88", Uri.parse(page.getStringExtra("url")).getQueryParameter("comId"));

        sender.sendBroadcast(new Intent("COURSE_SUBSCRIBE_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        // The queue was emptied by the earlier reads, so null means this request started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
