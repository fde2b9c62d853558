/*
 * Stores strings as UTF-8 files under a named folder of the app's cache directory, one file per
 * key, read back whole by getAsString until clear deletes them.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * A named string cache in the app's cache folder: one file per key, kept until cleared.
 */
public class ACache2 {
    private final File dir;

    /**
     * The folder is created up front; a failure here is not reported and shows later as lost
     * writes and null reads.
     */
    private ACache2(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache2 get(Context context, String cacheName) {
        return new ACache2(new File(context.getCacheDir(), cacheName));
    }

    /**
     * The file is named after key.hashCode(): key "a" gives file "97". Keys with equal hash codes
     * share a file, and a null key throws.
     */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Write failures are swallowed, so a put can be lost silently. synchronized locks only this
     * object, and get builds a new one on every call.
     */
    public synchronized void put(String key, String value) {
        try {
            write(file(key), value);
        } catch (IOException ignored) {
        }
    }

    /** The stored value, or null when there is none. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try {
            return read(file);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void clear() {
        // listFiles gives null when the folder is missing or unreadable, and nothing is deleted
        // then.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) f.delete();
    }

    private static void write(File file, String text) throws IOException {
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(text);
        }
    }

    private static String read(File file) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        }
    }
}
