/*
 * A process-wide singleton: init stores the application context and two folders under external
 * storage, and uploadLogToOss needs that context, so it does nothing before init. An upload runs
 * on its own thread. zip walks the given folders into one file in the cache directory, skipping
 * matches of the exclude pattern, and an OSS client then puts that file at
 * log/<user>/<time>/log.zip. The client gets its credentials through TokenProvider, which asks the
 * app's server for a temporary token in a blocking call.
 */
package com.evdanix.logupload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.evdanix.logupload.oss.PutObjectSamples;
import com.evdanix.logupload.util.LogUtils;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Log upload: the app's log folders (relative to the external storage) are zipped, leaving out the files whose path
 * matches the exclude pattern, and put into the log bucket under the user's name, with a temporary token that the
 * app's server hands out.
 */
public class UpLoadLog {
    /**
     * Defaults used when uploadLogToOss is given null for the endpoint or the bucket.
     */
    static final String ENDPOINT = "http://oss-logs.eduapp.example";
    static final String BUCKET = "app-logs";

    private static UpLoadLog instance;
    /**
     * The application context rather than the caller's, so the singleton does not hold on to an
     * Activity.
     */
    private Context context;
    private File logDir;
    private File crashDir;

    public static synchronized UpLoadLog getInstance() {
        if (instance == null) {
            instance = new UpLoadLog();
        }
        return instance;
    }

    public void init(Context context, String logPath, String crashPath) {
        // Both paths are resolved against the external storage root; only the log folder is
        // exposed, through getLogDir.
        this.context = context.getApplicationContext();
        logDir = new File(Environment.getExternalStorageDirectory(), logPath);
        crashDir = new File(Environment.getExternalStorageDirectory(), crashPath);
    }

    public File getLogDir() {
        return logDir;
    }

    /**
     * Zips the folders in the background and uploads the zip; endpoint and bucket null mean the app's log bucket.
     * Nothing is uploaded when no file is left to send.
     */
    public void uploadLogToOss(String endpoint, String bucket, String userName, List<String> folders, String exclude) {
        // Copied to a final local so the thread uses the context present at call time; before init
        // it is null and the call returns at once.
        final Context app = context;
        if (app == null) {
            return;
        }
        new Thread(() -> {
            // One millisecond timestamp names both the local zip and the remote folder, so the two
            // can be matched.
            String time = String.valueOf(System.currentTimeMillis());
            File zip = new File(app.getCacheDir(), "log_" + time + ".zip");
            try {
                // An empty or null exclude means no filter; a malformed pattern makes
                // Pattern.compile throw inside the worker thread, before anything is zipped.
                if (zip(folders, TextUtils.isEmpty(exclude) ? null : Pattern.compile(exclude), zip) == 0) {
                    LogUtils.e("no log file to upload");
                    return;
                }
            } catch (IOException e) {
                LogUtils.e(LogUtils.TAG, "zip", e);
                return;
            }
            ClientConfiguration configuration = new ClientConfiguration();
            String host = endpoint == null ? ENDPOINT : endpoint;
            configuration.setHttpDnsEnable(false);
            // HTTP DNS is turned off, and the host part of the endpoint, parsed with Uri, is set
            // as the host to send with the request.
            configuration.setIpWithHeader(android.net.Uri.parse(host).getHost());
            OSSClient oss = new OSSClient(app, host, new TokenProvider(), configuration);
            // Example key: userName u1 and time 1700000000000 give log/u1/1700000000000/log.zip.
            new PutObjectSamples(oss, bucket == null ? BUCKET : bucket, "log/" + userName + "/" + time + "/log.zip",
                    zip.getPath()).asyncPutObjectFromLocalFile();
        }, "log-upload").start();
    }

    /** Writes every file under the folders that the pattern does not match into the zip; returns their count. */
    static int zip(List<String> folders, Pattern exclude, File zip) throws IOException {
        int count = 0;
        // try-with-resources closes the stream, which finishes the zip, even when adding a file
        // throws.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String folder : folders) {
                File root = new File(folder);
                // Each folder's own name becomes the top entry, so /x/logs/a.txt is stored as
                // logs/a.txt.
                count += add(out, root, root.getName(), exclude);
            }
        }
        return count;
    }

    private static int add(ZipOutputStream out, File file, String name, Pattern exclude) throws IOException {
        // The pattern must match the whole path (matches, not find), and a matching folder is
        // skipped with everything in it; for example .*\.tmp skips /x/logs/a.tmp but not
        // /x/logs/a.tmp.bak.
        if (exclude != null && exclude.matcher(file.getPath()).matches()) {
            return 0;
        }
        if (file.isDirectory()) {
            int count = 0;
            // listFiles returns null for an unreadable folder, which then adds nothing.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    count += add(out, child, name + "/" + child.getName(), exclude);
                }
            }
            return count;
        }
        // Anything that is neither a folder nor a regular file, including a path that does not
        // exist, counts 0.
        if (!file.isFile()) {
            return 0;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end; the count returned is of files
            // written, not bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
        return 1;
    }

    /** The temporary upload token from the app's server (common/getOssToken). */
    static class TokenProvider extends OSSFederationCredentialProvider {
        @Override
        public OSSFederationToken getFederationToken() throws ClientException {
            // A blocking request to common/getOssToken on the API host, so it must not run on the
            // main thread.
            Request request = new Request.Builder().url(EnvironmentUrls.apiURL() + "common/getOssToken").build();
            try (Response response = ServiceGenerator.getClient().newCall(request).execute()) {
                // The four credential fields are read from the resInfo object of the response.
                JSONObject token = new JSONObject(response.body().string()).getJSONObject("resInfo");
                return new OSSFederationToken(token.getString("accessKeyId"), token.getString("accessKeySecret"),
                        token.getString("securityToken"), token.getString("expiration"));
            } catch (Exception e) {
                // Any failure, whether network, bad JSON or a missing field, is wrapped in the
                // ClientException that this method is declared to throw.
                throw new ClientException("no upload token", e);
            }
        }
    }
}
