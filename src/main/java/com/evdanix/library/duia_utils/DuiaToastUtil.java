package com.evdanix.library.duia_utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 统一显示吐司提示，方便统一修改
 */
public class DuiaToastUtil {
    /**
     * One Toast is shared and reused, so a new message replaces the one showing instead of
     * queueing behind it. It keeps the application Context of the first call.
     */
    private static Toast TOAST;
    private static Integer GRIVITY=null;
    public static void initGrivity(int gravity){
        // Gravity is applied only when the shared Toast is first created. Calling this after the
        // first show has no effect.
        GRIVITY=gravity;
    }
    /**
     * 短时间显示Toast
     * @param context
     */
    public static void show(Context context,int strID) {
        show(context,strID, Toast.LENGTH_SHORT);
    }
    /**
     * 短时间显示Toast
     * @param context
     */
    public static void show(Context context,String str) {
        show(context,str, Toast.LENGTH_SHORT);
    }

    public static void show(Context context,Integer strID,int duration) {
       // Resolves the string resource, then shows it through the String overload.
       show(context,context.getResources().getString(strID),duration);
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param text    文本
     * @param duration  Toast.LENGTH_SHORT的值为0，Toast.LENGTH_LONG的值为1
     */
    public static void show(Context context,String text,int duration) {
        if (TOAST == null) {
            TOAST = Toast.makeText(context.getApplicationContext(),text, duration);
            if(GRIVITY!=null){
                TOAST.setGravity(GRIVITY,0,0);
            }
        } else {
            TOAST.setText(text);
            TOAST.setDuration(duration);
        }
        try {
            TOAST.show();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("toastException", Log.getStackTraceString(e));
        }
    }
}
