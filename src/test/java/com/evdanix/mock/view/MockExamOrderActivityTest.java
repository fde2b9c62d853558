package com.evdanix.mock.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.bang.BangScreens;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix_mock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import unnamed.MockCallBack;
import unnamed.MockExamManager;

/** MK-1: the next open mock of SKU 1 on the back-end stand-in, with the host callback that the app start hands the mock module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class MockExamOrderActivityTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void theNextOpenMockIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SkuInfoHelper.setSkuId(app, 1);
        // the app start hands the mock module its callback; here one that does nothing and answers false
        MockExamManager.init((MockCallBack) Proxy.newProxyInstance(MockCallBack.class.getClassLoader(),
                new Class<?>[] {MockCallBack.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));

        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MockExamManager.getInstance().jumpToMockExamOrder(caller, 0, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MockExamOrderActivity order = Robolectric.buildActivity(MockExamOrderActivity.class, intent).setup().get();
        TextView name = order.findViewById(R.id.tv_mock_name);
        until(() -> name.getText().length() > 0);
        assertEquals("初级会计实务全国模考", name.getText().toString());
    }
}
