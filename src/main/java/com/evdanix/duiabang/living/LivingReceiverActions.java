package com.evdanix.duiabang.living;

import android.content.Context;

public class LivingReceiverActions {
    public static String getLivingSdkXiaoNengReceiverAction(Context context){
        return new StringBuilder(context.getPackageName()).append(".livingsdk.action.xiaoneng").toString();
    }

    public static String getLivingSdkReceiverAction(Context context,String action){
        return new StringBuilder(context.getPackageName()).append(action).toString();
    }
}
