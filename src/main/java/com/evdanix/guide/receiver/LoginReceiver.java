package com.evdanix.guide.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.guide.event.LoginTypeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The login module's broadcasts, for the guide: a login (&lt;package&gt;.loginSuccess) finishes the
 * guide (LoginTypeEvent 1), a logout is LoginTypeEvent 0.
 */
public class LoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((context.getPackageName() + ".loginSuccess").equals(intent.getAction())) {
            EventBus.getDefault().post(new LoginTypeEvent(1));
        } else if ("duia.login.outside.logout.success".equals(intent.getAction())) {
            EventBus.getDefault().post(new LoginTypeEvent(0));
        }
    }
}
