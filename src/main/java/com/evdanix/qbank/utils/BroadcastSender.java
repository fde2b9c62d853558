/*
 * Sends app-internal events as intents. Each sender builds an intent whose action is the package
 * name plus ".QBANK_ACTION", marks the event with the integer extra QBANK_ACTION_TYPE and any
 * event extras, and passes it to sendBroadcast on the unnamed.BroadcastSender instance got for
 * AppContext.context(). Link sharing goes to ShareHelper instead. clearAllDrawableCache empties a
 * Resources drawable cache through reflection. Every method is static and keeps no state, so
 * receivers tell events apart only by the type number.
 */
package com.evdanix.qbank.utils;

import android.content.Intent;
import android.content.res.Resources;
import android.util.LongSparseArray;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Field;


public class BroadcastSender {
    /**
     * Despite the name, this delegates to ShareHelper and sends no intent.
     */
    public static void sendShareBroadcast(LifecycleProvider lifecycleProvider, String shareUrl) {
        ShareHelper.getInstance().share(lifecycleProvider, shareUrl);
    }

    public static void sendShareImageBroadcast(String shareUrl) {
        Intent intent = new Intent();
        // Receivers match on this package-scoped action. For a package p it is p +
        // ".QBANK_ACTION", the same for every sender here.
        intent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        // Type 2 marks an image share; the URL travels under qbank_share_img.
        intent.putExtra("QBANK_ACTION_TYPE", 2);
        intent.putExtra("qbank_share_img", shareUrl);
        unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
    }

    public static void sendConsultBroadcast(String name) {
        Intent intent = new Intent();
        intent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        // Type 3 is a consult event; the scene is fixed to tiku_index and only the position
        // varies.
        intent.putExtra("QBANK_ACTION_TYPE", 3);
        intent.putExtra("qbank_consult_scene", "tiku_index");
        intent.putExtra("qbank_consult_position", name);
        // Uses the device clock, not the corrected time from TimeUtils.
        intent.putExtra("qbank_consult_time", System.currentTimeMillis());
        unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
    }

    public static void sendLoginBroadcast(String name) {
        Intent intent = new Intent();
        intent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        // Type 4 is login with the scene fixed to tiku_index; the two-argument overload below
        // sends the same type with a scene the caller chooses.
        intent.putExtra("QBANK_ACTION_TYPE", 4);
        intent.putExtra("qbank_login_scene", "tiku_index");
        intent.putExtra("qbank_login_position", name);
        unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
    }

    public static void sendLoginBroadcast(String scene, String name) {
        Intent intent = new Intent();
        intent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 4);
        intent.putExtra("qbank_login_scene", scene);
        intent.putExtra("qbank_login_position", name);
        unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
    }

    public static void sendHomeWorkBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 5);
        unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
    }

    public static void clearAllDrawableCache(Resources resources) {
        try {
            // Reads the private mDrawableCache field by reflection. If the field is absent, of
            // another type, or null, the exception is caught and printed and nothing is cleared.
            Field cacheField = Resources.class.getDeclaredField("mDrawableCache");
            cacheField.setAccessible(true);
            LongSparseArray array = (LongSparseArray) cacheField.get(resources);
            array.clear();
            // Only asks the VM to collect the drawables whose cache entries were just dropped;
            // collection is not guaranteed.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendHomePageScrollStateChangeState(boolean state){
        Intent intent = new Intent();
        intent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        // Type 12 carries the home page scroll state as a boolean extra; types 13 and 14 below
        // send no extras.
        intent.putExtra("QBANK_ACTION_TYPE", 12);
        intent.putExtra("qbank_action_home_page_scrollstate", state);
        unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
    }



    public static void sendJumpToMockBroadcast(){
        Intent intent = new Intent();
        intent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 13);
        unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
    }


    public static void sendJumpToGufenBroadcast(){
        Intent intent = new Intent();
        intent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 14);
        unnamed.BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
    }


}
