/*
 * Caches objects as Gson JSON strings, in a memory LruCache and a DiskLruCache inside the app's
 * cache directory, under keys passed through Md5Util.md5. Both stores are static, so every
 * CacheManager shares them, and the constructor's init opens each one only while it is still null.
 * put writes memory, then disk. getdata reads memory first and falls back to disk, returning null
 * on a miss. create is separate: it hands out one object per class from cacheLazy and keeps it in
 * a static map.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.LruCache;

import com.evdanix.specialarea.SpecialAreaHolder;
import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    /**
     * Set from outside by CacheMembersInjector.injectCache; create dereferences it, so it must be
     * set before create is called.
     */
    Lazy<RxCache> cacheLazy;

    private static Map<String, Object> instanceCache = new HashMap<>();


    /**
     * On a miss by canonical class name, asks cacheLazy's RxCache for clazz through using and
     * keeps the result for later calls.
     */
    public <T> T create(Class<?> clazz) {
        T t = (T) instanceCache.get(clazz.getCanonicalName());
        if (t == null) {
            t = (T) cacheLazy.get().using(clazz);
            instanceCache.put(clazz.getCanonicalName(), t);
        }
        return t;
    }

    private static DiskLruCache diskCache;
    private static LruCache<String, String> memoryCache;


    public CacheManager() {
     init();
    }

    /**
     * Both opens share one try, so if the package lookup or DiskLruCache.open throws, memoryCache
     * is left null too; the error is only printed, and the next CacheManager retries.
     */
    public void init() {
        try {
            if (diskCache == null) {
                File file = getDiskCacheDir("cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                PackageInfo pi = null;
                pi = SpecialAreaHolder.application.getPackageManager().getPackageInfo(SpecialAreaHolder.application.getPackageName(), 0);
                // The app's versionCode is the cache version, so DiskLruCache clears its entries
                // when it changes; there is one value per entry, capped at 10 * 1024 * 1024 =
                // 10485760 bytes.
                diskCache = DiskLruCache.open(file, pi.versionCode, 1, 10 * 1024 * 1024);
            }
            if (memoryCache == null) {
                // The budget is the heap's current total in kilobytes, divided by eight and
                // compared with sizeOf, which counts value bytes: a 64 MB total gives 65536 / 8 =
                // 8192.
                int maxMemory = (int) (Runtime.getRuntime().totalMemory() / 1024);
                int cacheSize = maxMemory / 8;
                memoryCache = new LruCache<String, String>(cacheSize) {

                    @Override
                    protected int sizeOf(String key, String value) {
                        return byteSizeOf(key, value);
                    }

                    protected int byteSizeOf(String key, String value) {
                        return value.getBytes().length;
                    }
                };
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public File getDiskCacheDir(String uniqueName) {
        String cachePath = SpecialAreaHolder.application.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Needs init to have opened both stores, since neither is checked for null here. Memory is
     * written first, so a skipped or failed disk write still leaves the memory copy.
     */
    public void put(String key, Object o) {
        String json = new Gson().toJson(o);
        key = Md5Util.md5(key);
        memoryCache.put(key, json);
        DiskLruCache.Editor edit = null;
        OutputStream out = null;
        BufferedOutputStream bw = null;
        try {
            // DiskLruCache returns null while another edit of this key is open, and the disk write
            // is then skipped.
            edit = diskCache.edit(key);
            if (edit == null) {
                return;
            }
            out = edit.newOutputStream(0);
            bw = new BufferedOutputStream(out);
            bw.write(json.getBytes(), 0, json.getBytes().length);
            bw.flush();
            // Only a committed edit is readable by get; on IOException the edit is aborted and any
            // older value stays.
            edit.commit();
        } catch (IOException e) {
            e.printStackTrace();
            if (edit != null) {
                try {
                    edit.abort();
                } catch (IOException | IllegalStateException abortError) {
                    abortError.printStackTrace();
                }
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A disk hit is not copied back into memory. A Gson error on the memory copy is thrown to the
     * caller, while any error on the disk path yields null.
     */
    public <T> T getdata(String key, Type type) {
        Gson gson = new Gson();
        key = Md5Util.md5(key);
        String json = memoryCache.get(key);
        if (!TextUtils.isEmpty(json)) {
            return gson.fromJson(json, type);
        }
        InputStream is = null;
        BufferedReader bw = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot == null) {
                return null;
            }
            is = snapshot.getInputStream(0);
            bw = new BufferedReader(new InputStreamReader(is));

            StringBuffer sb = new StringBuffer();
            String buf = null;
            // Lines are joined with nothing between them; Gson's default toJson output has no line
            // breaks, so put's JSON comes back as written.
            while ((buf = bw.readLine()) != null) {
                sb.append(buf);
            }
            json = sb.toString();
            if (!TextUtils.isEmpty(json)) {
                return gson.fromJson(json, type);
            }
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

}
