/*
 * Holds the connection type in a process-wide singleton created lazily from the application
 * context. A receiver for the connectivity broadcast recomputes the type, and update notifies
 * observers only when it differs from the stored value. Observers live in a copy-on-write list, so
 * one may register or unregister while a change is being delivered.
 */
package com.evdanix.tool_core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the current connection type up to date from the system's connectivity broadcast and tells
 * the registered observers when it changes.
 */
public class NetworkWatcher {

    public enum NetType {
        NONE, MOBILE, WIFI
    }

    public interface NetworkObserver {
        void change(NetType netType);
    }

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NetworkWatcher instance;

    public volatile NetType netType;
    private final List<NetworkObserver> observers = new CopyOnWriteArrayList<>();

    private NetworkWatcher(Context context) {
        // Read once here so netType is set before the first broadcast arrives.
        netType = typeOf(context);
        if (context != null) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    update(typeOf(c));
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static NetworkWatcher getInstance() {
        if (instance == null) {
            synchronized (NetworkWatcher.class) {
                if (instance == null) {
                    Context context = AppHelper.context();
                    // The receiver is registered on the application context rather than on the
                    // context AppHelper returns; with no context the type stays NONE and no
                    // receiver is registered.
                    instance = new NetworkWatcher(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    static NetType typeOf(Context context) {
        if (context == null) return NetType.NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NetType.NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    void update(NetType type) {
        // Repeated broadcasts for the same type reach no observer.
        if (type == netType) return;
        netType = type;
        for (NetworkObserver observer : observers) {
            observer.change(type);
        }
    }

    public void register(NetworkObserver observer) {
        // Null and an observer already in the list are ignored, so each observer gets each change
        // once.
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void unregister(NetworkObserver observer) {
        observers.remove(observer);
    }
}
