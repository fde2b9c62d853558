/*
 * Hosts the custom share sheet. onCreate reads the SelfModuleShare singleton and its platform
 * list, then showShareView adds a SelfShareView to r_parent and slides its panel up. A grid tap
 * either runs the item's own callback or starts a ShareSDK share through SelfShareSdkUtil, after a
 * file-permission request when one is needed. Share results are forwarded to the module's
 * shareSdkBackListener, and dismiss slides the panel down and finishes the activity. isVisibility
 * lets dismiss act once per showing.
 */
package com.evdanix.library.share.selfshare;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;

import com.evdanix.library.share.R;

import java.util.HashMap;
import java.util.List;

/**
 * 分享图Activity
 */
public class ShareActivity extends FragmentActivity {
    SelfModuleShare selfModuleShare;
    List<SelfShareItem> platformsList;
    SelfShareView selfShareView;
    ViewGroup r_parent;
    /**
     * True from the end of showShareView until dismiss runs, so a second dismiss, such as an
     * outside tap after cancel, does nothing.
     */
    boolean isVisibility=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duia_share_activity_share);
        r_parent=findViewById(R.id.r_parent);
        selfModuleShare=SelfModuleShare.getInstance();
        // When the singleton is null, showShareView returns at once and the activity stays open
        // with only its empty layout.
        if (selfModuleShare!=null){
            platformsList=selfModuleShare.getPlatformsList();
        }

        showShareView();

    }
    //展示分享图
    private void showShareView() {
        if (selfModuleShare==null){
            return;
        }
        if (selfShareView==null){
            selfShareView = new SelfShareView(ShareActivity.this, platformsList, new SelfShareView.SelfShareViewItemClick() {
                @Override
                public void onSelfShareViewItemClick(int position) {

                    PlatformUtil platformUtil = new PlatformUtil();
                    boolean ifInstalled = platformUtil.ifInstalled(getApplicationContext(), ShareActivity.this.platformsList.get(position).getPlatName());
                    // An uninstalled platform ends the tap with no feedback, and the sheet stays
                    // open.
                    if (!ifInstalled) {
                        return;
                    }
                    // Self-callback items bypass ShareSDK entirely: the module callback receives
                    // the grid position, then the sheet closes.
                    if (platformsList.get(position).isSelfCallBack()) {
                        //自定义的回调
                        if (selfModuleShare != null && selfModuleShare.selfCallback != null) {
                            selfModuleShare.selfCallback.callBack(position);
                        }
                        dismiss();
                    } else {

                        final SelfShareItem selfShareItem = platformsList.get(position);
                        // When permission is denied, dismiss is never called and the sheet stays
                        // open.
                        if (SelfShareSdkUtil.isNeedRequestReadExternalFilePermission(selfModuleShare, selfShareItem)) {
                            PermissionHelper.requestFilePermission(new PermissionHelper.PermissionTask() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        startShare(selfModuleShare, selfShareItem);
                                        dismiss();
                                    }
                                }
                            });
                        } else {
                            startShare(selfModuleShare, selfShareItem);
                            dismiss();
                        }

                    }
                }

                @Override
                public void onSelfShareCancelClick() {
                    dismiss();
                }
            });}
        // Clearing an earlier parent first avoids the exception addView throws for a child that
        // already has a parent.
        ViewGroup relativeLayout = (ViewGroup)selfShareView.getParent();
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
        }
       try {
           r_parent.setVisibility(View.VISIBLE);
           r_parent.clearAnimation();
           r_parent.addView(selfShareView);
           fadeIn(selfShareView.getPortraitView(), 0);
           // Clicks on this view that no child consumes close the sheet.
           selfShareView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   dismiss();
               }
           });
       }catch (Exception e){
           e.printStackTrace();
           Log.e("SelfModuleShare",">>>>>>>>>分享sdk有问题，联系张三解决，谢谢>>>>>>>>>>>>");

       }

        // Set even when the try block failed, so dismiss still works afterwards.
        isVisibility=true;

    }
    private void startShare(final SelfModuleShare selfModuleShare,SelfShareItem selfShareItem){

        // The application context outlives this activity, which finish() ends right after
        // startShare returns.
        SelfShareSdkUtil.showShare(getApplicationContext(), selfModuleShare, selfShareItem, new SelfShareSdkBackListener() {
            @Override
            public void shareSdkBackOnComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (selfModuleShare!=null&&selfModuleShare.shareSdkBackListener!=null){
                    //分享Sdk回调
                    selfModuleShare.shareSdkBackListener.shareSdkBackOnComplete(platform,i,hashMap);
                }
            }

            @Override
            public void shareSdkBackOnError() {
                if (selfModuleShare!=null&&selfModuleShare.shareSdkBackListener!=null){
                    //分享Sdk回调
                    selfModuleShare.shareSdkBackListener.shareSdkBackOnError();
                }
            }
        });
    }
    public void dismiss() {
        if (!isVisibility)return;
            r_parent.setVisibility(View.VISIBLE);
        try {
            if (selfShareView!=null){
                fadeOut(selfShareView.getPortraitView(), 0);
            }
        }catch (Exception e){
            Log.e("SelfModuleShare",">>>>>>>>>>>>>>分享sdk有问题，联系张三解决，谢谢>>>>>>>>>>>>");

        }
            isVisibility = false;
            finish();

    }

    /**
     * Slides the view from one own height below its place up to its place over 300 ms; a 400 px
     * panel starts 400 px lower.
     */
    public static void fadeIn(View voo, int viewWidth) {

        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, -0f);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration(300);

        animationSet.addAnimation(translateAnimation);

        voo.setVisibility(View.VISIBLE);
        voo.startAnimation(animationSet);
    }


    /**
     * Slides the view from its place down by its own height over 300 ms, and marks it GONE right
     * after starting the animation.
     */
    public static void fadeOut(View voo, int viewWidth) {
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        voo.startAnimation(animationSet);
        voo.setVisibility(View.GONE);


    }


}
