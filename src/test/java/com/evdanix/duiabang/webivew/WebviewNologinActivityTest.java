/*
 * Asks the running main screen, by a broadcast, to open a goods page, then builds the screen that
 * broadcast started. The test then feeds its web client links directly through
 * shouldOverrideUrlLoading. Links that do not name goods are loaded in place and keep the screen
 * open. A link whose data JSON names a comId starts the login screen with a "scheme" bundle for
 * that commodity and finishes the page. The second test repeats the buy link with a %20 inside its
 * data to check that the comId is still read.
 */
package com.evdanix.duiabang.webivew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Bundle;
import android.webkit.WebView;

import com.evdanix.bang.BangScreens;
import com.evdanix.duiabang.R;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WEB-2: the goods page that a forum topic's advert asks for (a broadcast to the running app) opens without logging in
 * and shows the shop's pages in place; a link that names goods (the
 * page's buy button) asks the user to log in for those goods and leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewNologinActivityTest {

    @Test
    public void showsShopPagesAndSendsABuyerOfGoodsToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The main screen must be up, since its receiver answers the broadcast.
        BangScreens.tab(0, R.id.rl_home);
        // The action is the package name followed by ".topicdetail.ad.open.goodsdetail". goodsId
        // 31 must reach the loaded address as comId=31.
        app.sendBroadcast(new Intent(app.getPackageName() + ".topicdetail.ad.open.goodsdetail").putExtra("goodsId", 31));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebviewNologinActivity activity = Robolectric.buildActivity(WebviewNologinActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.nologin_webview);
        assertEquals("31", Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("comId"));

        // Answering true with the same address as last loaded means the client loads the shop page
        // itself, in place.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://wap.edu.example/goods/31"));
        assertEquals("https://wap.edu.example/goods/31", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // Here comId "31" sits inside a JSON object in the data query parameter, not in the path
        // as in the previous link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://wap.edu.example/buy?data={\"comId\":\"31\"}");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets its instructions as a bundle under "scheme": task type, commodity
        // id and scene.
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("commodity", scheme.getString("taskdata"));
        assertEquals("31", scheme.getString("commodityid"));
        assertEquals("goods_list", scheme.getString("scene"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBuyLinkWithAnEncodedSpaceStillSendsTheBuyerToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        BangScreens.tab(0, R.id.rl_home);
        app.sendBroadcast(new Intent(app.getPackageName() + ".topicdetail.ad.open.goodsdetail").putExtra("goodsId", 31));
        shadowOf(Looper.getMainLooper()).idle();
        WebviewNologinActivity activity = Robolectric.buildActivity(WebviewNologinActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = activity.findViewById(R.id.nologin_webview);
        // the page's data has a space after the comma, which the link carries as %20
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://wap.edu.example/buy?data={\"comId\":\"31\",%20\"appId\":\"7\"}");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the buy link asks for a login", login);
        assertEquals("31", login.getBundleExtra("scheme").getString("commodityid"));
    }
}
