/*
 * Stand-in for the pay SDK's order requests (pay.clientZfb.paypost.PayPresenter). The pay server and WeChat Pay are
 * payment services that can't be had and are not rebuilt: an order's pay details are never found (the caller hears
 * postErro), and a WeChat payment ends as failed through the broadcast the pay pages listen for
 * ("ACTION.DUIBA.WxPayResult", errcode -1). Nothing is ever paid.
 */
package pay.clientZfb.paypost;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PayPresenter {

    private final Context context;

    public PayPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public void findPayDetails(String orderId, String couponId, boolean isBook, PayDetailsCallBack callBack) {
        callBack.postErro(new IllegalStateException("支付服务不可用: " + orderId));
    }

    public void wxWapPayPackage(String orderId, boolean isBook) {
        Intent result = new Intent("ACTION.DUIBA.WxPayResult");
        result.putExtra("_wxapi_baseresp_errcode", -1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(result);
    }
}
