/*
 * Holds the settings of one share request as a process-wide singleton that the builder fills
 * before show starts ShareActivity. Most fields are package-private, so code in this package can
 * reach them without getters. Calling reset and then getInstance gives a fresh empty instance.
 * getPlatformsList turns ShareSDK's registered platforms into display items, either by filtering a
 * caller-supplied list or by building a default list sorted by sort id. Both paths drop hidden
 * platforms.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.library.share.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SelfModuleShare implements Serializable {

    int launcherResId;
    String platform;
    String title;
    String contentText;
    String shareUrl;
    private String imagePath;
    String imgUrl;
    ViewGroup parent;

    private List<SelfShareItem> platformsList;
    /**
     * Created lazily by getInstance and cleared by reset. SelfShareBuilder's constructors do both,
     * so starting a new builder discards earlier settings.
     */
    static SelfModuleShare instance;
    String[] hiddenPlatforms;

    SelfShareSdkBackListener shareSdkBackListener;
    SelfShareContentCustomizeCallback shareContentCustomizeCallback;
    SelfCallback selfCallback;

    public static SelfModuleShare getInstance() {
        if (instance == null) {
            instance = new SelfModuleShare();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getLauncherResId() {
        return launcherResId;
    }

    public void setLauncherResId(int launcherResId) {
        this.launcherResId = launcherResId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String[] getHiddenPlatforms() {
        return hiddenPlatforms;
    }

    public void setHiddenPlatforms(String[] hiddenPlatforms) {
        this.hiddenPlatforms = hiddenPlatforms;
    }

    public void show(Context context){
        // Despite its name, isEmpty is true when ShareSDK reports at least one platform. With a
        // null or empty list, a toast is shown and no activity starts.
        boolean isEmpty = ShareSDK.getPlatformList() != null && ShareSDK.getPlatformList().length != 0;
        if (!isEmpty){
            ToastUtils.showShort(R.string.duia_share_do_not_support_share);
            return;
        }

        Intent intent = new Intent(context, ShareActivity.class);
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setSharePlatformsList(List<SelfShareItem> platformsList) {
        this.platformsList = platformsList;
    }

    public List<SelfShareItem> getPlatformsList() {
        final String WX_TITLE = "微信";
        final String WX_FAVORITE_TITILE = "微信收藏";
        final String WX_MOMENT_TITILE = "朋友圈";
        final String QQ_TITILE = "QQ";
        final String QZONE_TITILE = "QQ空间";
        final String SINA_TITILE = "新浪微博";
        Platform[] platformList = ShareSDK.getPlatformList();
        // When a caller supplied a list, a new filtered list is returned and the stored list is
        // left unchanged. An item is kept only if ShareSDK registers its platform name and that
        // name is not hidden. Example: with Wechat and QQ registered and QQ hidden, a supplied
        // list of Wechat, QQ and SinaWeibo yields only Wechat.
        if (this.platformsList != null) {
            List<String> tempPlatforms = new ArrayList<>();
            for (int i = 0; platformList != null && i < platformList.length; i++) {
                tempPlatforms.add(platformList[i].getName());
            }
            List<SelfShareItem> temp = new ArrayList<>();
            for (SelfShareItem item : platformsList) {
                String _platName = item.getPlatName();
                if (isHiddenPlatform(_platName)) {    //隐藏平台
                    continue;
                }
                if (tempPlatforms.contains(_platName)) {
                    temp.add(item);
                }
            }
            return temp;
        }

        // Otherwise the default list is built and stored in platformsList. Later calls then take
        // the filtering branch above on that stored list.
        platformsList = new ArrayList<>();
        if (platformList == null) {
            return platformsList;
        }

        // Sorts the returned array in place by ascending sort id, so items appear in that order.
        Arrays.sort(platformList, new PlatformComparetor());
        for (int i = 0, length = platformList.length; i < length; i++) {
            Platform platform = platformList[i];
            String _shareType = platform.getName();

            if (isHiddenPlatform(_shareType)) {     //判断是否是需要隐藏的平台
                continue;
            }

            // Only the six known platforms get an item; any other registered platform is skipped.
            if (_shareType.equals(Wechat.NAME)) {
                platformsList.add(new SelfShareItem(WX_TITLE, SelfPlatform.SELFPLATFORM_WX_ICON, Wechat.NAME, null));
            } else if (_shareType.equals(WechatMoments.NAME)) {
                platformsList.add(new SelfShareItem(WX_MOMENT_TITILE, SelfPlatform.SELFPLATFORM_WXMENT_ICON, WechatMoments.NAME, null));
            } else if (_shareType.equals(QQ.NAME)) {
                platformsList.add(new SelfShareItem(QQ_TITILE, SelfPlatform.SELFPLATFORM_QQ_ICON, QQ.NAME, null));
            } else if (_shareType.equals(QZone.NAME)) {
                platformsList.add(new SelfShareItem(QZONE_TITILE, SelfPlatform.SELFPLATFORM_QZONE_ICON, QZone.NAME, null));
            } else if (_shareType.equals(SinaWeibo.NAME)) {
                platformsList.add(new SelfShareItem(SINA_TITILE, SelfPlatform.SELFPLATFORM_SINAWEIBO_ICON, SinaWeibo.NAME, null));
            } else if (_shareType.equals(WechatFavorite.NAME)) {
                platformsList.add(new SelfShareItem(WX_FAVORITE_TITILE, SelfPlatform.SELFPLATFORM_WXFAVORITE_ICON, WechatFavorite.NAME, null));
            }
        }

        return platformsList;
    }


    public void setShareBaseParentView(ViewGroup parent) {
        this.parent = parent;
    }

    public void setShareContentCustomizeCallback(SelfShareContentCustomizeCallback shareContentCustomizeCallback) {
        this.shareContentCustomizeCallback = shareContentCustomizeCallback;
    }

    public void setShareSdkBackListener(SelfShareSdkBackListener shareSdkBackListener) {
        this.shareSdkBackListener = shareSdkBackListener;
    }

    public void setShareSelfCallBack(SelfCallback selfCallback){
        this.selfCallback = selfCallback;
    }

    /**
     * 排序器（小->大）
     */
    class PlatformComparetor implements Comparator<Platform> {

        @Override
        public int compare(Platform o1, Platform o2) {
            // A null on either side counts as equal to anything.
            if (o1 == null) {
                return 0;
            }

            if (o2 == null) {
                return 0;
            }

            /*
                小->大的顺序排列
             */
            if (o1.getSortId() > o2.getSortId()) {
                //o1>o2
                return 1;
            } else if (o1.getSortId() < o2.getSortId()) {
                //o1<o2
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Matches exact names from hiddenPlatforms. A null array hides nothing, while a null entry in
     * it would throw on equals.
     */
    private boolean isHiddenPlatform(String plat) {
        if (getHiddenPlatforms() == null) {
            return false;
        }

        for (String s : getHiddenPlatforms()) {
            if (s.equals(plat)) {
                return true;
            }
        }
        return false;
    }

}
