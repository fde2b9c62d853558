/*
 * Checks the log upload end to end under Robolectric. The test writes a log file and a .db file
 * into the external-storage folder named after the package, and notes what the bucket's test
 * listing shows before the upload. It then starts the uploader and polls that listing until it
 * changes. Finally it opens the single log_*.zip left in the cache directory and requires that it
 * holds only the log file, under the package-name folder.
 */
package com.evdanix.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.evdanix.duiba.base_core.api.logupload.LogUpLoadApi;

import java.io.File;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.LogUploader;

/**
 * MAIN-3 log upload: the app's log folder is zipped without the databases, recordings and caches that the pattern
 * names, and put into the log bucket with a token from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadTest {

    /**
     * Reads the whole body of the bucket's test listing as one string. The \A delimiter makes
     * Scanner return everything as a single token, and an empty body gives "" so the comparisons
     * below still work.
     */
    private static String uploads() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://oss-logs.eduapp.example/__test/logUploads").openConnection();
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    @Test
    public void uploadsTheLogFolderWithoutExcludedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder is DWCC/<package> under external storage, which is why the expected zip entry
        // name begins with the package folder.
        File folder = new File(Environment.getExternalStorageDirectory(), "DWCC/" + app.getPackageName());
        // mkdirs answers false when the folder already exists, so isDirectory lets a rerun pass.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        try (FileWriter w = new FileWriter(new File(folder, "crash.log"))) {
            w.write("java.lang.IllegalStateException");
        }
        // This .db file is the one that must be left out of the zip.
        try (FileWriter w = new FileWriter(new File(folder, "words.db"))) {
            w.write("db");
        }
        // Snapshot taken before the upload, so the wait below can tell a new upload from what the
        // listing already held.
        String before = uploads();
        // a device knows the zip type; the storage SDK sends it as the Content-Type
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("zip", "application/zip");

        // The log API gets the application before the upload starts.
        LogUpLoadApi.INSTANCE.init(app);
        new LogUploader().upLoadLog(app);

        // Polls at most 400 times, 25 ms apart (about 10 seconds), because the upload completes
        // asynchronously. The next assertion fails if the listing never grew.
        for (int i = 0; i < 400 && uploads().equals(before); i++) Thread.sleep(25);
        assertTrue("the zip reached the log bucket", uploads().length() > before.length());
        // Only files named log_*.zip in the cache directory count, and exactly one must be there.
        File[] zips = app.getCacheDir().listFiles((dir, name) -> name.startsWith("log_") && name.endsWith(".zip"));
        assertNotNull(zips);
        assertEquals(1, zips.length);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            for (ZipEntry e : Collections.list(zip.entries())) names.add(e.getName());
        }
        // words.db is absent and crash.log is the only entry, keyed under the package folder.
        assertEquals(Collections.singletonList(app.getPackageName() + "/crash.log"), names);
    }
}
