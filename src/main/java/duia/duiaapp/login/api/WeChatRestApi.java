package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.WeChatBindResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Account calls about the user's WeChat: binding it (for cash-out and reminders) and the study
 * reminders sent through the WeChat official account.
 */
public interface WeChatRestApi {

    /**
     * Binds a WeChat account to the user; code 2 in the answer: it is bound to another account.
     */
    @POST("wechat/cashBind")
    @FormUrlEncoded
    Observable<BaseModel<WeChatBindResult>> wechatBind(
            @Field("userId") long userId,
            @Field("appType") int appType,
            @Field("unionId") String unionId,
            @Field("openId") String openId,
            @Field("nickName") String nickName
    );

    /**
     * Moves the WeChat account (unionId) from its current account to the user.
     */
    @POST("wechat/changeBind")
    @FormUrlEncoded
    Observable<BaseModel<String>> wechatBindChange(
            @Field("userId") long userId,
            @Field("unionId") String unionId
    );

    /**
     * Moves the cash-out WeChat binding to the user.
     */
    @POST("wechat/changeCashBind")
    @FormUrlEncoded
    Observable<BaseModel<String>> changeCashBind(
            @Field("mobile") String mobile,
            @Field("userId") long userId,
            @Field("nickName") String nickName,
            @Field("openId") String openId,
            @Field("unionId") String unionId
    );

    /**
     * "0" when the study reminders are on.
     */
    @POST("wechat/remindStatus")
    @FormUrlEncoded
    Observable<BaseModel<String>> wechatRemindStatus(@Field("userId") long userId);

    @POST("wechat/remindSwitch")
    @FormUrlEncoded
    Observable<BaseModel<String>> wechatRemindSwitch(@Field("userId") long userId, @Field("isOn") String isOn);

    @POST("wechat/bindStatus")
    @FormUrlEncoded
    Observable<BaseModel<String>> wechatBindStatus(@Field("userId") long userId);

    @POST("wechat/subscribeStatus")
    @FormUrlEncoded
    Observable<BaseModel<Integer>> wechatSubscribeStatus(@Field("userId") long userId);
}
