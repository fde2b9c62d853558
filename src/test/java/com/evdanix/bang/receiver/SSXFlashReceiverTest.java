/*
 * Sends flash-sale broadcasts through the application and checks the pay web page each one starts.
 * The opened helper reads the next started intent, asserts its target and parses its "url" extra;
 * it returns null when nothing was started.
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

import pay.webview.PayWebActivity;

/**
 * Flash-sale jumps from other modules (STUDY-6): the broadcasts open the shop's book or goods page in the pay
 * web page, logged in without a password prompt; an unknown goods type opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SSXFlashReceiverTest {

    /**
     * Taking the intent off the queue keeps each check to the broadcast just sent.
     */
    private static Uri opened(Application app) {
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) return null;
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        return Uri.parse(started.getStringExtra("url"));
    }

    @Test
    public void flashBroadcastsOpenTheBookOrGoodsPage() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle book = new Bundle();
        book.putInt("FLASH_JUMP_DETAIL_ID", 42);
        // A book jump with detail id 42 must give comId=42, urlType=5 and the app's type 25 in the
        // link.
        app.sendBroadcast(new Intent("FLASH_GOODS_DETAIL_ACTION").putExtra("FLASH_BUNDLE_NAME", book));
        shadowOf(Looper.getMainLooper()).idle();
        Uri page = opened(app);
        assertEquals("42", page.getQueryParameter("comId"));
        assertEquals("5", page.getQueryParameter("urlType"));
        assertEquals("25", page.getQueryParameter("appType"));

        Bundle paid = new Bundle();
        paid.putLong("PAID_COMMODITY_ID", 7L);
        paid.putString("PAID_COMMODITY_TYPE", "system");
        // A paid jump's id is a long; with type "system", 7 must come back as comId=7 with
        // urlType=3.
        app.sendBroadcast(new Intent("FLASH_PAID_USER_JUMP_ACTION").putExtra("FLASH_BUNDLE_NAME", paid));
        shadowOf(Looper.getMainLooper()).idle();
        page = opened(app);
        assertEquals("7", page.getQueryParameter("comId"));
        assertEquals("3", page.getQueryParameter("urlType"));

        // The same bundle with its type replaced by "course" must start nothing, so opened returns
        // null.
        paid.putString("PAID_COMMODITY_TYPE", "course");
        app.sendBroadcast(new Intent("FLASH_PAID_USER_JUMP_ACTION").putExtra("FLASH_BUNDLE_NAME", paid));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(opened(app));
    }
}
