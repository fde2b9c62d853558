/*
 * Runs camera jobs in order on one shared worker thread, and keeps at most one auto-focus
 * repetition alive on a separate scheduler thread. Both executors are static and live as long as
 * the process. Starting a new focus timer always cancels the previous one first.
 */
package com.evdanix.note.ocr.ui.ocr.ui.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One background thread for the camera's file work, and a repeating auto-focus timer that can be cancelled.
 */
public class CameraThreadPool {
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();
    private static ScheduledFuture<?> autoFocusTimer;

    private CameraThreadPool() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static synchronized void createAutoFocusTimerTask(Runnable focus) {
        cancelAutoFocusTimer();
        // Runs at once, then every two seconds until cancelled. The scheduler has one thread, so a
        // slow focus run delays the next one instead of overlapping it.
        autoFocusTimer = TIMER.scheduleAtFixedRate(focus, 0, 2, TimeUnit.SECONDS);
    }

    public static synchronized void cancelAutoFocusTimer() {
        if (autoFocusTimer != null) {
            // false lets a focus run that is already in progress finish instead of interrupting
            // it.
            autoFocusTimer.cancel(false);
            autoFocusTimer = null;
        }
    }
}
