/*
 * Wraps SharedPreferences with typed save and get helpers, and uses a fixed default file when the
 * name is null or empty. Opened SharedPreferences are cached by file name in a static map shared
 * by all calls. Save methods come in a commit form and an Async form that uses apply. Getters for
 * two paired file names fall back to the partner file when the key is missing from the one asked
 * for, so a value written to either file can be read through both names.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：SharePreference工具类
 */
public class SharePreUtil {

    /**
     * 共享文件的名字
     **/
    private static String DEFAULT_SHARE_FILE_NAME = "duia_share_config";
    /**
     * 题库分享文件名
     */
    private static String SHARE_NAME_QBANK_SETTING = "qbank-setting";
    /**
     * 分享配置信息
     */
    private static String SHARE_NAME_DUIA_SHARE_COMMON = "duia_share_common";
    /**
     * Entries are added and never removed, so each file name is opened through a Context only once
     * while the class stays loaded.
     */
    private static Map<String, SharedPreferences> spMap = new HashMap<String, SharedPreferences>();

    public static void saveBooleanData(Context ctx, String key, boolean value) {
        // The null file name makes getSp select DEFAULT_SHARE_FILE_NAME.
        saveBooleanData(ctx, null, key, value);
    }

    //题库兼容登录
    private static SharedPreferences getOneOfQbankDuiaLogin(Context context, String spfileName) {
        // Swaps one file of the pair for the other; getters only call this with a paired name. It
        // shares the spMap cache with getSp.
        String oppSpFileName = spfileName;
        if (SHARE_NAME_DUIA_SHARE_COMMON.equals(oppSpFileName)) {
            oppSpFileName = SHARE_NAME_QBANK_SETTING;
        } else if (SHARE_NAME_QBANK_SETTING.equals(oppSpFileName)) {
            oppSpFileName = SHARE_NAME_DUIA_SHARE_COMMON;
        }

        SharedPreferences sp;
        if (spMap.containsKey(oppSpFileName)) {
            sp = spMap.get(oppSpFileName);
        } else {
            sp = context.getSharedPreferences(oppSpFileName, Context.MODE_PRIVATE);
            spMap.put(oppSpFileName, sp);
        }
        return sp;
    }

    /**
     * 获取SharedPreferences
     *
     * @param context
     * @param spfileName
     * @return
     */
    private static SharedPreferences getSp(Context context, String spfileName) {
        // Null and empty names both map to the default file, so a save with null and a get with an
        // empty string use the same file.
        if (TextUtils.isEmpty(spfileName)) {
            spfileName = DEFAULT_SHARE_FILE_NAME;
        }
        SharedPreferences sp;
        // A cached instance is reused, and the Context is only used on a cache miss.
        if (spMap.containsKey(spfileName)) {
            sp = spMap.get(spfileName);
        } else {
            sp = context.getSharedPreferences(spfileName, Context.MODE_PRIVATE);
            spMap.put(spfileName, sp);
        }
        return sp;
    }

    public static void saveBooleanData(Context ctx, String spfileName, String key, boolean value) {
        SharedPreferences settings = getSp(ctx, spfileName);
        // commit writes synchronously and blocks the calling thread until the disk write finishes;
        // its boolean result is ignored.
        settings.edit().putBoolean(key, value).commit();
    }

    public static void saveBooleanDataAsync(Context ctx, String key, boolean value) {
        saveBooleanDataAsync(ctx, null, key, value);
    }

    public static void saveBooleanDataAsync(Context ctx, String spfileName, String key, boolean value) {
        SharedPreferences settings = getSp(ctx, spfileName);
        // apply updates the in-memory copy at once and writes to disk in the background without
        // reporting failure.
        settings.edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context ctx, String key, boolean defValue) {
        return getBooleanData(ctx, null, key, defValue);
    }

    public static boolean getBooleanData(Context ctx, String spfileName, String key, boolean defValue) {
        SharedPreferences sp = getSp(ctx, spfileName);
        // contains is checked first so the partner fallback runs only when the key is really
        // missing, not when the stored value equals defValue.
        if (sp.contains(key)) {
            return sp.getBoolean(key, defValue);
        } else if (SHARE_NAME_DUIA_SHARE_COMMON.equals(spfileName) || SHARE_NAME_QBANK_SETTING.equals(spfileName)) {
            //手机上只存在一个相互兼容的信息，得到唯一存在的一个
            return getOneOfQbankDuiaLogin(ctx, spfileName).getBoolean(key, defValue);
        } else {
            // Unpaired names, including null for the default file, return defValue when the key is
            // missing.
            return defValue;
        }
    }

    public static void saveStringData(Context ctx, String key, String value) {
        saveStringData(ctx, null, key, value);
    }

    public static void saveStringData(Context ctx, String spfileName, String key, String value) {
        SharedPreferences settings = getSp(ctx, spfileName);
        settings.edit().putString(key, value).commit();
    }

    public static String getStringData(Context ctx, String key, String defValue) {
        return getStringData(ctx, null, key, defValue);
    }

    public static void saveStringDataAsync(Context ctx, String key, String value) {
        saveStringDataAsync(ctx, null, key, value);
    }

    public static void saveStringDataAsync(Context ctx, String spfileName, String key, String value) {
        SharedPreferences settings = getSp(ctx, spfileName);
        settings.edit().putString(key, value).apply();
    }

    public static String getStringData(Context ctx, String spfileName, String key, String defValue) {
        SharedPreferences sp = getSp(ctx, spfileName);
        // For example, if key token is stored only in qbank-setting, getStringData(ctx,
        // "duia_share_common", "token", "") misses it here, swaps to qbank-setting and returns the
        // stored value.
        if (sp.contains(key)) {
            return sp.getString(key, defValue);
        } else if (SHARE_NAME_DUIA_SHARE_COMMON.equals(spfileName) || SHARE_NAME_QBANK_SETTING.equals(spfileName)) {
            //手机上只存在一个相互兼容的信息，得到唯一存在的一个
            return getOneOfQbankDuiaLogin(ctx, spfileName).getString(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void saveIntData(Context ctx, String key, int value) {
        saveIntData(ctx, null, key, value);
    }

    public static void saveIntData(Context ctx, String spfileName, String key, int value) {
        SharedPreferences settings = getSp(ctx, spfileName);
        settings.edit().putInt(key, value).commit();
    }

    public static void saveIntDataAsync(Context ctx, String key, int value) {
        saveIntDataAsync(ctx, null, key, value);
    }

    public static void saveIntDataAsync(Context ctx, String spfileName, String key, int value) {
        SharedPreferences settings = getSp(ctx, spfileName);
        settings.edit().putInt(key, value).apply();
    }

    public static int getIntData(Context ctx, String key, int defValue) {
        return getIntData(ctx, null, key, defValue);
    }

    public static int getIntData(Context ctx, String spfileName, String key, int defValue) {
        SharedPreferences sp = getSp(ctx, spfileName);
        // getInt throws ClassCastException if the key holds a value of another type, and the other
        // typed getters behave the same way.
        if (sp.contains(key)) {
            return sp.getInt(key, defValue);
        } else if (SHARE_NAME_DUIA_SHARE_COMMON.equals(spfileName) || SHARE_NAME_QBANK_SETTING.equals(spfileName)) {
            //手机上只存在一个相互兼容的信息，得到唯一存在的一个
            return getOneOfQbankDuiaLogin(ctx, spfileName).getInt(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void saveLongData(Context ctx, String key, long value) {
        saveLongData(ctx, null, key, value);
    }

    public static void saveLongData(Context ctx, String spfileName, String key, long value) {
        SharedPreferences settings = getSp(ctx, spfileName);
        settings.edit().putLong(key, value).commit();
    }

    public static void saveLongDataAsync(Context ctx, String key, long value) {
        saveLongDataAsync(ctx, null, key, value);
    }

    public static void saveLongDataAsync(Context ctx, String spfileName, String key, long value) {
        SharedPreferences settings = getSp(ctx, spfileName);
        settings.edit().putLong(key, value).apply();
    }

    public static long getLongData(Context ctx, String key, long defValue) {
        return getLongData(ctx, null, key, defValue);
    }

    public static long getLongData(Context ctx, String spfileName, String key, long defValue) {
        SharedPreferences sp = getSp(ctx, spfileName);
        // Same lookup order as the other getters: requested file, then partner file for the paired
        // names, then defValue.
        if (sp.contains(key)) {
            return sp.getLong(key, defValue);
        } else if (SHARE_NAME_DUIA_SHARE_COMMON.equals(spfileName) || SHARE_NAME_QBANK_SETTING.equals(spfileName)) {
            //手机上只存在一个相互兼容的信息，得到唯一存在的一个
            return getOneOfQbankDuiaLogin(ctx, spfileName).getLong(key, defValue);
        } else {
            return defValue;
        }
    }
}
