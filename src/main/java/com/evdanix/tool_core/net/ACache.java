/*
 * Stores string values as files, one per key, with the expiry time written ahead of the value; get
 * shares one instance per directory path. put writes the file and then trims the folder, removing
 * the least recently modified files until both total bytes and file count fit the limits.
 * getAsString reads the file back, splits it at the first newline and deletes entries whose expiry
 * has passed.
 */
package com.evdanix.tool_core.net;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache of strings: one file per key in one folder, each entry with a lifetime in
 * seconds. Past maxSize bytes or maxCount entries the oldest files are removed.
 */
public class ACache {
    /**
     * Keyed by absolute path, so a later get for the same folder returns the first instance with
     * its original limits, and the later arguments are ignored.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        dir.mkdirs();
    }

    public static synchronized ACache get(File dir, long maxSize, int maxCount) {
        String key = dir.getAbsolutePath();
        ACache cache = instances.get(key);
        if (cache == null) {
            cache = new ACache(dir, maxSize, maxCount);
            instances.put(key, cache);
        }
        return cache;
    }

    private File file(String key) {
        // Files are named by the key's String hash code, so keys with equal hash codes map to the
        // same file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** Stores the value for saveTime seconds. */
    public synchronized void put(String key, String value, int saveTime) {
        // saveTime is widened to long before multiplying, so large lifetimes don't overflow int;
        // 3600 seconds gives now plus 3,600,000 ms.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        try {
            write(file(key), (expiry + "\n" + value));
        } catch (IOException ignored) {
            return;
        }
        trim();
    }

    /** The stored value, or null when it is missing or has expired (the entry is then removed). */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try {
            String content = read(file);
            int newline = content.indexOf('\n');
            // A file without a newline, or with a non-numeric first line, makes substring or
            // parseLong throw, and the catch turns that into null.
            long expiry = Long.parseLong(content.substring(0, newline));
            if (System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) return;
        // Sorted oldest modification time first, so the loop below deletes the oldest entries;
        // with maxCount 2 and three small files, only the oldest is removed.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) size += f.length();
        int count = files.length;
        for (File f : files) {
            if (size <= maxSize && count <= maxCount) break;
            size -= f.length();
            count--;
            f.delete();
        }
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
