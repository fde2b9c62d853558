package com.evdanix.ai_class;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import unnamed.SkuMemberInfo;
import unnamed.UserSession;

/** What the class and live tests share: a signed-in student on the app's sku, and waiting for the server. */
public final class ClassTestSupport {
    private ClassTestSupport() {
    }

    /** Signs in user (and student) userId, on sku 1. */
    public static void signIn(long userId) {
        UserInfoHelper.setCustomImpl((UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isLogin": return true;
                        case "getUserId": case "getStudentId": return userId;
                        case "getAdminId": return 0L;
                        case "getUserType": return 0;
                        case "getUserName": return "学员小王";
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                }), true);
        SkuInfoHelper.setCustomImpl((SkuMemberInfo) Proxy.newProxyInstance(SkuMemberInfo.class.getClassLoader(),
                new Class<?>[]{SkuMemberInfo.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSkuId": return 1L;
                        case "getSkuName": return "初级会计";
                        default:
                            Class<?> r = method.getReturnType();
                            return r == boolean.class ? false : r == long.class ? 0L : r == int.class ? 0 : null;
                    }
                }), false);
    }

    /** Runs the main looper until done holds, for up to 20 s (a loaded machine answers slowly). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
