package com.evdanix.bang.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.bang.entity.bean.OutLoginSuccessBean;
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.everydayprise.EverydayPriseManager;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.xiaoneng.MeiqiaHelper;
import com.evdanix.xiaoneng.XiaoNengManager;

import org.greenrobot.eventbus.EventBus;

import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

import unnamed.RxBus;

/**
 * The login module logged the user out from outside the app's own settings (account deleted): the
 * app signs the user out and tells its screens, as its own sign-out does.
 */
public class LogoffOutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoTransferHelper.getInstance().quitLogin();
        LoginUserInfoManage.getInstance().loginOut(() -> {
            UserHelper.INSTANCE.setUSERID(0);
            UserHelper.INSTANCE.setPASSWORD("");
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
            XiaoNengManager.getInstance().logout(context);
            EventBus.getDefault().post(new OutLoginSuccessEvent());
            RxBus.getDefault().post(new OutLoginSuccessBean("退出登录成功"));
            RxBus.getDefault().post("退出登录成功");
            MeiqiaHelper.logout(context);
            new EverydayPriseManager().onOutLoginSuccess(context);
        });
    }
}
