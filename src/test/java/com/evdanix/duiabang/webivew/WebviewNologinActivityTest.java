package com.evdanix.duiabang.webivew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.evdanix.bang.BangScreens;
import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * WEB-2: a shop page opened without logging in pays the order its pay link names, the way the server says it is
 * paid: Alipay (a stand-in) leaves it unpaid and the page goes on to the shop's failed-payment page; WeChat pay needs
 * the WeChat app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class WebviewNologinActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private WebviewNologinActivity openShopPageAndPay(String orderId) {
        Intent intent = new Intent(app, WebviewNologinActivity.class)
                .putExtra(WebviewNologinActivity.urlKeys.getFIRSTURL(), "wap.edu.example/goods/3");
        WebviewNologinActivity activity = Robolectric.buildActivity(WebviewNologinActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.nologin_webview);
        assertEquals("https://wap.edu.example/goods/3", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://wap.edu.example/pay?data={\"orderId\":\"" + orderId + "\"}");
        return activity;
    }

    @Test
    public void anAlipayOrderStaysUnpaidAndOpensTheFailedPaymentPage() throws InterruptedException {
        WebviewNologinActivity activity = openShopPageAndPay("W2001");
        waitFor(activity::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent failed = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewNologinActivity.class.getName(), failed.getComponent().getClassName());
        String url = failed.getStringExtra(WebviewNologinActivity.urlKeys.getFIRSTURL());
        assertTrue(url, url.contains("urlType=6") && url.contains("orderId=W2001"));
    }

    @Test
    public void aWeChatOrderAsksForTheWeChatApp() throws InterruptedException {
        openShopPageAndPay("W2002");
        waitFor(() -> "安装微信客户端方可支付，抱歉".equals(ShadowToast.getTextOfLatestToast()));
    }
}
