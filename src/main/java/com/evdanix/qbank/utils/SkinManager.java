/*
 * Stores a day/night choice as the int skin_type in the qbank-setting SPUtils store and applies it
 * with AppCompatDelegate. A value of 0 selects MODE_NIGHT_NO and any other stored value selects
 * MODE_NIGHT_YES. initSkin reapplies the saved value, and every setter both saves and applies.
 */
package com.evdanix.qbank.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.SPUtils;

public class SkinManager {
    private static Context appContext;
    private static SkinManager instance;

    public SkinManager(Context c) {
        appContext = c.getApplicationContext();
    }

    /**
     * Double-checked creation; the context matters only on the first call, and later ones are
     * ignored.
     */
    public static SkinManager getInstance(Context c) {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null)
                    instance = new SkinManager(c);
            }
        }
        return instance;
    }

    private String[] skinNames = {"\u65e5\u95f4", "\u591c\u95f4"};


    private Context getContext() {
        return appContext;
    }

    public void initSkin() {
        setSkinType(getSkinType());
    }

    public int getSkinType() {
        return SPUtils.getInstance("qbank-setting").getInt("skin_type", 0);
    }

    private void saveSkinType(int type) {
        SPUtils.getInstance("qbank-setting").put("skin_type", type);
    }

    public void setSkinType(int type) {
        // Only the two indexes of skinNames are valid. A type of 2 or more is reset to 0 and saved
        // as 0, while a negative value passes through and selects night mode.
        if (type >= skinNames.length) {
            type = 0;
        }
        saveSkinType(type);
        if (type == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        }
    }

    public void setNightSkin() {
        setSkinType(1);
    }

    public void setDaySkin() {
        setSkinType(0);
    }

    public String getSkinName() {
        return skinNames[getSkinType()];
    }

    /**
     * Any non-zero stored value toggles to day.
     */
    public void toggelSkin() {
        if (getSkinType() == 0) {
            setSkinType(1);
        } else {
            setSkinType(0);
        }
    }
}
