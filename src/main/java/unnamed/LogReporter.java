/*
 * reportLogInfo reads the whole log file into memory on the calling thread, then hands its text
 * and the key to an EventLogRequest with a fixed event code and the app version, and forwards that
 * request's success or failure to the caller's callback. A missing file or a read error ends with
 * onFailure(-1, ...) before any request is made.
 */
package unnamed;

import com.bokecc.common.utils.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Uploads the SDK's log file (CCApi.log in its storage folder) under a key (room and user) as one
 * event of the log service, and tells the callback how that went.
 */
public class LogReporter {
    private static final LogReporter INSTANCE = new LogReporter();

    private LogReporter() {
    }

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public void reportLogInfo(String key, final ResultCallback<String> callback) {
        File log = new File(DeviceInfo.getRootPath(), "CCApi.log");
        if (!log.isFile()) {
            callback.onFailure(-1, "no log");
            return;
        }
        String text;
        try (InputStream in = new FileInputStream(log)) {
            byte[] bytes = new byte[(int) log.length()];
            int n = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends early, with n counting what actually arrived.
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            // Only the n bytes read are decoded, so a file that shrank during reading gives
            // shorter text rather than trailing zero bytes.
            text = new String(bytes, 0, n, "utf-8");
        } catch (IOException e) {
            // valueOf turns a null exception message into the text "null" instead of passing null
            // on.
            callback.onFailure(-1, String.valueOf(e.getMessage()));
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("key", key);
        data.put("log", text);
        new EventLogRequest("3001", DeviceInfo.getVersionName(), data, new HashMap<String, Object>(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is turned into text, so a null result reaches the caller as "null".
                callback.onSuccess(String.valueOf(result));
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
