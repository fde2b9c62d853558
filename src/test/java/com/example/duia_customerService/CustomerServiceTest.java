package com.example.duia_customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppInfo;
import unnamed.AppInfoHolder;

/**
 * CSB-1: the chatbot's deployed chats and its script come from the server; the chat screen says the replies, offers
 * the options, and an option that needs a login hands the login to the app with the chat and the options picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerServiceTest {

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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    @Test
    public void aLoginOptionHandsTheLoginToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Bundle> login = new AtomicReference<>();
        CustomerServiceConfig.INSTANCE.init(1, new CustomerServiceConfig.JumpCallBack() {
            public void jumH5(Context context, String url) { }
            public void jumMiniProgram(Context context, String path, int eventNumber) { }
            public void jumStudyMiniProgram(Context context, String path, String miniName) { }
            public void login(Bundle bundle) { login.set(bundle); }
        });
        await(() -> CustomerServiceConfig.INSTANCE.isUpStat(8));
        assertTrue("chat 8 is on line", CustomerServiceConfig.INSTANCE.isUpStat(8));
        assertFalse("chat 9 is deployed but not on line", CustomerServiceConfig.INSTANCE.isUpStat(9));

        CustomerServiceConfig.INSTANCE.startCustomerServiceActivity(app, 8, "c_home", "fakechat_index");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), started.getComponent().getClassName());
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_recyclerview);
        // the first reply, the second one, the options (row type 11), then the person-service offer
        await(() -> list.getAdapter().getItemCount() >= 4);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(30, list.getAdapter().getItemViewType(1));
        assertEquals(11, list.getAdapter().getItemViewType(2));
        assertEquals(2, list.getAdapter().getItemViewType(3));

        layout(activity.getWindow().getDecorView());
        RecyclerView options = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_recyclerview);
        layout(options);
        View second = options.getLayoutManager().findViewByPosition(1);
        assertNotNull(second);
        second.performClick();
        // the option leads to a step that needs a login: the user's line, the reply, the texts, then the login
        await(() -> login.get() != null);
        assertNotNull("the login is handed to the app", login.get());
        assertEquals("1", login.get().getString("chatId"));
        assertEquals("12", login.get().getString("optionIds"));
        assertEquals("c_home", login.get().getString("position"));
        assertEquals(1, list.getAdapter().getItemViewType(4));
    }
}
