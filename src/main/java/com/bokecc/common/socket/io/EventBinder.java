package com.bokecc.common.socket.io;

import unnamed.EventEmitter;

/**
 * Registers a callback and returns a handle that removes it again.
 */
public class EventBinder {
    private EventBinder() {
    }

    /**
     * Registers fn at once; destroy removes that same callback for that event from target.
     */
    public static Subscription bind(final EventEmitter target, final String event, final EventEmitter.Callback fn) {
        target.on(event, fn);
        return new Subscription() {
            @Override
            public void destroy() {
                target.off(event, fn);
            }
        };
    }

    public static interface Subscription {
        void destroy();
    }
}
