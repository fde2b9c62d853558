/*
 * Re-broadcasts actions raised inside the living module under matching "duia.living.outside"
 * actions so the host app can handle balance, score, curriculum, sharing, login, registration,
 * consultation and watch-time events. The received Intent itself is re-targeted to this app's
 * package and handed to BroadcastSender, so every extra it carried reaches the new listener
 * unchanged. Actions with no case fall through the switch and are ignored.
 */
package duia.living.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppHelper;

import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

import unnamed.BroadcastSender;

public class LivingBroadcastReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action has nothing to route, so the method returns before the
        // switch, which would otherwise switch on a null string.
        if (intent == null)
            return;
        if (TextUtils.isEmpty(intent.getAction()))
            return;
        intent.getStringExtra("show_Type");
        intent.getStringExtra("screen_Type");
        intent.getStringExtra("location");
        // Each case follows the same pattern: swap the action, limit delivery to this package, and
        // send through the application-wide BroadcastSender.
        switch (intent.getAction()) {

            case "to.balance":
                intent.setAction("duia.living.outside.BALANCE");
                // setPackage keeps the forwarded broadcast inside this app instead of letting any
                // installed receiver match the new action.
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.living.SCORE":
                intent.setAction("duia.living.outside.SCORE");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.living.CURRICULUM":
                intent.setAction("duia.living.outside.CURRICULUM");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.share.sina":
                intent.setAction("duia.living.outside.SHARE_SINA");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.share.WECHAT":
                intent.setAction("duia.living.outside.SHARE_WECHAT");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.share.QQ":
                // The static flag is set before forwarding, so the QQ-share state is already
                // recorded when the host app's receiver runs.
                LivingJumpAppUtils.mIsQQShare = true;
                intent.setAction("duia.living.outside.SHARE_QQ");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.share.FRIENDCIRCLE":
                intent.setAction("duia.living.outside.SHARE_FRIENDCIRCLE");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.jump.CONSULTATION":
                intent.setAction("duia.living.outside.JUMP_CONSULTATION");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.jump.LOGIN":
                // Only the login route logs, tagging the message with the caller's line number
                // taken from the current stack trace.
                LoggerHelper.e("onReceive>>[context, intent]>>livingLogin", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                intent.setAction("duia.living.outside.JUMP_LOGIN");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.jump.REGISTER":
                intent.setAction("duia.living.outside.JUMP_REGISTER");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            // Two watch-time actions, L and R, map to two distinct outside actions so the host can
            // tell them apart.
            case "duia.living.LWATCHTIME":
                intent.setAction("duia.living.outside.WATCH_LTIME");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
            case "duia.living.RWATCHTIME":
                intent.setAction("duia.living.outside.WATCH_RTIME");
                intent.setPackage(context.getPackageName());
                BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
                break;
        }

    }
}
