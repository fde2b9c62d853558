package com.evdanix.duiabang.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

import unnamed.ConsultTracker;

public class XNReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)return;
        if (intent.getAction().contains("xnsendmessage")){
            String service_serial_number = ConsultTracker.Companion.getNEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER();
            new ConsultTracker().tongJi(ConsultTracker.Companion.getNEWEST_SCENE(),ConsultTracker.Companion.getNEWEST_POSITION(),service_serial_number,"econsult");
        }else if (intent.getAction().contains("mqsendmessage")){
            String service_serial_number = ConsultTracker.Companion.getNEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER();
            new ConsultTracker().tongJi(ConsultTracker.Companion.getNEWEST_SCENE(),ConsultTracker.Companion.getNEWEST_POSITION(),service_serial_number,"econsult");
        }
        else if (intent.getAction().contains("xnclose")){
            Log.e("XNReceiver","sourcere:"+intent.getStringExtra("source"));
            String scene = intent.getStringExtra("scene");
            String scenePsotion = intent.getStringExtra("position");
            String service_serial_number = ConsultTracker.Companion.getNEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER();
            Log.e("XNReceiver", "scene:" + scene + ",scenePsotion = " + scenePsotion + " ,service_serial_number = " + service_serial_number);
            new ConsultTracker().tongJi(scene, scenePsotion, service_serial_number,"oconsult");
        }
    }

}
