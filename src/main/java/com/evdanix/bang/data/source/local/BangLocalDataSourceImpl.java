/*
 * Keeps the login user name and password in LocalCacheStore under fixed keys, behind a lazily
 * created process-wide singleton. Each save writes straight through and each get reads straight
 * back, so the class holds no state of its own besides the instance.
 */
package com.evdanix.bang.data.source.local;

import com.evdanix.bang.data.source.BangLocalDataSource;

import unnamed.LocalCacheStore;

public class BangLocalDataSourceImpl implements BangLocalDataSource {

    private static volatile BangLocalDataSourceImpl INSTANCE;

    /**
     * Double-checked locking: the volatile field lets the unlocked null test see a fully built
     * instance, and the second test inside the lock stops two threads from both creating one.
     */
    public static BangLocalDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (BangLocalDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BangLocalDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private BangLocalDataSourceImpl() {
    }

    @Override
    public void saveUserName(String userName) {
        LocalCacheStore.getInstance().put("UserName", userName);
    }

    @Override
    public void savePassword(String password) {
        LocalCacheStore.getInstance().put("password", password);
    }

    @Override
    public String getUserName() {
        return LocalCacheStore.getInstance().getString("UserName");
    }

    @Override
    public String getPassword() {
        return LocalCacheStore.getInstance().getString("password");
    }

}
