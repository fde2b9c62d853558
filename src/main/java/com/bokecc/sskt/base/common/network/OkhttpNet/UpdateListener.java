/*
 * Declares a single callback, update(), taking no arguments and returning nothing.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface UpdateListener {
    void update();
}
