/*
 * Handles two broadcasts whose actions are the app's package name plus a fixed suffix. The
 * reminder action posts a notification: its title and text come from online config, with string
 * resources used when those are empty. It then calls the alarm scheduler. Tapping the notification
 * sends the click action back to this same receiver. That path opens the daily list when the user
 * id is above zero. Otherwise it brings a background app forward or launches it, and does nothing
 * if the app is already in the foreground.
 */
package com.evdanix.everydayprise.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.everydayprise.EverydayPriseListActivity;
import com.evdanix.everydayprise.R;
import com.evdanix.library.duia_utils.StringUtil;
import com.evdanix.library.duia_utils.SystemUtils;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.tencent.mars.xlog.Log;


public class TimingRemindRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored. This also keeps the equals calls below from
        // being made on null.
        if(intent.getAction() == null) return;
        String action = intent.getAction();
        Log.e("TimingRemindRecerver", "action = " + action);
        if(action.equals(StringUtil.appendStrings(context.getPackageName(), ".dingShiTiXingEveryDayPriseCiAction"))) {
            String content = OnlineConfigAgent.getInstance().getConfigParams(context, "everyDayExeAlertText") ;
            if(TextUtils.isEmpty(content)) content = context.getString(R.string.everyday_prise_alert_des) ;
            String title = OnlineConfigAgent.getInstance().getConfigParams(context, "everyDayExeAlertTime_title") ;
            if(TextUtils.isEmpty(title)) title = context.getString(R.string.everyday_prise_alert_title) ;
            //获取下拉列表中的通知
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification tap comes back to this receiver with the click action, so the login
            // and foreground checks run at click time, not when the reminder is posted.
            Intent i = new Intent(context,TimingRemindRecerver.class);
            i.setAction(StringUtil.appendStrings(context.getPackageName(), ".dingShiTiXingEveryDayPriseCiClickAction"));
            // Request code 0 with FLAG_UPDATE_CURRENT makes every post reuse the same
            // PendingIntent slot instead of creating a new one.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title) //设置标题
                    .setContentText(content) //消息内容
                    .setContentIntent(pi) //点击通知后发送的广播
                    .setTicker(content) // 在顶部状态栏中的提示信息
                    .setWhen(System.currentTimeMillis()) //发送时间
                    .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                    .setAutoCancel(true)//点击后自动取消
                    .setOngoing(false)// ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                    .setDefaults(Notification.DEFAULT_VIBRATE)//使用默认振动效果
                    .setSmallIcon(R.drawable.lt_kjb_ic_launcher);
            Notification notify = builder.build();
            // The fixed id 1000 means a new reminder replaces any earlier one still on screen
            // instead of stacking.
            nm.notify(1000, notify);
            // Hands control back to the scheduler each time a reminder has been shown.
            EverydayPriseAlarmScheduler.INSTANCE.checkAndStartReciteEveryDayPriseAlert(context);
        } else if(action.equals(StringUtil.appendStrings(context.getPackageName(), ".dingShiTiXingEveryDayPriseCiClickAction"))) { //点击通知操作
            // A user id above zero counts as logged in. Zero or a negative id falls through to
            // reopening the app.
            if (UserHelper.INSTANCE.getUSERID() > 0) {
                Intent it = new Intent(context, EverydayPriseListActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } else {
                if(SystemUtils.appIsQianTai(context)) {  //界面在前台
                    return ;
                } else { //过去在后台
                    if(SystemUtils.appIsOpen(context, context.getPackageName())) { //应用进程还在
                        SystemUtils.activityBacgroudSwitchForeground(context);
                    } else { //应用进程不在
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        launchIntent.setPackage(context.getPackageName());
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                }
            }
        }
    }
}
