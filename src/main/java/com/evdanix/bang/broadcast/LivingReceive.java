/*
 * Broadcast receiver whose onReceive is empty, so every delivered intent is accepted and ignored.
 */
package com.evdanix.bang.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 描述：接收直播广播
 */

public class LivingReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
