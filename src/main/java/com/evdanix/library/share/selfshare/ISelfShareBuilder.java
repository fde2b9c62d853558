/*
 * Each build method sets one part of the panel's content and returns the SelfShareBuilder, so
 * calls can be chained. build() turns the collected parts into a SelfModuleShare, and
 * show(context) displays the panel. Besides title, text, link and the image sources (url, file
 * path or icon resource), a builder picks platforms to show or hide, a custom item list and a
 * parent view. It also takes callbacks for share results, for changing content per platform, and
 * for items that do their own work.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds the content of the share panel (SelfModuleShare) step by step.
 */
public interface ISelfShareBuilder {
    SelfShareBuilder buildTitle(String title);

    SelfShareBuilder buildContentText(String contentText);

    SelfShareBuilder buildShareImageUrl(String imgUrl);

    SelfShareBuilder buildShareImagePath(String imagePath);

    SelfShareBuilder buildShareIcLauncherResId(int launcherResId);

    SelfShareBuilder buildShareUrl(String shareUrl);

    SelfShareBuilder buildSharePlatforms(String platform);

    SelfShareBuilder buildHiddenPlatforms(String... platforms);

    SelfShareBuilder buildSharePlatformsList(List<SelfShareItem> platformsList);

    SelfShareBuilder buildShareBaseParentView(ViewGroup parent);

    SelfShareBuilder buildShareSdkBackListener(SelfShareSdkBackListener shareSdkBackListener);

    SelfModuleShare build();

    void show(Context context);

    SelfShareBuilder buildShareContentCustomizeCallback(SelfShareContentCustomizeCallback shareContentCustomizeCallback);

    SelfShareBuilder buildShareSelfCallBack(SelfCallback selfCallback);
}
