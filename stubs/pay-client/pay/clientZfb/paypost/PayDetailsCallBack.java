/*
 * Stand-in for the pay SDK's answer to an order look-up (pay.clientZfb.paypost.PayDetailsCallBack): pay by WeChat,
 * pay by Alipay, the order can't be paid, or the request failed.
 */
package pay.clientZfb.paypost;

import pay.clientZfb.net.BaseModel;

public interface PayDetailsCallBack {

    void callwxPay(String payInfo);

    void successCallZfbPay(PayListEntity payInfo);

    void faileCallZfbPay(PayListEntity payInfo);

    void postErro(Throwable throwable);

    void postException(BaseModel<?> model);
}
