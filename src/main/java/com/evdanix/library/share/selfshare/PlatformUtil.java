/*
 * Checks whether the client app behind a chosen share platform is installed, grouping the ShareSDK
 * platform names by the app that serves them.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.library.share.PlatformInstall;
import com.evdanix.tool_core.helper.SingleToastHelper;

/**
 * description：判断平台是否安装
 */
public class PlatformUtil {

    /**
     * Returns false and shows a centered toast when the needed client is missing. Names outside
     * the Wechat, QQ and Sina Weibo groups always return true. pat must not be null, since equals
     * is called on it.
     */
    public boolean ifInstalled(Context context, String pat) {
        if (pat.equals(Wechat.NAME) || pat.equals(WechatFavorite.NAME) || pat.equals(WechatMoments.NAME)) {
            if (!PlatformInstall.isWeixinAvilible(context)) {
                SingleToastHelper.showCenterMessage("微信未安装，请先安装微信客户端");
                return false;
            }
        } else if (pat.equals(QQ.NAME) || pat.equals(QZone.NAME)) {
            if (!PlatformInstall.isQQClientAvailable(context)) {
                SingleToastHelper.showCenterMessage("QQ未安装，请先安装QQ客户端");
                return false;
            }
        } else if (pat.equals(SinaWeibo.NAME) ) {
            if (!PlatformInstall.isSinaClientAvailable(context)){
                SingleToastHelper.showCenterMessage("新浪微博未安装，请先安装新浪微博客户端");
                return false;
            }
        }
        return true;
    }
}
