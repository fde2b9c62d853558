/*
 * Shows a cached launch ad, counts down on a background timer and then posts a close event, or,
 * when the image is tapped, turns the banner's toValue into a WelcomeBannerEvent for its click
 * type and posts that on EventBus. onCreateView inflates the views and shifts the skip button
 * below the status bar. Then onViewInject loads the banner, reads countdown and skip settings from
 * online config, shows the image, and starts the timer and the entrance animation. The timer
 * thread and the UI thread share countDown, countDownTimer and welcomePageClosed, and the
 * synchronized close path lets only one close event (type -1) go out per countdown. Display and
 * click counts are reported by fire-and-forget HTTP calls.
 */
package com.example.welcome_banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动广告页主页面
 */
public class WelcomeBannerFragment extends Fragment implements View.OnClickListener{
    public SimpleDraweeView imageView;
    public Button skipButton;
    /**
     * Stored in onAttach, which runs before onCreateView, so onViewInject can use it.
     */
    Context context;
    /**
     * Only the exact string "true" makes the skip button clickable and shows "N 跳过". Any other
     * value shows "等待 N" and leaves the button without a listener.
     */
    String allowClick;
    public final String commIdKey = "commId";
    public final String skuIdKey = "comSkuId";
    /**
     * The key is spelled "parmas", the same literal that click type 1 reads.
     */
    public final String paramsKey = "parmas";
    /**
     * Created in onViewInject and cleared by cancelDaiJiShiTimer, both under this object's lock.
     */
    private Timer countDownTimer;//倒计时定时器
    /**
     * Set once a close event has been posted for the current countdown, so only one is posted.
     */
    private boolean welcomePageClosed;
    /**
     * Overwritten from config in onViewInject. The timer thread decrements it and the posted label
     * updates read it.
     */
    private int countDown = 3;//倒计时秒数
    /**
     * Label updates from the timer thread are posted through this handler rather than touching the
     * Button on the Timer thread.
     */
    private WeakHandler handler = new WeakHandler();
    private WelcomeBanner banner;
    /**
     * The latest tap event. closeWelcomePage builds its own local event instead.
     */
    private WelcomeBannerEvent event;

    /**
     * Stays true when no arguments are set, as with the no-argument newInstance.
     */
    boolean immersionBarEnabled = true;

    public static WelcomeBannerFragment newInstance(boolean isEnableImmersionBar) {
        WelcomeBannerFragment fragment = new WelcomeBannerFragment();
        Bundle args = new Bundle();
        // Read back in initBannerBtnMarginTop under the same key.
        args.putBoolean("isEnableImmersionBar", isEnableImmersionBar);
        fragment.setArguments(args);
        return fragment;
    }

    public static WelcomeBannerFragment newInstance() {
        WelcomeBannerFragment fragment = new WelcomeBannerFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both views must be found before initBannerBtnMarginTop and onViewInject, because both
        // use skipButton and imageView.
        View view = inflater.inflate(R.layout.cet_w_b_activity_welcome_banner, container,false);
        imageView = (SimpleDraweeView) view.findViewById(R.id.cet_activity_welcome_banner_sdv);
        skipButton = (Button) view.findViewById(R.id.cet_activity_welcome_banner_bt);
        initBannerBtnMarginTop();
        onViewInject();
        return view;
    }

    /**
     * 初始化
     */
    public void onViewInject() {
        // On a null banner it returns early: no timer, no skip listener and no image listener get
        // set. So onClick and the stats calls only run with a loaded banner.
        banner = BannerCacheUtil.findFirst(context);

        if (banner == null) {
            Toast.makeText(context, "广告页异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // Type 1 reports a display; onClick reports type 2 for a click.
        tongJiWemcomeBanner(1);
        String configParams = OnlineConfigAgent.getInstance().getConfigParams(context, "welcome_banner_count_down");
        allowClick = OnlineConfigAgent.getInstance().getConfigParams(context, "welcome_banner_count_down_allow_click");
        // A missing config value defaults to allowing the skip.
        if (TextUtils.isEmpty(allowClick)) allowClick = "true";
        if (TextUtils.isEmpty(configParams)) {
            countDown = 3;
        } else {
            // The value is whole seconds, for example "5" gives a 5-second countdown.
            countDown = Integer.parseInt(configParams);
        }
        //加载图片
        Uri uri = BannerImageUtil.getUriByNetUrl(context, banner.getLogoImg());
        // GIFs need a controller with auto-play so the animation runs. Other images go straight
        // through setImageURI.
        if (banner.getLogoImg().endsWith(".gif")) {
            AbstractDraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();
            imageView.setController(draweeController);
        } else {
            imageView.setImageURI(uri);
        }

        if (allowClick.equals("true")) {
            skipButton.setText(countDown + " " + "跳过");
        } else {
            skipButton.setText("等待 " + countDown);
        }
        // Done under the lock because closeWelcomePage and cancelDaiJiShiTimer read and clear
        // these fields under the same lock from other threads.
        synchronized (this) {
            welcomePageClosed = false;
            // Passing true makes the timer thread a daemon.
            countDownTimer = new Timer(true);
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Trace with countDown 3: the runs at 1 s and 2 s decrement it to 2 and then 1,
                // and the run at 3 s sees 1 and closes the page, so the ad shows for about
                // countDown seconds.
                if (countDown == 1) {
                    closeWelcomePage();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (allowClick.equals("true")) {
                            skipButton.setText(countDown + " " + "跳过");
                        } else {
                            skipButton.setText("等待 " + countDown);
                        }
                    }
                });
                countDown--;
            }
        };
        // The first run is 1 s after scheduling, then one run per second.
        countDownTimer.schedule(timerTask, 1000, 1000);
        if (allowClick.equals("true")) {
            // Skipping goes through the same closeWelcomePage as the timer, so a skip at the
            // moment the countdown ends still posts one close event.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event name has the sku id appended after an underscore.
                    MobclickAgent.onEvent(context, "qidongyetg"+"_"+ SkuInfoHelper.getSkuId(getContext()));
                    closeWelcomePage();
                }
            });
        }
        // Image taps go to onClick whether or not skipping is allowed.
        imageView.setOnClickListener(this);
        //添加动画
        setMsgImgAnimation();
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        // Cancelling here keeps a late tick from posting a close event after the fragment is
        // destroyed.
        cancelDaiJiShiTimer();
        super.onDestroy();
    }

    /**
     * 取消定时器
     */
    private synchronized void cancelDaiJiShiTimer() {
        // The null check makes repeated calls, from close, tap and destroy, do nothing after the
        // first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 关闭欢迎页
     */
    private synchronized void closeWelcomePage() {
        // The timer is cancelled before the flag check, so a tick or skip that arrives after close
        // stops the timer and then returns without posting again.
        cancelDaiJiShiTimer();
        if (welcomePageClosed) {
            return;
        }
        welcomePageClosed = true;
        WelcomeBannerEvent event = new WelcomeBannerEvent();
        // -1 marks a close; the event carries no banner or other fields.
        event.setType(-1);
        EventBus.getDefault().post(event);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the banner image is handled; other views are ignored.
        if (v.getId() == R.id.cet_activity_welcome_banner_sdv) {
                MobclickAgent.onEvent(context, "qidongyedj"+"_"+ SkuInfoHelper.getSkuId(getContext()));
                // Stopping the countdown first keeps the timer from posting a close while the tap
                // event is being handled.
                cancelDaiJiShiTimer();
                int clickType = banner.getClickType();
                final String toValue = banner.getToValue();

                event = new WelcomeBannerEvent();
                event.setWelcomeBanner(banner);
                event.setType(clickType);
                event.setPicUrl(FilePathUtils.getCurrentFilepath(context, banner.getLogoImg(), ""));

                switch (clickType) {
                    // Example: toValue {"parmas":{"comSkuId":"12"}} gives skuId 12. A missing key
                    // makes optString return "", parseInt throws, and skuid stays 0, yet the event
                    // is still posted.
                    case 1: {
                        int skuid = 0;
                        try {
                            final JSONObject obj = new JSONObject(toValue);
                            JSONObject jsonObject = obj.optJSONObject("parmas");
                            if (jsonObject !=null) {
                                skuid = Integer.parseInt(jsonObject.optString("comSkuId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        event.setSkuId(skuid);
                        EventBus.getDefault().post(event);
                        break;
                    }
                    case 2:
                        try {
                            // toValue must be a plain integer. If it is not, the page is closed
                            // instead.
                            int topicId = Integer.parseInt(toValue);
                            event.setTopicId(topicId);
                            EventBus.getDefault().post(event);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            closeWelcomePage();
                        }
                        break;
                    case 3:
                        try {
                            JSONObject commodityObject = new JSONObject(toValue);
                            // optInt gives 0 for a missing key. If toValue is not valid JSON, the
                            // page is closed instead.
                            int categoryId = commodityObject.optInt("categoryId");
                            event.setCategoryId(categoryId);
                            EventBus.getDefault().post(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            closeWelcomePage();
                        }
                        break;
                    case 4:
                        // For types 4, 5 and 6 the raw toValue is passed through unparsed.
                        event.setCityName(toValue);
                        EventBus.getDefault().post(event);
                        break;
                    case 5:
                        event.setUrl(toValue);
                        EventBus.getDefault().post(event);
                        break;
                    case 6:
                        event.setXnId(toValue);
                        EventBus.getDefault().post(event);
                        break;
                    case 7:
                        try {
                            JSONObject jsonObject = new JSONObject(toValue);
                            String commId = jsonObject.optString(commIdKey);//当前商品的id
                            String comSkuId = jsonObject.optString(skuIdKey);//渠道id
                            // Example: {"commId":"5","comSkuId":"7"} gives commodityId 5 and
                            // comSkuId 7. A missing key yields "" and a NumberFormatException.
                            int commIdNum = Integer.parseInt(commId);
                            int comSkuIdNum = Integer.parseInt(comSkuId);
                            event.setCommodityId(commIdNum);
                            event.setComSkuId(comSkuIdNum);
                            event.setParams(toValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On failure commodityId becomes -1 and params "", and the event is
                            // still posted. A comSkuId set before the failure is kept.
                            event.setCommodityId(-1);
                            event.setParams("");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            event.setCommodityId(-1);
                            event.setParams("");
                        }
                        EventBus.getDefault().post(event);
                        break;
                    case 8:
                        try {
                            JSONObject jsonObject = new JSONObject(toValue);
                            // optString returns "" when goodsListUrl is absent, so url is then "".
                            String goodsListUrl = jsonObject.optString("goodsListUrl");//商品列表的Url
                            event.setUrl(goodsListUrl);
                            JSONObject parmas = jsonObject.optJSONObject(paramsKey);
                            if (parmas != null) {
                                // The sku id comes from the nested "parmas" object rather than
                                // from the top level as in types 7 and 9.
                                int comSkuIdGoodsList = Integer.parseInt(parmas.optString(skuIdKey));
                                event.setComSkuId(comSkuIdGoodsList);
                            }
                            event.setParams(toValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            event.setCommodityId(-1);
                            event.setParams("");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            event.setCommodityId(-1);
                            event.setParams("");
                        }
                        event.setParams(toValue);
                        EventBus.getDefault().post(event);
                        break;
                    // Same parsing and failure handling as type 7, under a separate click type.
                    case 9:
                        try {
                            JSONObject jsonObject = new JSONObject(toValue);
                            String commId = jsonObject.optString(commIdKey);//当前商品的id
                            String comSkuId = jsonObject.optString(skuIdKey);//渠道id
                            int commIdNum = Integer.parseInt(commId);
                            int comSkuIdNum = Integer.parseInt(comSkuId);
                            event.setCommodityId(commIdNum);
                            event.setComSkuId(comSkuIdNum);
                            event.setParams(toValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            event.setCommodityId(-1);
                            event.setParams("");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            event.setCommodityId(-1);
                            event.setParams("");
                        }
                        EventBus.getDefault().post(event);
                        break;
                    case 10://微信小程序
                        try {
                            JSONObject jsonObject = new JSONObject(toValue);
                            // If toValue is not JSON, path and userName stay null, but the event
                            // is still posted with the raw params.
                            String mpPath = jsonObject.optString("path");//跳转到微信小程序的某个页面
                            String userName = jsonObject.optString("userName");//微信小程序id
                            event.setWxSmallProgramPath(mpPath);
                            event.setWxSmallProgramUserName(userName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        event.setParams(toValue);
                        EventBus.getDefault().post(event);
                        break;
                    default:
                        // Unlisted types carry only the banner, type and picUrl.
                        EventBus.getDefault().post(event);//其他类型直接发送event
                        break;
                }
                // Both reports run after every click type, including types 2 and 3 when they fell
                // back to closing the page.
                tongJiWemcomeBanner(2);
                tongJiWelcomeBannerClick();
        }
    }

    /**
     * 点击次数统计
     */
    private void tongJiWelcomeBannerClick() {
        // Sends the banner id with a fixed 3. The response and any failure are ignored.
        BannerHttpClient.getParamHttp(context).tongJiWelcomeBannerClick(banner.getId(), 3).enqueue(new Callback<BaseModle>() {
            @Override
            public void onResponse(Call<BaseModle> call, Response<BaseModle> response) {
            }

            @Override
            public void onFailure(Call<BaseModle> call, Throwable t) {

            }
        });
    }

    /**
     * 展示/点击次数统计
     */
    private void tongJiWemcomeBanner(int type) {
        // type is 1 for a display and 2 for a click. The result is ignored either way.
        BannerHttpClient.getDuiaHttp(context).tongJiWelcomeBannerPageNum(banner.getId(), type).enqueue(new Callback<BaseModle>() {
            @Override
            public void onResponse(Call<BaseModle> call, Response<BaseModle> response) {
            }

            @Override
            public void onFailure(Call<BaseModle> call, Throwable t) {

            }
        });
    }

    private void setMsgImgAnimation() {
        // Two animator sets play in sequence on the image: the first with an accelerating
        // interpolator, the second with a bounce.
        final AnimatorSet set1 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.banner_msg_in_anim1);
        set1.setTarget(imageView);
        set1.setInterpolator(new AccelerateInterpolator());

        final AnimatorSet set2 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.banner_msg_in_anim2);
        set2.setTarget(imageView);
        set2.setInterpolator(new BounceInterpolator());


        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting set2 only when set1 ends is what chains them; without it only the first
                // stage plays.
                set2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Only set1 is started here; set2 follows from its end listener.
        set1.start();
    }

    private void initBannerBtnMarginTop(){
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The default stays true when the key is absent.
            immersionBarEnabled = arguments.getBoolean("isEnableImmersionBar", true);
        }

        if (immersionBarEnabled) {
            int statusBarHeight = new StatusBarUtils().getStatusBarHeight(getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
            // Adds to the margin already in the inflated layout. This runs once per onCreateView
            // on freshly inflated params, so the shift is not applied twice.
            layoutParams.topMargin += statusBarHeight;
            skipButton.setLayoutParams(layoutParams);
        }
    }
}
