/*
 * Stand-in for the pay SDK's Alipay launcher (pay.clientZfb.ZfbPayHelper). Alipay, a payment service, can't be had
 * and is not rebuilt: nothing is paid. Like the SDK, it answers the page's handler with message 1 carrying the
 * Alipay answer, here always "failed" (4000), so an order stays unpaid.
 */
package pay.clientZfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class ZfbPayHelper {

    public ZfbPayHelper(Activity activity, CompanyType.Company company, Handler handler, String seller, String publicKey,
                        String goodsName, String goodsDes, String price, String orderNum, String notifyUrl) {
        Message message = handler.obtainMessage(1, "resultStatus={4000};memo={支付服务不可用};result={}");
        handler.sendMessage(message);
    }
}
