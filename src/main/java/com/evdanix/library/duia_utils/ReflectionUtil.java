/*
 * Calls a declared method by name through reflection and returns its result, either on an instance
 * or statically on a class named by a string. Both paths share invokeMethodInternal, which makes
 * the method accessible so that private members can be called. Failures to find, access or invoke
 * the method are printed and give null.
 */
package com.evdanix.library.duia_utils;

import java.lang.reflect.Method;

public class ReflectionUtil {
    public static Object invokeMethod(Object instance, String methodName, Class<?>[] paramsTypes, Object[] paramsValues) {
        Object o = invokeMethodInternal(instance, instance.getClass(), methodName, paramsTypes, paramsValues);
        return o;
    }

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramsTypes, Object[] paramsValues) {
        Object o = null;
        try {
            o = invokeMethodInternal(null, Class.forName(className), methodName, paramsTypes, paramsValues);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return o;
    }

    private static Object invokeMethodInternal(Object instance, Class<?> cls, String methodName, Class<?>[] paramTypes, Object[] paramValues) {
        try {
            // getDeclaredMethod only finds methods declared on that exact class, not inherited
            // ones.
            Method method = cls.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(instance, paramValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
