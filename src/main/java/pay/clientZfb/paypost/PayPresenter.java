package pay.clientZfb.paypost;

import android.app.Activity;

import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import pay.clientZfb.net.BaseModel;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Pays an order made in a wap page: asks the pay server for the order's pay details and hands them on by the way
 * the order is paid (WeChat or Alipay); for WeChat it fetches the payment package and hands it to the WeChat app.
 */
public class PayPresenter {

    interface PayApi {
        @FormUrlEncoded
        @POST("order/findPayDetails")
        Observable<BaseModel<PayListEntity>> findPayDetails(@Field("orderId") String orderId,
                @Field("payType") String payType, @Field("bookPay") boolean bookPay);

        @FormUrlEncoded
        @POST("order/wxPayPackage")
        Observable<BaseModel<Map<String, String>>> wxPayPackage(@Field("orderId") String orderId,
                @Field("bookPay") boolean bookPay);
    }

    private final Activity activity;

    public PayPresenter(Activity activity) {
        this.activity = activity;
    }

    private static PayApi api() {
        return ServiceGenerator.getCustomService(EnvironmentUrls.apiOld_WXPayURL(), PayApi.class);
    }

    /** payType "" pays the order the way it was made. */
    public void findPayDetails(String orderId, String payType, boolean bookPay, PayDetailsCallBack callBack) {
        api().findPayDetails(orderId, payType, bookPay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getState() != 0) {
                        callBack.postException(model);
                        return;
                    }
                    PayListEntity details = model.getResInfo();
                    if (details == null || !details.isPayable()) {
                        callBack.faileCallZfbPay(details);
                    } else if ("wx".equals(details.getPayType())) {
                        callBack.callwxPay(details.getPayNum());
                    } else {
                        callBack.successCallZfbPay(details);
                    }
                }, callBack::postErro);
    }

    /** The WeChat payment of the order; WeChat answers by the ACTION.DUIBA.WxPayResult broadcast. */
    public void wxWapPayPackage(String orderId, boolean bookPay) {
        api().wxPayPackage(orderId, bookPay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    Map<String, String> p = model.getResInfo();
                    if (model.getState() != 0 || p == null) return;
                    PayReq req = new PayReq();
                    req.appId = p.get("appId");
                    req.partnerId = p.get("partnerId");
                    req.prepayId = p.get("prepayId");
                    req.packageValue = p.get("packageValue");
                    req.nonceStr = p.get("nonceStr");
                    req.timeStamp = p.get("timeStamp");
                    req.sign = p.get("sign");
                    IWXAPI wx = WXAPIFactory.createWXAPI(activity, req.appId);
                    wx.sendReq(req);
                }, e -> { });
    }
}
