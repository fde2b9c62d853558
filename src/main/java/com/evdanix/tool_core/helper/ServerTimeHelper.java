/*
 * Estimates the server's clock without making a network request on every read. The offset between
 * server time and `SystemClock.elapsedRealtime()` is stored once, and each later read adds it to
 * elapsed time. Until a sync has succeeded, reads fall back to the device clock. A failed sync is
 * retried by the next read.
 */
package com.evdanix.tool_core.helper;

import android.os.SystemClock;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

public class ServerTimeHelper {

    // server time minus elapsed realtime; 0 until the first successful sync
    private static volatile long offset;
    /**
     * Set only on success, which stops every later read from requesting the time again.
     */
    private static volatile boolean synced = false;
    /**
     * Cleared on failure so that the next `currentTimeMillis` call retries; while it is true,
     * reads do not start another request.
     */
    private static volatile boolean syncing = false;
    public static ServerTimeHelper instance;

    public static ServerTimeHelper getInstance() {
        if (instance == null) {
            synchronized (ServerTimeHelper.class) {
                if (instance == null) {
                    instance = new ServerTimeHelper();
                    // The first call to `getInstance` also starts a time sync.
                    getSystemTime();
                }
            }
        }
        return instance;
    }

    public static void getSystemTime() {
        syncing = true;
        ReuseCoreApi.getSystemTime(new MVPModelCallbacks<TimestampEntity>() {
            @Override
            public void onSuccess(TimestampEntity model) {
                synced = true;
                // Elapsed realtime does not change when the user sets the wall clock, so the
                // offset stays valid. Example: timestamp 1,000,050,000 at elapsed 50,000 gives
                // offset 1,000,000,000, so at elapsed 60,000 a read returns 1,000,060,000.
                offset = model.getTimestamp() - SystemClock.elapsedRealtime();
            }

            @Override
            public void onError(Throwable e) {
                syncing = false;

            }

            @Override
            public void onException(BaseModel baseModel) {
                syncing = false;

            }
        });
    }

    public static long currentTimeMillis() {

        if (!synced && !syncing) {
            getSystemTime();
        }
        // A zero offset means no sync has succeeded yet, so the device clock is used.
        if (offset == 0) {
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + offset;
    }

}
