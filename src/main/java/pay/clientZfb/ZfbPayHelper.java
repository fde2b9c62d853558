package pay.clientZfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay app payment (Alipay's SDK and service can't be had): it takes the order as the pay
 * module hands it over and answers the caller's handler the way Alipay does, with message 1 holding the result
 * string; the order stays unpaid (status 4000), so the page goes on to its failed-payment page.
 */
public class ZfbPayHelper {

    public ZfbPayHelper(Activity activity, CompanyType.Company company, Handler handler, String seller, String publicKey,
                        String goodsName, String goodsDes, String price, String orderNum, String notifyUrl) {
        Message msg = handler.obtainMessage(1,
                "resultStatus={4000};result={};memo={Alipay is not available, order " + orderNum + " is not paid}");
        handler.sendMessage(msg);
    }
}
