/*
 * Stand-in for the cloud text-recognition SDK that the OCR camera called (recGeneralBasic: text lines of a
 * picture). That service can't be had here and no served package reads text from pictures, so this answers in
 * the service's reply shape with no recognised lines; the camera then opens the note with the picture and an
 * empty text, which the user fills in.
 */
package com.evdanix.note.ocr;

import android.content.Context;

import java.io.File;

public class OcrHelper {

    public interface OcrCallback {
        void onResult(String jsons);
    }

    private OcrHelper() {
    }

    public static void recGeneralBasic(Context context, String filePath, OcrCallback callback) {
        long logId = new File(filePath).lastModified();
        callback.onResult("{\"log_id\":" + logId + ",\"words_result_num\":0,\"words_result\":[]}");
    }
}
