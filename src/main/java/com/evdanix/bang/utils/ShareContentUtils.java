/*
 * Builds the app's share sheet for four platforms (WeChat friends, WeChat Moments, Weibo, QQ) and
 * opens it through ShareSdkUtil.showShare. When shareType is 6 the sheet opens at once with the
 * caller's text, image and url. For any other type the method first asks
 * OpenClassHelper.getShareContent for server-side share content, reporting loading and the
 * subscription to the ShareView callback. It then opens the sheet with the server's links, or with
 * the caller's values on a null result, an error or an exception. Every customize callback calls
 * ReuseCoreApi.completeTasks before each platform share goes out.
 */
package com.evdanix.bang.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.bang.R;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.share.ShareSdkUtil;
import com.evdanix.library.share.selfshare.SelfPlatform;
import com.evdanix.library.share.selfshare.SelfShareBuilder;
import com.evdanix.library.share.selfshare.SelfShareContentCustomizeCallback;
import com.evdanix.library.share.selfshare.SelfShareItem;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.utils.ToolUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.OpenClassHelper;
import unnamed.ShareContentEntity2;
import unnamed.ShareView;

public class ShareContentUtils {

    /**
     * Label shown for the WeChat friends entry; the other three constants are the labels for the
     * Moments, Weibo and QQ entries.
     */
    public static final String WEIXIN = "微信好友";

    public static final String WEIXINQUAN = "朋友圈";

    public static final String WEIBO = "微博";

    public static final String QQS = "QQ";


    /**
     * Entry point; shareText, imgUrl and url are the caller's defaults, and shareType selects the
     * direct path (6) or a server lookup (anything else), whose progress and subscription are
     * reported to callBack.
     */
    public static void showWebShareContent(final Context context, final String shareText,
                                           final String imgUrl, final String url, int shareType, ShareView callBack) {
        // One platform list, in this order, is built per call and reused by every showShare call
        // below, so all paths offer the same four entries.
        List<SelfShareItem> list = new ArrayList<>();
        list.add(new SelfShareItem(WEIXIN, SelfPlatform.SELFPLATFORM_WX_ICON, Wechat.NAME, null));
        list.add(new SelfShareItem(WEIXINQUAN, SelfPlatform.SELFPLATFORM_WXMENT_ICON, WechatMoments.NAME, null));
        list.add(new SelfShareItem(WEIBO, SelfPlatform.SELFPLATFORM_SINAWEIBO_ICON, SinaWeibo.NAME, null));
        list.add(new SelfShareItem(QQS, SelfPlatform.SELFPLATFORM_QQ_ICON, QQ.NAME, null));

        // Type 6 skips the network and never touches callBack.
        if (shareType == 6) {
            ShareSdkUtil.showShare(context, new SelfShareBuilder()
                    .buildContentText(shareText)
                    .buildTitle(context.getString(R.string.bang_app_name))
                    .buildShareUrl(url)
                    .buildShareImageUrl(imgUrl)
                    .buildSharePlatformsList(list)
                    .buildShareIcLauncherResId(R.mipmap.ic_launcher)
                    .buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                            // Runs for whichever platform the user picks, before its parameters
                            // are adjusted, with the fixed arguments 4 and -1.
                            ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                            // Moments gets shareText as both title and text instead of the app
                            // name title.
                            if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                paramsToShare.setTitle(shareText);
                                paramsToShare.setText(shareText);
                            } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                paramsToShare.setUrl("");
                                paramsToShare.setText(shareText + url);
                            }
                        }
                    }));

        } else {
            callBack.showShareLoading();
            // The observer's four overrides all return early when callBack is null, so no sheet
            // opens in that case.
            OpenClassHelper.getShareContent(shareType, new BaseObserver<ShareContentEntity2>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // super is called first so BaseObserver's own subscribe handling still happens
                    // before the disposable is handed out.
                    super.onSubscribe(d);
                    if (callBack == null) {
                        d.dispose();
                        return;
                    }
                    // Passing the Disposable lets the caller cancel the request, for example when
                    // its screen goes away.
                    callBack.onShareSubscribe(d);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (callBack == null) {
                        return;
                    }
                    // On a failed request the loading state is cleared and the sheet falls back to
                    // the caller's text, image and url.
                    callBack.hideShareLoading();
                    ShareSdkUtil.showShare(context, new SelfShareBuilder()
                            .buildContentText(shareText)
                            .buildTitle(context.getString(R.string.bang_app_name))
                            .buildShareUrl(url)
                            .buildShareImageUrl(imgUrl)
                            .buildSharePlatformsList(list)
                            .buildShareIcLauncherResId(R.drawable.lt_kjb_ic_launcher)
                            .buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                    ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                                    // Only Moments is customized here, so Weibo receives the
                                    // builder's default url and text, unlike the type 6 and
                                    // success paths.
                                    if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                        paramsToShare.setTitle(shareText);
                                        paramsToShare.setText(shareText);
                                    }

                                }
                            }));
                }

                @Override
                protected void onException(BaseModel baseModel) {
                    // Reached when the request completes but BaseObserver treats the BaseModel as
                    // a failure; the handling matches onError.
                    super.onException(baseModel);
                    if (callBack == null) {
                        return;
                    }
                    callBack.hideShareLoading();
                    ShareSdkUtil.showShare(context, new SelfShareBuilder()
                            .buildContentText(shareText)
                            .buildTitle(context.getString(R.string.bang_app_name))
                            .buildShareUrl(url)
                            .buildShareImageUrl(imgUrl)
                            .buildSharePlatformsList(list)
                            .buildShareIcLauncherResId(R.drawable.lt_kjb_ic_launcher)
                            .buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                    ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                                    if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                        paramsToShare.setTitle(shareText);
                                        paramsToShare.setText(shareText);
                                    }

                                }
                            }));
                }

                @Override
                protected void onSuccess(ShareContentEntity2 shareContentEntity) {
                    if (callBack == null) {
                        return;
                    }
                    // Loading is hidden before the result is checked, so it clears on both the
                    // null and non-null branches.
                    callBack.hideShareLoading();
                    if (shareContentEntity != null) {
                        // This branch only runs when shareType is not 6, so the url is replaced by
                        // getTxLink() exactly when getUserOriLink() returns 0, and any other value
                        // keeps the caller's url.
                        String shareUrl = url;
                        if (shareContentEntity.getUserOriLink() != 0 || shareType == 6) {
                        } else {
                            shareUrl = shareContentEntity.getTxLink();
                        }
                        String sUrl = shareContentEntity.getTxUrl();
                        // If getTxUrl() fails ToolUtils.checkString, the caller's image is used.
                        if (!ToolUtils.checkString(sUrl)) {
                            sUrl = imgUrl;
                        }
                        // Captured as final because the anonymous callback below reads it when the
                        // user picks Weibo.
                        final String content = shareContentEntity.getWeiboContent();

                        String weiboLink = shareUrl;
                        // Weibo uses the server's dedicated link when ToolUtils.checkString
                        // accepts it, and otherwise the share url chosen above.
                        if (ToolUtils.checkString(shareContentEntity.getWeiboLink())) {
                            weiboLink = shareContentEntity.getWeiboLink();
                        }
                        final String weiboUrl = weiboLink;

                        ShareSdkUtil.showShare(context, new SelfShareBuilder()
                                .buildContentText(shareText)
                                .buildTitle(context.getString(R.string.bang_app_name))
                                .buildShareUrl(shareUrl)
                                .buildShareImageUrl(sUrl)
                                .buildShareIcLauncherResId(R.drawable.lt_kjb_ic_launcher)
                                .buildSharePlatformsList(list)
                                .buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                        ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                            paramsToShare.setTitle(shareText);
                                            paramsToShare.setText(shareText);
                                        } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                            paramsToShare.setUrl("");
                                            paramsToShare.setText(content + weiboUrl);
                                        }
                                    }
                                }));

                    } else {
                        // A null entity is treated like a failure: same caller defaults and
                        // Moments-only customization as onError.
                        ShareSdkUtil.showShare(context, new SelfShareBuilder()
                                .buildContentText(shareText)
                                .buildTitle(context.getString(R.string.bang_app_name))
                                .buildShareUrl(url)
                                .buildShareImageUrl(imgUrl)
                                .buildSharePlatformsList(list)
                                .buildShareIcLauncherResId(R.drawable.lt_kjb_ic_launcher)
                                .buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                        ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                            paramsToShare.setTitle(shareText);
                                            paramsToShare.setText(shareText);
                                        }

                                    }
                                }));
                    }
                }
            });
        }


    }
}
