/*
 * Lazily creates one xUtils DbUtils handle for the legacy WelcomeBanner.db database at schema
 * version 2. BannerCacheUtil reads it only to move old banners into preferences.
 */
package com.example.welcome_banner;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class BannerDbHolder {

    /**
     * Set on the first getDB call and reused afterwards; the context passed to later calls is not
     * used.
     */
    private static DbUtils instance;

    public static DbUtils getDB(Context ctx) {
        if (instance == null) {
            instance = DbUtils.create(ctx,
                    "WelcomeBanner.db",
                    2,
                    new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                            try {
                                // Only an upgrade from version 1 changes anything: it adds the
                                // params column, and only when the table already exists.
                                if (oldVersion == 1) {
                                    if (db.tableIsExist(com.example.welcome_banner.WelcomeBanner.class)) {
                                        String sql = "ALTER TABLE WelcomeBanner ADD params VARCHAR(200);";
                                        db.execNonQuery(sql);
                                    }
                                }
                            } catch (DbException e) {
                                // A failed ALTER is printed and swallowed, so the database handle
                                // is still returned.
                                e.printStackTrace();
                            }
                        }
                    });
        }
        return instance;
    }
}
