/*
 * Provides a lazily created singleton of KeTangLocalDataSource with no other members;
 * destroyInstance drops the reference so the next getInstance call builds a fresh instance.
 */
package com.evdanix.bang.data.source.local;

import com.evdanix.bang.data.source.KeTangLocalDataSource;

public class KeTangLocalDataSourceImpl implements KeTangLocalDataSource {

    private static volatile KeTangLocalDataSourceImpl INSTANCE;

    public static KeTangLocalDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (BangLocalDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KeTangLocalDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

}
