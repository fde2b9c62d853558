/*
 * Keeps at most one WelcomeBanner as a Gson JSON string under the shared-preference key
 * welcome_banner_cache. A read returns it only while the current time lies inside its begin and
 * end times. Each read first moves any row left in the older xUtils database into this key and
 * empties that table, so a banner stored the old way is still found.
 */
package com.example.welcome_banner;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.library.duia_utils.SharePreUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;

public class BannerCacheUtil {
    /**
     * A null banner leaves the stored value untouched; otherwise the JSON replaces whatever was
     * stored before.
     */
    public static void save(WelcomeBanner welcomeBanner, Context context) {
        if (welcomeBanner == null) {
            return;
        }
        Gson gson = new Gson();
        SharePreUtil.saveStringDataAsync(context, "welcome_banner_cache", gson.toJson(welcomeBanner));
    }

    public static void deleteAll(Context context) {
        // Clearing writes an empty string rather than removing the key; findFirst treats an empty
        // string as no banner.
        SharePreUtil.saveStringDataAsync(context, "welcome_banner_cache", "");
    }

    public static WelcomeBanner findFirst(Context context) {
        // Migration runs on every lookup and before the key is read, so a migrated banner is
        // visible to this same call.
        oldCacheMoveToNew(context);

        String bannerCache = SharePreUtil.getStringData(context, "welcome_banner_cache", "");
        if (TextUtils.isEmpty(bannerCache)) {
            return null;
        }
        try{
            Gson gson = new Gson();
            WelcomeBanner welcomeBanner = gson.fromJson(bannerCache, WelcomeBanner.class);
            // Both ends of the window are inclusive, in milliseconds: with beginTime 1000 and
            // endTime 2000, a read at 2000 returns the banner and a read at 2001 returns null.
            boolean isAfterBeginTime = welcomeBanner.getBeginTime() <= System.currentTimeMillis();
            boolean isBeforeEndTime = welcomeBanner.getEndTime() >= System.currentTimeMillis();
            if (isAfterBeginTime && isBeforeEndTime) {
                return welcomeBanner;
            }
        }catch (Throwable e) {
            // Malformed JSON, or JSON that parses to null and then fails on getBeginTime, ends
            // here, and the method returns null instead of throwing.
            e.printStackTrace();
        }
        return null;
    }

    private static void oldCacheMoveToNew(Context context) {
        WelcomeBanner welcomeBannerCache;
        try {
            // The banner is saved to preferences before the table is emptied, so a failure between
            // the two steps leaves the row to be moved again on the next read.
            welcomeBannerCache = BannerDbHolder.getDB(context).findFirst(Selector.from(WelcomeBanner.class));
            if (welcomeBannerCache != null) {
                save(welcomeBannerCache, context);
                BannerDbHolder.getDB(context).deleteAll(WelcomeBanner.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
