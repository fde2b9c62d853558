package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;

import com.evdanix.frame.UserInfoHelper;

import pay.freelogin.WapJumpUtils;
import pay.webview.PayWebActivity;

/**
 * Paying the next instalment of a class bought in instalments: the order's payment page (wap) in the pay web
 * screen.
 */
public class PayInstalmentHelper {

    public static void jumpToPaymentOrder(Context context, String orderId) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", WapJumpUtils.WAP_HOST + "order/pay?orderId=" + orderId + "&userId=" + UserInfoHelper.getUserId());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
