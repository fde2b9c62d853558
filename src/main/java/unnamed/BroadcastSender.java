package unnamed;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcast bus: every caller gets the one LocalBroadcastManager of the
 * application, so receivers registered here hear what any part sends here.
 */
public class BroadcastSender {
    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
