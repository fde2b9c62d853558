/*
 * Thin static wrappers over the default EventBus, so callers never build or hold a bus instance;
 * register and unregister check the current registration first, so repeated calls do nothing.
 */
package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Shortcuts to the default EventBus; register only subscribers that are not registered yet.
 */
public class EventBusHelper {
    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber is registered twice, so this check lets lifecycle
        // code call register more than once.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().removeStickyEvent(eventType);
    }
}
