/*
 * Asks for a push-message dialog, either with a Bitmap or, for a GIF, with a string.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evdanix.notice.model.JpushMessageEntity;

public interface JpushDialogCallback {
    void showDialog(JpushMessageEntity jpushMessageEntity,Bitmap bitmap);


    void showGifDialog(JpushMessageEntity jpushMessage, String s);
}
