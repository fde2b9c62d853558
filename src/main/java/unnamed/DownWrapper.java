/*
 * The transfer runs on OkHttp's threads while update, pause and reset come from other threads, so
 * call is read and written only under the object's lock. Each transfer re-checks, chunk by chunk,
 * that it is still the current one. start is the byte offset already on disk and feeds the Range
 * header, and end is where the file will stop. Every transfer reports back through finish, which
 * applies a status only while its Call is still current, so a late callback from a cancelled
 * transfer cannot overwrite a newer state.
 */
package unnamed;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One replay archive download (downType 20): fetches the archive at its address into NetConfig.downloadDir under
 * its file name, resuming from what is on disk. Status codes as DownTaskEntity: 100 waiting, 200 downloading,
 * 300 paused, 400 downloaded (archive on disk), 500 failed; after unpacking (DownWrapperRegistry.checkNewUnzip)
 * 12 unpacked or 13 unpacking failed.
 */
public class DownWrapper {
    /**
     * One client is shared by every download, with a 5-second connect timeout and OkHttp's
     * defaults otherwise.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).build();

    private final String downloadUrl;
    private final String fileName;
    /**
     * These are volatile because the getters read status and the offsets without taking the lock.
     */
    private volatile int status;
    private volatile long start;
    private volatile long end;
    /**
     * This is the transfer in flight, or null when there is none, and it is guarded by the
     * object's lock.
     */
    private Call call;

    public DownWrapper(String downloadUrl, String fileName, int status) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.status = status;
        // A partial file left on disk sets the resume point: 3,000,000 bytes on disk makes the
        // first request ask for "bytes=3000000-".
        File file = getFile();
        if (file.exists()) {
            start = file.length();
        }
    }

    public File getFile() {
        return new File(NetConfig.downloadDir + fileName);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Called once a second by the download loop: starts the transfer of a task set to downloading, stops that of a
     * task no longer downloading.
     */
    public synchronized void update() {
        // A status of 200 without a call starts one, and any other status with a call cancels it.
        // This lets a status changed through setStatus alone take effect on the next tick.
        if (status == 200 && call == null) {
            begin();
        } else if (status != 200 && call != null) {
            cancel();
        }
    }

    public synchronized void pauseDownload() {
        cancel();
        // Once cancel has cleared call, the cancelled transfer's finish finds no match and leaves
        // 300 in place.
        status = 300;
    }

    /** Puts the task back in the queue, from the first byte. */
    public synchronized void resetDownloadStatus() {
        cancel();
        // With the partial file deleted and start at 0, the next begin asks from byte 0.
        getFile().delete();
        start = 0;
        end = 0;
        status = 100;
    }

    /**
     * Clearing call is what tells write and finish that the transfer is no longer current.
     */
    private void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void begin() {
        Request request;
        try {
            // A fresh Object as tag gives each request an identity that write compares by
            // reference. An address that Request.Builder rejects marks the task 500 with no call,
            // so update leaves it alone.
            request = new Request.Builder().url(downloadUrl).header("RANGE", "bytes=" + start + "-")
                    .tag(new Object()).build();
        } catch (IllegalArgumentException e) {
            Log.e("DownWrapper", "not a download address: " + downloadUrl);
            status = 500;
            return;
        }
        // call is set before enqueue while update still holds the lock. Callbacks wait on that
        // lock in finish, so they always find it set.
        final Call current = CLIENT.newCall(request);
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call keeps whatever status is current, such as 300 after a pause,
                // and any other I/O failure becomes 500.
                finish(current, c.isCanceled() ? status : 500);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    write(response);
                    // 400 is reached only when write returns normally, meaning the body was read
                    // to its end.
                    finish(current, 400);
                } catch (IOException e) {
                    finish(current, c.isCanceled() ? status : 500);
                } finally {
                    // The response is closed on success, failure and cancellation alike.
                    response.close();
                }
            }
        });
    }

    private void write(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // Any non-2xx code becomes an IOException, which onResponse turns into 500 unless the
            // call was cancelled.
            throw new IOException("HTTP " + response.code());
        }
        // Only 206 means the Range was honoured; a 200 sends the whole file, so writing restarts
        // at 0. With start 3,000,000, a 206 and contentLength 2,000,000 give end 5,000,000.
        // contentLength is -1 when unknown, leaving end one below offset.
        long offset = response.code() == 206 ? start : 0;
        end = offset + response.body().contentLength();
        File file = getFile();
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
             InputStream in = response.body().byteStream()) {
            // setLength drops anything past offset, so a 200 reply empties the old partial file
            // before rewriting it.
            raf.setLength(offset);
            raf.seek(offset);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
                offset += len;
                synchronized (this) {
                    // A pause or reset leaves call null or replaced, so the loop stops here before
                    // moving start, and a reset's 0 stays in place.
                    if (call == null || call.request().tag() != response.request().tag()) {
                        throw new IOException("Canceled");
                    }
                    start = offset;
                }
            }
        }
    }

    private synchronized void finish(Call finished, int newStatus) {
        // Only the transfer still registered as call may clear it and set the status.
        if (call == finished) {
            call = null;
            status = newStatus;
        }
    }
}
