/*
 * Static wrappers over two SharedPreferences files. The Boolean and String "Data" methods use the
 * file named config, while the Bool, Str and Integer methods use xnsetting, which XNFullActivity
 * also reads directly. Each file's handle is opened on the first call that needs it and cached in
 * a static field, so the context given to that first call is the one used afterwards. Every save
 * commits synchronously, and every read returns the caller's default when the key is absent.
 */
package com.evdanix.xiaoneng;

import android.content.Context;
import android.content.SharedPreferences;

public class XnPreferences {
    /**
     * Backs saveStringData and getStringData and the boolean "Data" pair. A key saved here is
     * invisible to the xnsetting methods, so saveStringData("userId", ...) is not what
     * getStrData("userId", ...) reads.
     */
    private static String configPrefName="config";
    /**
     * Cached handle for xnsetting, null until the first Bool, Str or Integer call.
     */
    private static SharedPreferences prefs;
    private static String prefName="xnsetting";
    private static SharedPreferences configPrefs;

    public static void saveBooleanData(Context context,String key,boolean value){
        // Only the first call opens the file; later calls reuse the handle whatever context they
        // pass.
        if(configPrefs==null){
            configPrefs = context.getSharedPreferences(configPrefName,Context.MODE_PRIVATE);
        }
        // commit blocks until the value is written, so a read straight after sees it.
        configPrefs.edit().putBoolean(key,value).commit();
    }

    public static boolean getBooleanData(Context context,String key,boolean defvalue){
        if(configPrefs==null){
            configPrefs = context.getSharedPreferences(configPrefName,Context.MODE_PRIVATE);
        }
        return configPrefs.getBoolean(key,defvalue);
    }

    public static void saveStringData(Context context,String key,String value){
        if(configPrefs==null){
            configPrefs = context.getSharedPreferences(configPrefName,Context.MODE_PRIVATE);
        }
        configPrefs.edit().putString(key,value).commit();
    }

    public static String getStringData(Context context,String key,String defvalue){
        if(configPrefs==null){
            configPrefs = context.getSharedPreferences(configPrefName,Context.MODE_PRIVATE);
        }
        return configPrefs.getString(key,defvalue);
    }

    public static void saveBoolData(Context context,String key,boolean value){
        if(prefs==null){
            prefs = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key,value).commit();
    }

    public static boolean getBoolData(Context context,String key,boolean defvalue){
        if(prefs==null){
            prefs = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key,defvalue);
    }

    public static void saveStrData(Context context,String key,String value){
        if(prefs==null){
            prefs = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key,value).commit();
    }

    public static String getStrData(Context context,String key,String defvalue){
        if(prefs==null){
            prefs = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        }
        return prefs.getString(key,defvalue);
    }

    public static void saveIntegerData(Context context,String key,int value){
        if(prefs==null){
            prefs = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key,value).commit();
    }

    /**
     * Defaults apply only to absent keys. A key stored under the same name with a different type
     * makes getInt throw ClassCastException rather than return the default.
     */
    public static int getIntegerData(Context context,String key,int defvalue){
        if(prefs==null){
            prefs = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        }
        return prefs.getInt(key,defvalue);
    }
}
