/*
 * Stand-in for Badoo android-weak-handler (com.badoo.mobile.util.WeakHandler), written from this project's
 * callers: a main-thread Handler that holds its posted Runnables and callback only weakly from the message
 * queue, so a pending post does not keep a finished screen alive. The WeakHandler itself keeps them strongly
 * until they run or are removed.
 */
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeakHandler {
    private final Map<Runnable, WeakRunnable> runnables = new ConcurrentHashMap<>();
    private final Handler.Callback callback;
    private final ExecHandler handler;

    public WeakHandler() {
        this((Handler.Callback) null);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        // With no looper on the calling thread this stub falls back to the main looper; the Badoo
        // class builds its handler on the calling thread's looper and throws there.
        this.handler = new ExecHandler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(),
                new WeakReference<>(callback));
    }

    public WeakHandler(Looper looper) {
        this.callback = null;
        this.handler = new ExecHandler(looper, new WeakReference<Handler.Callback>(null));
    }

    private WeakRunnable wrap(Runnable r) {
        WeakRunnable weak = new WeakRunnable(this, r);
        // A second post of the same Runnable replaces its entry here, so only the latest post
        // stays strongly held, and whichever runs first drops it; the Badoo class keeps a strong
        // link per post.
        runnables.put(r, weak);
        return weak;
    }

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final boolean postAtTime(Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrap(r), uptimeMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable weak = runnables.remove(r);
        if (weak != null) {
            handler.removeCallbacks(weak);
        }
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    /** Removes the posts and messages with this token; null removes all of them. */
    public final void removeCallbacksAndMessages(Object token) {
        if (token == null) {
            runnables.clear();
        }
        handler.removeCallbacksAndMessages(token);
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    private static final class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback cb = callback.get();
            if (cb != null) {
                cb.handleMessage(msg);
            }
        }
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> delegate;
        private final WeakReference<WeakHandler> owner;

        WeakRunnable(WeakHandler owner, Runnable delegate) {
            this.delegate = new WeakReference<>(delegate);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            Runnable r = delegate.get();
            WeakHandler h = owner.get();
            if (h != null && r != null) {
                h.runnables.remove(r);
            }
            if (r != null) {
                r.run();
            }
        }
    }
}
