/*
 * Gives the fixed pic.jpg path inside the app's internal files directory.
 */
package com.evdanix.note.ocr;

import android.content.Context;

import java.io.File;

public class SaveFileHelper {
    public static File getSaveFile(Context mContext){
        return new File(mContext.getFilesDir(),"pic.jpg");
    }
}
