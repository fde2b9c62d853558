/*
 * Fluent builder that writes each setting straight into the shared SelfModuleShare singleton. It
 * then either hands the singleton out with build or opens the share screen with show. Each
 * constructor resets the singleton first, so creating a second builder empties the settings the
 * first one wrote. After that, the older builder keeps writing to an instance that getInstance no
 * longer returns.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class SelfShareBuilder implements ISelfShareBuilder {

    SelfModuleShare mSelfModuleShare = null;

    public SelfShareBuilder(){
        SelfModuleShare.reset();
        mSelfModuleShare = SelfModuleShare.getInstance();
    }

    /**
     * Convenience constructor that stores null arguments as null. Other settings, such as hidden
     * platforms, must be added with the build methods before show.
     */
    public SelfShareBuilder(String title, String contentText, String shareUrl, String imgUrl, List<SelfShareItem> platformsList, ViewGroup parent){
        SelfModuleShare.reset();
        mSelfModuleShare = SelfModuleShare.getInstance();
        buildTitle(title);
        buildContentText(contentText);
        buildShareUrl(shareUrl);
        buildShareImageUrl(imgUrl);
        buildSharePlatformsList(platformsList);
        buildShareBaseParentView(parent);
    }



    @Override
    public SelfShareBuilder buildTitle(String title) {
        mSelfModuleShare.setTitle(title);
        return this;
    }

    @Override
    public SelfShareBuilder buildContentText(String contentText) {
        mSelfModuleShare.setContentText(contentText);
        return this;
    }

    @Override
    public SelfShareBuilder buildShareImageUrl(String imgUrl) {
        mSelfModuleShare.setImgUrl(imgUrl);
        return this;
    }

    @Override
    public SelfShareBuilder buildShareImagePath(String imagePath) {
        mSelfModuleShare.setImagePath(imagePath);
        return this;
    }

    @Override
    public SelfShareBuilder buildShareIcLauncherResId(int launcherResId) {
        mSelfModuleShare.setLauncherResId(launcherResId);
        return this;
    }

    @Override
    public SelfShareBuilder buildShareUrl(String shareUrl) {
        mSelfModuleShare.setShareUrl(shareUrl);
        return this;
    }

    @Override
    public SelfShareBuilder buildSharePlatforms(String platform) {
        mSelfModuleShare.setPlatform(platform);
        return this;
    }

    @Override
    public SelfShareBuilder buildHiddenPlatforms(String... platforms) {
        mSelfModuleShare.setHiddenPlatforms(platforms);
        return this;
    }

    @Override
    public SelfShareBuilder buildSharePlatformsList(List<SelfShareItem> platformsList) {
        mSelfModuleShare.setSharePlatformsList(platformsList);
        return this;
    }

    @Override
    public SelfShareBuilder buildShareBaseParentView(ViewGroup parent) {
        mSelfModuleShare.setShareBaseParentView(parent);
        return this;
    }

    @Override
    public SelfShareBuilder buildShareSdkBackListener(SelfShareSdkBackListener shareSdkBackListener) {
        mSelfModuleShare.setShareSdkBackListener(shareSdkBackListener);
        return this;
    }

    @Override
    public SelfModuleShare build() {
        return mSelfModuleShare;
    }

    @Override
    public void show(Context context) {
        // Delegates to SelfModuleShare.show, which starts the activity only if ShareSDK has
        // platforms.
        mSelfModuleShare.show(context);
    }

    @Override
    public SelfShareBuilder buildShareContentCustomizeCallback(SelfShareContentCustomizeCallback shareContentCustomizeCallback) {
        mSelfModuleShare.setShareContentCustomizeCallback(shareContentCustomizeCallback);
        return this;
    }

    @Override
    public SelfShareBuilder buildShareSelfCallBack(SelfCallback selfCallback) {
        mSelfModuleShare.setShareSelfCallBack(selfCallback);
        return this;
    }
}
