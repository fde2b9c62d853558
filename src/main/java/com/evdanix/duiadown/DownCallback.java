/*
 * Single no-argument callback invoked to signal a download-related event.
 */
package com.evdanix.duiadown;

public interface DownCallback {
    void callback();
}
