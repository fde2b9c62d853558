package com.evdanix.duiabang.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.library.duia_utils.SystemUtils;
import com.evdanix.xiaoneng.MeiQiaActivity;
import com.meiqia.core.MQManager;
import com.tencent.mars.xlog.Log;

import java.util.List;

import unnamed.ChatMessage;
import unnamed.MessageListCallback;
import unnamed.XiaoNengUtilsKt;

public class MeChatMessageReceiver extends BroadcastReceiver {
    public MeChatMessageReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("MeChatMessageReceiver", "onReceive action = " + intent.getAction());
        if ("new_msg_received_action".equals(intent.getAction())) {
            if (SystemUtils.isTopActivity(context,MeiQiaActivity.class.getName()))return;
            MQManager.getInstance(context).getUnreadMessages(new MessageListCallback() {
                @Override
                public void onFailure(int i, String s) {
                    Log.e("MeChatMessageReceiver", "onFailure i= " + i + " ，s = " + s);
                }

                @Override
                public void onSuccess(List<ChatMessage> list) {
                    if (list == null) return;
                    Log.e("MeChatMessageReceiver", "onSuccess 未读消息数 = " + list.size());
                    int mAppTabUnReadCount = list.size();
                    XiaoNengUtilsKt.onConsumerServiceClintNewReadMessage(context,mAppTabUnReadCount,null);
                }
            });
        }
    }
}
