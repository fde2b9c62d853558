/*
 * Turns question-bank broadcasts into share dialogs, login, customer-service chats and forum topic
 * pages. An action is handled only when it equals the app's package name followed by the
 * question-bank suffix. Its extras carry an integer action type that selects the branch. The share
 * types open the share sheet on the activity that AppManager reports as current. Type 3 maps a
 * consult position string to one of three chat entry numbers, and the QBANK_LIAOYILIAO type opens
 * a forum topic.
 */
package com.evdanix.bang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.bang.R;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.KefuTalkConstans;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bangcore.base.AppManager;
import com.evdanix.library.duia_utils.DuiaToastUtil;
import com.evdanix.library.share.ShareSdkUtil;
import com.evdanix.qbank_transfer.QbankConstants;

public class QbankReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the built string, so a null action or any other action is simply
        // ignored.
        if ((AppUtils.getPackageName() + QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION()).equals(action)) {

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing key reads as 0. The literal types 1 to 4 are tested before the two
                // constant-valued types, so if a constant shares one of those values, the earlier
                // branch wins.
                int actionType = extras.getInt(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_TYPE_KEY());
                if (actionType == 1) {
                    String title = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_TITLE());
                    String check = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_CONTENT());
                    String shareUrl = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_LINK());
                    String checkwebo = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_WEIBO_LINK());
                    String linkWebo = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_WEIBO_CONTENT());
                    String shareImg = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_IMG());
                    // TextUtils.isEmpty treats null and empty the same way, so a missing image URL
                    // falls back to the bundled share icon drawable.
                    if (TextUtils.isEmpty(shareImg)) {
                        ShareSdkUtil.showShare(AppManager.getAppManager().currentActivity(),title,check,shareUrl, R.drawable.bang_share_icon);
                    } else {
                        ShareSdkUtil.showShare(AppManager.getAppManager().currentActivity(),title,check,shareUrl,shareImg);
                    }

                } else if (actionType == 2) {
                    // Type 2 builds the same share as type 1, from the same keys.
                    String title = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_TITLE());
                    String check = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_CONTENT());
                    String shareUrl = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_LINK());
                    String checkwebo = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_WEIBO_LINK());
                    String linkWebo = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_WEIBO_CONTENT());
                    String shareImg = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_IMG());
                    if (TextUtils.isEmpty(shareImg)) {
                        ShareSdkUtil.showShare(AppManager.getAppManager().currentActivity(),title,check,shareUrl, R.drawable.bang_share_icon);
                    } else {
                        ShareSdkUtil.showShare(AppManager.getAppManager().currentActivity(),title,check,shareUrl,shareImg);
                    }
                } else if (actionType == 4) {//登录
                    // Empty strings rather than nulls are passed here, unlike the login call in
                    // CourseReceiver.
                    AppJumpUtils.startDuiaLoginActivity(context,"","",null);

                } else if (actionType == 3) {
                    // The empty-string default keeps the equals chains below from throwing when
                    // the key is absent or null. A position that matches no chain opens no chat.
                    String worthId = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_CONSULT_POSITION(), "");
                    // All six report positions open the report entry number and are tagged
                    // "c_report", whichever of them arrived.
                    if (worthId.equals("c_report")||worthId.equals("c_tkbgzxzj_tikuconsult")||worthId.equals("c_tkbgzxzx_tikuconsult")||worthId.equals("c_tkbgzxzt_tikuconsult")||worthId.equals("c_tkbgzxmn_tikuconsult")||worthId.equals("c_tkbgzxkd_tikuconsult")) {

                        AppJumpUtils.startXiaoNeng(context, true,KefuTalkConstans.getQBankBaoGaoEntNumber(),"c_report");

                    } else if (worthId.equals("r_tiku")||worthId.equals("r_ztmkzczx_tikuregister") ||worthId.equals("r_ztmkzczt_tikuregister")||worthId.equals("r_ztmkzcmn_tikuregister")||worthId.equals("r_ztmkzckd_tikuregister")||worthId.equals("r_ztmkzczj_tikuregister")||worthId.equals("c_guide_login")) {

                        // Six registration positions, plus c_guide_login, share the login entry
                        // number and are tagged "c_guide_login".
                        AppJumpUtils.startXiaoNeng(context, true, KefuTalkConstans.getQBankLoginEntNumber(),"c_guide_login");


                    } else if (worthId.equals("c_guide_vip")) {
                        // Only the exact c_guide_vip position reaches the VIP entry number.
                        AppJumpUtils.startXiaoNeng(context, true, KefuTalkConstans.getQBankVipEntNumber(),"c_guide_vip");

                    }

                } else if (actionType==QbankConstants.QbankActionConstants.INSTANCE.getQBANK_LIAOYILIAO()){
                    int topicId = extras.getInt(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_LIAO_TOPIC_ID());
                    // A topic id of zero or less, which includes a missing key, shows a
                    // please-wait toast instead of opening a topic.
                    if (topicId<=0){
                        DuiaToastUtil.show(context,"正在召集小伙伴，请稍后！");
                    }else {
                        // Opens the topic on the foreground activity with a fixed
                        // help-and-questions label.
                        LunTanAppUtils.openTopicDetail(AppManager.getAppManager().currentActivity(), topicId, "求助、提问");
                    }

                }  else if (actionType==QbankConstants.QbankActionConstants.INSTANCE.getQBANK_TITLE_SHARE()){
                    // The title-share type repeats the share built for types 1 and 2.
                    String title = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_TITLE());
                    String check = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_CONTENT());
                    String shareUrl = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_LINK());
                    String checkwebo = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_WEIBO_LINK());
                    String linkWebo = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_WEIBO_CONTENT());
                    String shareImg = extras.getString(QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION_SHARE_IMG());
                    if (TextUtils.isEmpty(shareImg)) {
                        ShareSdkUtil.showShare(AppManager.getAppManager().currentActivity(),title,check,shareUrl, R.drawable.bang_share_icon);
                    } else {
                        ShareSdkUtil.showShare(AppManager.getAppManager().currentActivity(),title,check,shareUrl,shareImg);
                    }

                }
            }
        }
    }
}
