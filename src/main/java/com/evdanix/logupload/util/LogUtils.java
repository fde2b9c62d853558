/*
 * Static wrappers over android.util.Log, gated by the private flag open. While open is true every
 * call goes straight to Log. Appending "" turns a null message into the text "null" before Log
 * receives it.
 */
package com.evdanix.logupload.util;

import android.util.Log;

public class LogUtils {
    /**
     * Public and mutable. Only the one-argument e(msg) uses it.
     */
    public static String TAG = "LOG_UPLOAD";
    private static boolean open = true;
    public static void e(String msg) {
        if(open){
            Log.e(TAG,msg);
        }
    }

    public static void e(String tag, String msg) {
        if(open){
            Log.e(tag,msg+"");
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if(open){
            Log.e(tag, msg+"", tr);
        }
    }

    public static void i(String tag, String msg) {
        if(open){
            Log.i(tag,msg+"");
        }
    }


    public static void i(String tag, String msg, Throwable tr) {
        if(open){
            Log.i(tag, msg+"", tr);
        }
    }

    public static void d(String tag, String msg) {
        if(open){
            Log.d(tag, msg+"");
        }else {
            // d is the only method with an else branch. When open is false, the message is passed
            // to WritLogUtil.writLog without its tag. Every other method then drops the message.
            WritLogUtil.writLog(msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if(open){
            Log.d(tag, msg+"", tr);
        }
    }
    public static void w(String tag, String msg) {
        if(open){
            Log.w(tag,msg+"");
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if(open){
            Log.w(tag, msg+"", tr);
        }
    }


}
