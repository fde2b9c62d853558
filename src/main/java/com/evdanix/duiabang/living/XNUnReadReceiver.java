package com.evdanix.duiabang.living;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NewMessageCounter;

public class XNUnReadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final int unReadSize = NewMessageCounter.Companion.getNEW_NESSAGE_NUM();
        Intent intent_Cast = new Intent();
        intent_Cast.setAction(LivingReceiverActions.getLivingSdkReceiverAction(context, ".livingsdk.action.xntips"));
        intent_Cast.putExtra("total", unReadSize);
        context.sendBroadcast(intent_Cast);
    }
}
