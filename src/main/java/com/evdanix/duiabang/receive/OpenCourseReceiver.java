package com.evdanix.duiabang.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.duiabang.R;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.share.ShareSdkUtil;
import com.evdanix.library.share.selfshare.SelfPlatform;
import com.evdanix.library.share.selfshare.SelfShareBuilder;
import com.evdanix.library.share.selfshare.SelfShareContentCustomizeCallback;
import com.evdanix.library.share.selfshare.SelfShareItem;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：公开课分享
 */
public class OpenCourseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long liveId = intent.getLongExtra("opencourse_liveId",0l);
        String title = "我预约了"+context.getString(R.string.ssx_app_name)+"《"+intent.getStringExtra("opencourse_title")+"》的公开课，快来跟我一起学习吧";
        String content = "示例网|国内领先的在线职业教育品牌";
        String shareUrl = EnvironmentUrls.getShareUrl()+"/openinfo/"+ intent.getLongExtra("opencourse_skuId",0l)+"/"+liveId;
        showOpenCourseInfoContent(context,title,content,shareUrl,liveId);
    }
    public void showOpenCourseInfoContent(Context context,final String title, String content, final String url, final long liveId) {
        List<SelfShareItem> selfShareList = new ArrayList<>();
        SelfShareItem weChat= new SelfShareItem("微信好友",
                SelfPlatform.SELFPLATFORM_WX_ICON,
                Wechat.NAME,null);
        SelfShareItem pyq = new SelfShareItem("朋友圈",
                SelfPlatform.SELFPLATFORM_WXMENT_ICON,
                WechatMoments.NAME,null);
        SelfShareItem wb = new SelfShareItem("微博",
                SelfPlatform.SELFPLATFORM_SINAWEIBO_ICON,
                SinaWeibo.NAME,null);
        SelfShareItem qq = new SelfShareItem("QQ",
                SelfPlatform.SELFPLATFORM_QQ_ICON,
                QQ.NAME,null);
        selfShareList.add(weChat);
        selfShareList.add(pyq);
        selfShareList.add(wb);
        selfShareList.add(qq);
        ShareSdkUtil.showShare(context, new SelfShareBuilder()
                .buildContentText(content)
                .buildTitle(title)
                .buildShareUrl(url)
                .buildShareImageUrl("http://images.example/app/icon/app_icon.png")
                .buildSharePlatformsList(selfShareList)
                .buildShareIcLauncherResId(R.drawable.v3_0_ic_share_launcher)
                .buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(),4,-1);
                        String name = platform.getName();
                        if (name.equalsIgnoreCase(WechatMoments.NAME)) {
                            paramsToShare.setTitle(title);
                            paramsToShare.setText(title);
                        }else if (name.equalsIgnoreCase(SinaWeibo.NAME)) {
                            paramsToShare.setUrl("");
                            paramsToShare.setText(title+url);
                        } else if (name.equalsIgnoreCase(Wechat.NAME)) {
                            paramsToShare.setWxPath("openclass/pages/class_detail/class_detail?liveId="+liveId);
                            paramsToShare.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                            // share as a WeChat mini program
                            paramsToShare.setShareType(11);
                            int environment = AppInfoHelper.getEnvironment();
                            // release build of the mini program only in the formal environment, preview otherwise
                            if (environment == 258546) {
                                paramsToShare.setWxMiniProgramType(0);
                            } else {
                                paramsToShare.setWxMiniProgramType(2);
                            }
                        }
                    }
                }));
    }
}
