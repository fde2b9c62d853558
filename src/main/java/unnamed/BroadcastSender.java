package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcasts inside the app (login, logout, notices, question bank...) between the modules: to the receivers
 * registered here, and to the receivers the app's manifest declares (the intent stays inside the app's package).
 */
public class BroadcastSender {

    private static volatile BroadcastSender instance;

    private final LocalBroadcastManager manager;
    private final Context context;

    private BroadcastSender(Context context) {
        this.context = context.getApplicationContext();
        manager = LocalBroadcastManager.getInstance(this.context);
    }

    public static BroadcastSender getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastSender.class) {
                if (instance == null) {
                    instance = new BroadcastSender(context);
                }
            }
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
        return manager.sendBroadcast(intent);
    }
}
