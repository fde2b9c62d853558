/*
 * Opens screens of another module by looking up the class unnamed.ActivityJumper by name and
 * invoking one of its methods through reflection, so this module needs no compile-time reference
 * to it. Every method follows the same pattern and passes the Class object as receiver, which
 * Method.invoke ignores only for static targets. Any failure, such as a missing class or method or
 * an exception raised inside the target, is caught and logged under the tag with the method's
 * name, and nothing is opened.
 */
package com.evdanix.bang.utils;

import android.content.Context;
import android.util.Log;

import com.evdanix.openlive.bean.OpenLive;

import java.lang.reflect.Method;

public class HomeAppUtils {
    private static String Tag = "LunTanAppUtils";
    /**
     * The parameter types given to getMethod must match the target's signature exactly, or the
     * lookup throws and only the failure log is written.
     */
    public static void startZhiBoListActivity(Context context){
        try {
            Class<?> aClass = Class.forName("unnamed.ActivityJumper");
            Method method = aClass.getMethod("jumpZhiBoListActivity",Context.class);
            method.invoke(aClass,context);
        } catch (Exception e) {
            Log.e(Tag,"startZhiBoListActivity fail");
        }
    }
    public static void jumpRankMoreActivity(Context context){
        try {
            Class<?> aClass = Class.forName("unnamed.ActivityJumper");
            Method method = aClass.getMethod("jumpRankMoreActivity",Context.class);
            method.invoke(aClass,context);
        } catch (Exception e) {
            Log.e(Tag,"jumpRankMoreActivity fail");
        }
    }
    public static void jumpSettingActivity(Context context){
        try {
            Class<?> aClass = Class.forName("unnamed.ActivityJumper");
            Method method = aClass.getMethod("jumpSettingActivity",Context.class);
            method.invoke(aClass,context);
        } catch (Exception e) {
            Log.e(Tag,"jumpSettingActivity fail");
        }
    }
    public static void jumpParticipateActivity(Context context){
        try {
            Class<?> aClass = Class.forName("unnamed.ActivityJumper");
            Method method = aClass.getMethod("jumpParticipateActivity",Context.class);
            method.invoke(aClass,context);
        } catch (Exception e) {
            Log.e(Tag,"jumpParticipateActivity fail");
        }
    }
    public static void jumpPersonalInfoActivity(Context context){
        try {
            Class<?> aClass = Class.forName("unnamed.ActivityJumper");
            Method method = aClass.getMethod("jumpPersonalInfoActivity",Context.class);
            method.invoke(aClass,context);
        } catch (Exception e) {
            Log.e(Tag,"jumpPersonalInfoActivity fail");
        }

    }
    public static void jumpScoreTaskActivity(Context context){
        try {
            Class<?> aClass = Class.forName("unnamed.ActivityJumper");
            Method method = aClass.getMethod("jumpScoreTaskActivity",Context.class);
            method.invoke(aClass,context);
        } catch (Exception e) {
            Log.e(Tag,"jumpScoreTaskActivity fail");
        }

    }
    public static void jumpScoreExchangeActivity(Context context){
        try {
            Class<?> aClass = Class.forName("unnamed.ActivityJumper");
            Method method = aClass.getMethod("jumpScoreExchangeActivity",Context.class);
            method.invoke(aClass,context);
        } catch (Exception e) {
            Log.e(Tag,"jumpScoreExchangeActivity fail");
        }

    }
    /**
     * The only lookup with two parameter types; the OpenLive argument is handed to the target as
     * given.
     */
    public static void jump2Reply(Context context, OpenLive openLive){
        try {
            Class<?> aClass = Class.forName("unnamed.ActivityJumper");
            Method method = aClass.getMethod("jump2Reply",Context.class,OpenLive.class);
            method.invoke(aClass,context,openLive);
        } catch (Exception e) {
            Log.e(Tag,"jump2Reply fail");
        }

    }
}
