/*
 * Static entry points for the network calls, plus two banner-cache helpers. Most methods build a
 * service through ServiceGenerator, apply RxSchedulers.compose(), and subscribe with a
 * BaseObserver whose overrides first run the base handler and then relay success, server exception
 * or error to the caller's MVPModelCallbacks. The WeChat push runs in two steps: an access token
 * is fetched first, and only a non-empty token leads to the template push. Both of those
 * subscriptions can be added to a CompositeDisposable that the caller supplies. The banner methods
 * make no request; they build one cache key from app type, sku, position and VIP flag, then read
 * or overwrite that cached response.
 */
package unnamed;

import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.OpenWeChatPushTemplateResult;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.PushTemplate;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.ai_class.frame.SchoolInfoBean;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.utils.AiMockStatistic;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiClassApi {

    /**
     * Shared string constants; they are public static but not final, so any caller can reassign
     * them.
     */
    public static String ZERO_STRING = "0";
    public static String ONE_STRING = "1";

    /**
     * AI 诊断接口
     *
     * @param aiMockStatisticEntity
     */
    public static void mockAIStatistic(AIMockStatisticRequestEntity aiMockStatisticEntity,
                                       final MVPModelCallbacks<String> callback) {
        // The request body is produced by AiMockStatistic.setData from the entity. callback may be
        // null: each relay below checks it, so a caller can fire this call without listening.
        ServiceGenerator.getAIService(AiClassApiService.class)
                .mockAiStatistic(AiMockStatistic.setData(aiMockStatisticEntity))
                .compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String o) {
                if (callback != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                if (callback != null) {
                    callback.onException(model);
                }
            }
        });
    }

    /**
     * 微信公众号推送接口
     *
     * @param pushTemplate 推送内容
     * @param callback     回调
     */
    public static void pushWeChatMessage(final PushTemplate pushTemplate,
                                         final MVPModelCallbacks<OpenWeChatPushTemplateResult> callback,
                                         final CompositeDisposable disposable) {
        // Step one of the push: the token request is keyed by the app type. Unlike
        // mockAIStatistic, callback is used here and in pushWeChatTemplate without a null check,
        // so a non-null callback is required.
        ServiceGenerator.getAlwaysReleaseService(AiClassApiService.class)
                .getAccessToken(AppInfoHelper.getAppType())
                .compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String sign) {
                // Only a token that passes ToolUtils.checkString goes on to the push. An empty one
                // reports onException with a null model, so callers must accept a null BaseModel.
                if (ToolUtils.checkString(sign)) {
                    pushWeChatTemplate(sign, pushTemplate, callback, disposable);
                } else {
                    callback.onException(null);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable1) {
                // Registering at subscribe time lets a CompositeDisposable that is cleared before
                // the token arrives cancel this request. Cancelling it also keeps the push step
                // from starting.
                super.onSubscribe(disposable1);
                if (null != disposable) {
                    disposable.add(disposable1);
                }
            }


            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onException(model);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });
    }


    /**
     * 微信公众号推送接口
     */
    private static void pushWeChatTemplate(final String sign, final PushTemplate pushTemplate,
                                           final MVPModelCallbacks<OpenWeChatPushTemplateResult> callback,
                                           final CompositeDisposable disposable) {
        // Step two, reached only from pushWeChatMessage after the token check. It subscribes on
        // the io scheduler and delivers on the Android main thread directly instead of through
        // RxSchedulers. The result goes straight to callback.onSuccess, and any failure reaches
        // only callback.onError; onException is never called from this method.
        ServiceGenerator.getWeChatApiService(AiClassApiService.class)
                .pushTemplate(sign, pushTemplate)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OpenWeChatPushTemplateResult>() {
            @Override
            public void accept(OpenWeChatPushTemplateResult result) throws Exception {
                callback.onSuccess(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                callback.onError(e);
            }
        }, new Action() {
            // Completion needs no work because the result was already handed over in the success
            // consumer.
            @Override
            public void run() throws Exception {

            }
        }, new Consumer<Disposable>() {
            // The fourth consumer receives the subscription, so this request also joins the
            // caller's CompositeDisposable when one was given.
            @Override
            public void accept(Disposable disposable1) throws Exception {
                if (null != disposable) {
                    disposable.add(disposable1);
                }
            }
        });
    }


    /**
     * 删除广告缓存
     *
     * @param skuId
     * @param position
     */
    public static void delBannerCache(long skuId, int position) {
        // This key must match the one built in getBannerByCache field for field: same url, same
        // four parameters, and vip "2" for VIP users and "1" otherwise. If they differ, the null
        // written below lands on an entry that getBannerByCache never reads.
        String url = EnvironmentUrls.apiURL() + "appBanner/findBannerList";
        Map<String, String> mapUrl = new HashMap<>();
        mapUrl.put("appType", "" + AppInfoHelper.getAppType());
        mapUrl.put("skuId", String.valueOf(skuId));
        mapUrl.put("position", "" + position);
        mapUrl.put("vip", UserInfoHelper.isVip() ? "2" : "1");
        // Overwrites the cached response under this key with null; no network request is made.
        HttpCacheUtils.put(HttpCacheUtils.newKey(url, mapUrl), null);
    }

    /**
     * 获取广告缓存
     *
     * @param skuId
     * @param position
     */
    public static boolean getBannerByCache(long skuId, int position, final AdCallback callback) {
        // Reads only the local cache and calls the callback synchronously. It calls
        // successAdCallBack with the list when the cached BaseModel holds a non-empty list, and
        // noDataAdCallBack otherwise. It returns true only on the success path. callback is
        // dereferenced without a check, so it must not be null.
        boolean isSuccess = false;
        String url = EnvironmentUrls.apiURL() + "appBanner/findBannerList";
        Map<String, String> mapUrl = new HashMap<>();
        mapUrl.put("appType", "" + AppInfoHelper.getAppType());
        mapUrl.put("skuId", String.valueOf(skuId));
        mapUrl.put("position", "" + position);
        mapUrl.put("vip", UserInfoHelper.isVip() ? "2" : "1");
        String key = HttpCacheUtils.newKey(url, mapUrl);
        try {
            // A missing entry makes Gson return null, so getResInfo throws; malformed JSON throws
            // inside fromJson. Both land in the catch block and are reported as no data, so a
            // cache miss never escapes as an exception.
            BaseModel<List<BannerEntity>> resInfo = new Gson().fromJson(HttpCacheUtils.get(key), new TypeToken<BaseModel<List<BannerEntity>>>() {
            }.getType());
            List<BannerEntity> bannerList = resInfo.getResInfo();
            if (bannerList != null && bannerList.size() > 0) {
                callback.successAdCallBack(skuId, bannerList);
                isSuccess = true;
            } else {
                callback.noDataAdCallBack(skuId);
            }
        } catch (Exception e) {
            callback.noDataAdCallBack(skuId);
        }
        return isSuccess;
    }

    /**
     * 分期付款支付状态
     *
     * @param payId
     */
    public static void getPayInfo(final String payId, final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getPayInfo(payId)
                .compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                // An empty string or "0" shows a centred toast and does not call callback at all.
                // A caller must not wait on a reply in that case.
                if (ToolUtils.checkString(s) && !"0".equals(s)) {
                    callback.onSuccess(s);
                } else {
                    SingleToastHelper.showCenterMessage("没有带分期支付订单");
                }
            }


            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onException(model);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }
        });

    }


    /**
     * 获取加频加价的参数
     */
    public static void getProUpParam(final MVPModelCallbacks<ProUpParamBean> callback) {
        // Sends the current user id from UserInfoHelper. The onSubscribe override only delegates,
        // so this subscription is not tracked anywhere the caller can dispose it.
        ServiceGenerator.getService(AiClassApiService.class)
                .getProUpParam(UserInfoHelper.getUserId())
                .compose(RxSchedulers.<ProUpParamBean>compose()).
                subscribe(new BaseObserver<ProUpParamBean>() {
                    @Override
                    protected void onSuccess(ProUpParamBean proUpParamBean) {
                        callback.onSuccess(proUpParamBean);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable ) {
                        super.onSubscribe(disposable );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }
                });
    }

    /**
     * 售后服务接口
     */
    public static void getServiceFeedback(final MVPModelCallbacks<FeedbackBean> callback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getServiceFeedback(UserInfoHelper.getUserId())
                .compose(RxSchedulers.<FeedbackBean>compose()).subscribe(new BaseObserver<FeedbackBean>() {
            @Override
            protected void onSuccess(FeedbackBean feedbackBean) {
                // Success is forwarded only when both the body and the callback are non-null.
                // Errors and server exceptions get only the base handling, so the caller hears
                // nothing on failure.
                if (feedbackBean != null && callback != null)
                    callback.onSuccess(feedbackBean);
            }

            @Override
            public void onSubscribe(Disposable disposable ) {
                super.onSubscribe(disposable );
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
            }
        });
    }


    /**
     * 评价接口
     */
    public static void saveServiceEvaluate( final int Pro, final int count, final int serviceType,
                                            final String consultingContent) {
        // Fire-and-forget: the four values are sent with the current user id. The Boolean result
        // is ignored, and failures get only the base handling.
        ServiceGenerator.getService(AiClassApiService.class)
                .saveServiceEvaluate(UserInfoHelper.getUserId(),Pro,count,serviceType,consultingContent)
                .compose(RxSchedulers.<Boolean>compose()).subscribe(new BaseObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onSubscribe(Disposable disposable ) {
                super.onSubscribe(disposable );
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
            }
        });
    }

    public static void getStudentName(final MVPModelCallbacks callback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getStudentName(UserInfoHelper.getUserId())
                .compose(RxSchedulers.<RollCardInfoEntity>compose())
                .subscribe(new BaseObserver<RollCardInfoEntity>() {

                    @Override
                    protected void onSuccess(RollCardInfoEntity jobClassSchoolEntity) {
                        // The roll-card entity is pushed into the AiClassFrameHelper singleton
                        // before the caller is notified, so that helper already holds the new data
                        // when onSuccess runs. The caller receives a SchoolInfoBean built from the
                        // entity, not the raw entity; callback is raw-typed, so nothing checks
                        // this at compile time.
                        AiClassFrameHelper.getInstance().updateUseByRollCardInfo(jobClassSchoolEntity);
                        callback.onSuccess(new SchoolInfoBean(jobClassSchoolEntity));
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        callback.onError(error);
                    }


                });
    }

    /**
     * 获取梦课课程信息
     */
    public static void getMengKeLiveInfo(long courseId, String classId,final MVPModelCallbacks<MengKeLiveInfo> mvpCallback){
        // Passes courseId and classId through unchanged and relays all three outcomes to
        // mvpCallback, which must not be null.
        ServiceGenerator.getService(AiClassApiService.class)
                .getMengKeLiveInfo(courseId,classId)
                .compose(RxSchedulers.<MengKeLiveInfo>compose())
                .subscribe(new BaseObserver<MengKeLiveInfo>() {
                    @Override
                    protected void onSuccess(MengKeLiveInfo mengKeLiveInfo) {
                        mvpCallback.onSuccess(mengKeLiveInfo);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable ) {
                        super.onSubscribe(disposable );
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        mvpCallback.onError(error);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        mvpCallback.onException(model);
                    }
                });
    }
}
