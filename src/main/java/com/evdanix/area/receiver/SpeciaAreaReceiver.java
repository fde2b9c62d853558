/*
 * Turns three broadcast actions into navigation or sharing, and ignores any other action. For a
 * question-bank paper, it builds a parameter map from the serialized paper bean and opens the
 * answer page. For a course, it starts video playback with the course id, title and current SKU
 * id. For a picture path, it opens a one-key share sheet that sends the picture alone to QQ and
 * QZone.
 */
package com.evdanix.area.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.qbank_transfer.QbankConstants;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.videotransfer.VideoTransferHelper;

import java.util.HashMap;

public class SpeciaAreaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // Precondition: the intent must carry this extra as this bean type, since its getters are
        // called without a null check.
        if ("com.evdanix.specialarea.intent_qbank".equals(action)) {
            SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean as = (SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean) intent.getSerializableExtra("special_area_extra_qbank");

            // Only source, state, id and paperName come from the paper; every other key gets a
            // fixed -1, empty string or null because a standalone special-area paper has no class,
            // exam or mock context.
            HashMap<String, Object> map = new HashMap<>();
            map.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MNKS());
            map.put("state", as.getPagerState());
            map.put("id", as.getPaperNumber());
            map.put("userPaperId", "");
            map.put("examId", -1);
            map.put("mockType", -1);
            map.put("classId", -1);
            map.put("classInfo", null);
            map.put("classifyId", null);
            map.put("examGameEndTime", -1);
            map.put("paperName", as.getParamD());
            map.put("workClass", -1);
            QbankTransferHelper.toAnswerPage(map);
        } else if ("com.evdanix.specialarea.intent_video".equals(action)) {
            SpecialVideoAndQuestionBean.AppCourseDtosBean appcou = (SpecialVideoAndQuestionBean.AppCourseDtosBean) intent.getSerializableExtra("special_area_extra_video");
            // Arguments are positional: the course id is fourth and the title is last, and the SKU
            // id is read from the application context rather than the receiver's context and
            // narrowed to int.
            VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, appcou.getId(), 0, (int) SkuInfoHelper.getSkuId(ApplicationHelper.Companion.getMAppContext()), 1, appcou.getTitle());

        } else if ("com.evdanix.specialarea.intent_share_picture".equals(action)) {
            // Declared final so the anonymous share callback below can still read it when the user
            // picks a platform later.
            final String picturePath = intent.getStringExtra("special_area_extra_share_picture_path");
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setImagePath(picturePath);
            // For QQ and QZone the text, title and title URL are cleared and the image path is set
            // again so only the picture is posted; other platforms keep the default parameters.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if (platform.getName().equalsIgnoreCase(QQ.NAME)) {//QQ纯分享图片
                        paramsToShare.setText(null);
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                        paramsToShare.setImagePath(picturePath);
                    } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {//QQ空间纯分享图片
                        paramsToShare.setText(null);
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                        paramsToShare.setImagePath(picturePath);
                    }
                }
            });
            // Uses the context handed to onReceive to display the share UI.
            oks.show(context);

        }
    }

}
