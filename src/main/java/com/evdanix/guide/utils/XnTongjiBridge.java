/*
 * Calls a static setSku(Context, int) on a class found by name at runtime, so no compile-time
 * dependency is needed. Lookup or invocation failures only print a stack trace.
 */
package com.evdanix.guide.utils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class XnTongjiBridge {
    public static void setXnTjSkuId(Context context, int skuid) {
        try {
            Class clazz = null;
            clazz = Class.forName("com.evdanix.xntongji.XnTongjiUtils");
            Method setsku = clazz.getDeclaredMethod("setSku", Context.class, int.class);
            // The null receiver works only because setSku is static.
            setsku.invoke(null,context,skuid);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

    }
}
