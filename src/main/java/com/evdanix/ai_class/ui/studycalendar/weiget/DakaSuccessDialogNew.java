/*
 * Shows the dialog that follows a successful check-in, with the streak count, an activity text and
 * a center image, and lets the user close it or share a generated check-in card to WeChat Moments.
 * newInstance fills the fields, then onViewCreated finds the views and fills them from those
 * fields. The share button first asks the server for share text through getShareMsg. On success or
 * failure it continues to shareWeixin, which passes empty text when the request fails. shareWeixin
 * checks that the dialog is still attached, that the network is up and that WeChat is installed,
 * then has PunchCardGenerator build the card image, checks storage permission and opens
 * OnekeyShare with the image path.
 */
package com.evdanix.ai_class.ui.studycalendar.weiget;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui.studycalendar.other.PunchCardGenerator;
import com.evdanix.ai_class.ui.studycalendar.other.ShareCallback;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.LogUtils;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

import unnamed.AiClassApiService;

/**
 * 打卡成功 弹窗 分享微信
 */

public class DakaSuccessDialogNew extends BaseDialogHelper{

    /**
     * Stays 1 unless newInstance sets it; it is used for the streak label, the share content
     * request and the generated card.
     */
    private int punchDays=1;//打卡天数
    private String shareButtonText;
    private String activityText;
    private String imageUrl;//中间图片链接
    //图标
    private SimpleDraweeView centerImageView;
    //控件
    private TextView shareButton;
    private TextView punchCardNumView;
    private TextView activityTextView;
    private ImageView closeImage;



    /**
     * Values are copied straight into fields, so they must be set before the view is created,
     * because initProcess reads them at that point.
     */
    public static DakaSuccessDialogNew newInstance(int mPunchDays, int monthNum, String mShareButtonText, String mActivityText, String mImageUrl) {
        DakaSuccessDialogNew dialog=new DakaSuccessDialogNew();
        dialog.punchDays=mPunchDays;
        dialog.shareButtonText=mShareButtonText;
        dialog.activityText=mActivityText;
        dialog.imageUrl=mImageUrl;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned for the base dialog to place
        // rather than added to container here.
        return inflater.inflate(R.layout.ai_punch_card_share_layout2, container,false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // initView must run before initProcess, because initProcess writes to and binds clicks on
        // the views that initView looks up.
        super.onViewCreated(rootView, savedInstanceState);
        //查找控件
        initView(rootView);
        //设置控件事件
        initProcess();
    }

    private void initView(View rootView) {
        shareButton = (TextView)rootView.findViewById(R.id.bt_daka_share);
        punchCardNumView = (TextView)rootView.findViewById(R.id.tv_punch_card_num);
        centerImageView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_center_img);
        activityTextView = (TextView)rootView.findViewById(R.id.tv_activity_str);
        closeImage = (ImageView)rootView.findViewById(R.id.iv_close);
    }

    private void initProcess() {
        activityTextView.setText(activityText);
        shareButton.setText(shareButtonText);
        punchCardNumView.setText("已连续打卡"+punchDays+"天");
        // If imageUrl passes checkString, the image is downloaded through Fresco first: on success
        // the view is given the same URL, on failure the bundled drawable is shown instead;
        // otherwise the drawable is shown directly.
        if(ToolUtils.checkString(imageUrl)){
            FrescoImageUtils.downImage(Uri.parse(PicUrlHelper.getPicUrl(imageUrl)), new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // post queues the view update on the view's own thread, whichever thread the
                    // subscriber callback arrives on.
                    centerImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The downloaded bitmap is not set on the view; the view is given the
                            // same resolved URL to load itself.
                            FrescoImageUtils.setImageUri(centerImageView, PicUrlHelper.getPicUrl(imageUrl));
                        }
                    });
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    centerImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            FrescoImageUtils.setImageUri(centerImageView, R.drawable.ai_v4_5_7_daka_img);

                        }
                    });
                }
            });
        }else{
            centerImageView.post(new Runnable() {
                @Override
                public void run() {
                    FrescoImageUtils.setImageUri(centerImageView, R.drawable.ai_v4_5_7_daka_img);

                }
            });
        }
        // Both views share one listener, which tells them apart by view id.
        BindingClickHelper.clicks(shareButton,clickListener);
        BindingClickHelper.clicks(closeImage,clickListener);
    }

    private  BaseListeners.ClickCallback clickListener=new BaseListeners.ClickCallback() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.iv_close){
                //关闭
                dismiss();
            }else if(v.getId()==R.id.bt_daka_share){
                //打卡分享
                getShareMsg(punchDays, new MVPModelCallbacks<DakaShareMsgEntity.DakaShareContentEntity>() {
                    @Override
                    public void onSuccess(DakaShareMsgEntity.DakaShareContentEntity data) {
                        // Clears any toast still showing before the share flow starts.
                        SingleToastHelper.cancel();
                        shareWeixin(data.getShareImgDoc());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        SingleToastHelper.cancel();
                        // A server exception does not stop sharing; the card is built with empty
                        // share text instead.
                        shareWeixin("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        SingleToastHelper.cancel();
                        shareWeixin("");
                    }
                });
            }

        }
    };

    /**
     * 打卡分享
     * @param imageDoc
     */
    private void shareWeixin(String imageDoc) {
        // The dialog may have been closed while the share content was requested: nothing is shared.
        if (!isAdded()) {
            return;
        }
        // Without a connection the user only gets a toast and nothing is generated.
        if (!NetWorkUtils.hasNetWorkConection(getContext())) {
            SingleToastHelper.showShort(getString(R.string.ai_str_duia_d_net_error_tip));
            return;
        }
        // The API object is created with the app's WeChat id only to ask whether the WeChat client
        // is installed.
        IWXAPI api= WXAPIFactory.createWXAPI(AppHelper.context(), AiClassFrameHelper.getInstance().getWxOpenID());
        boolean installWX = api.isWXAppInstalled();
        if (installWX){
            // The card is built from the streak count and the server text, and onSuccess receives
            // the file path of the finished image.
            new PunchCardGenerator(getActivity(), punchDays,imageDoc, new ShareCallback() {
                @Override
                public void onSuccess(String imagePath) {
                    SingleToastHelper.cancel();
                    // The dialog may have been closed while the card was being built, so a
                    // detached dialog stops here.
                    if (!isAdded()) {
                        return;
                    }
                    // Both storage permissions are requested; the share opens only in success(),
                    // and fail() shows a toast.
                    PermissionHelper.CheckStoragePermission(getContext(), new PermissionHelper.PermissionCallback() {
                        @Override
                        public void success() {
                            final  OnekeyShare oks = new  OnekeyShare();
                            //设置分享的内容
                            oks.setImagePath(imagePath);
                            // Setting a platform sends the image straight to WeChat Moments
                            // instead of showing a platform list.
                            oks.setPlatform(WechatMoments.NAME);
                            //完成任务
                            ReuseCoreApi.completeTasks((int)UserInfoHelper.getUserId(),4,-1);
                            //回调信息,可以在这里获取详细的分享列表信息
                            oks.setCallback(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                    LogUtils.e("ShareSDK---onComplete");
                                    //友盟事件
                                    UmengEvents.tjDakaShareCountUmg();
                                }
                                @Override
                                public void onError(Platform arg0, int arg1, Throwable arg2) {
                                    LogUtils.e("ShareSDK---onError");
                                }
                                @Override
                                public void onCancel(Platform arg0, int arg1) {
                                    LogUtils.e("ShareSDK---onCancel");
                                }
                            });
                            // Shown with the application context rather than the activity.
                            oks.show(AppHelper.context());
                        }

                        @Override
                        public void fail(List<String> missPermissionsName) {
                            SingleToastHelper.showCenterMessage("权限获取失败");
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                @Override
                public void onError() {

                }
            });

        }else{
            // Nothing is generated when WeChat is missing; only this message appears.
            SingleToastHelper.showCenterMessage("安装微信客户端方可分享，抱歉");
        }
    }

    /**
     * 获取打卡分享内容
     */
    public static void getShareMsg(int punchDays, MVPModelCallbacks<DakaShareMsgEntity.DakaShareContentEntity> callback){
        AiClassApiService iRepairSelectTeaApi = ServiceGenerator.getService(AiClassApiService.class);
        // RxSchedulers.compose is applied before subscribing, so the request runs under the
        // project's shared scheduler setup.
        iRepairSelectTeaApi.getPunchCardShareContent(punchDays).compose(RxSchedulers.compose()).subscribe(new BaseObserver<DakaShareMsgEntity.DakaShareContentEntity>() {
            @Override
            protected void onSuccess(DakaShareMsgEntity.DakaShareContentEntity data) {
                handleSuccess(data);
            }
            protected void handleSuccess(DakaShareMsgEntity.DakaShareContentEntity dakaShareContentEntity) {
                callback.onSuccess(dakaShareContentEntity);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                // The base observer's handling runs first, then the caller is told, so the dialog
                // still goes on to share after the failure.
                super.onException(baseModel);
                callback.onException(baseModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

        });
    }


}
