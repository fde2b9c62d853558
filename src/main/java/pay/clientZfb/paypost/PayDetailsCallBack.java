package pay.clientZfb.paypost;

import pay.clientZfb.net.BaseModel;

/**
 * What the pay details of an order lead to: WeChat pay, Alipay pay, an order that can't be paid, a failed request or
 * a refusal of the pay server.
 */
public interface PayDetailsCallBack {

    void callwxPay(String payInfo);

    void successCallZfbPay(PayListEntity payInfo);

    void faileCallZfbPay(PayListEntity payInfo);

    void postErro(Throwable throwable);

    void postException(BaseModel<?> model);
}
