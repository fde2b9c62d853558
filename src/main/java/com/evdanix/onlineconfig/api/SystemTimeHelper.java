/*
 * Estimates server time without relying on the device clock. One fetch of the server timestamp
 * records its offset from SystemClock.elapsedRealtime, and currentTimeMillis adds that offset back
 * to the current elapsed time. The fetch starts from getInstance or from the first
 * currentTimeMillis call. Until a good reply arrives, callers get System.currentTimeMillis.
 */
package com.evdanix.onlineconfig.api;

import android.os.SystemClock;

import com.evdanix.onlineconfig.bean.Timestamp;
import com.evdanix.onlineconfig.retrofit.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 说明：系统时间
 */

public class SystemTimeHelper {

    private static volatile boolean isSynchronized;  //是否已同步
    private static volatile boolean isInit;  //是否初始化

    private static volatile long bootTime; //服务器时间与开机时长之差
    public static SystemTimeHelper systemTimeHelper;

    public static SystemTimeHelper getInstance() {
        if (systemTimeHelper == null) {
            synchronized (SystemTimeHelper.class) {
                if (systemTimeHelper == null) {
                    systemTimeHelper = new SystemTimeHelper();
                    // Runs once, inside the lock, when the singleton is first created.
                    getSystemTime();
                }
            }
        }
        return systemTimeHelper;
    }

    public static void getSystemTime() {
        // Set before the request so that later currentTimeMillis calls don't start a second fetch;
        // it is never reset, so a failed fetch is not repeated here.
        isInit = true;
        RetrofitClient.getDuiaService().getTimestamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Timestamp>() {
                    @Override
                    public void accept(Timestamp timestamp) throws Exception {

                        // Only a reply with state 0 and a non-null resInfo changes the offset.
                        if (timestamp != null && timestamp.getState() == 0 && timestamp.getResInfo() != null) {
                            isSynchronized = true;
                            //服务器系统启动的时间 = 时间戳 - 开机時间
                            bootTime = timestamp.getResInfo().getTimestamp() - SystemClock.elapsedRealtime();
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped, so bootTime stays 0 and the device clock keeps being
                    // used.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * 获取系统时间戳
     */
    public static long currentTimeMillis() {
        if (!isSynchronized && !isInit) {
            getSystemTime();
        }

        //未同步时取手机时间
        if (bootTime == 0) {
            // A zero offset means no good reply has arrived yet.
            return System.currentTimeMillis();
        }

        // If the server said 1,000,000 at elapsed 400, then bootTime is 999,600, and at elapsed
        // 1,400 this returns 1,001,000.
        return bootTime + SystemClock.elapsedRealtime();
    }
}
