/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.AgentWebConfig), written from this project's callers:
 * clears the WebView disk cache.
 */
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {
    /** Deletes the WebView and AgentWeb cache directories of the app. */
    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "agentweb-cache"));
        delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
        delete(new File(context.getDir("webview", Context.MODE_PRIVATE), "Cache"));
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
