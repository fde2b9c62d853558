/*
 * Callback that receives an event's arguments as a variable-length Object array.
 */
package com.bokecc.common.socket.io;

public interface Listener {
    void call(Object... args);
}
