package com.evdanix.bang.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * 集体班公告广播: a new important notice came in; MainActivity (subscribed to "show_Important_Notice")
 * fetches and shows it.
 */
public class ImportantNoticeReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post("show_Important_Notice");
    }
}
