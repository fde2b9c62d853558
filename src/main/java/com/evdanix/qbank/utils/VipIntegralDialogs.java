/*
 * Shows the dialog for content only VIP members may study. Its left button closes the dialog or,
 * when the SKU consult status is on, sends a consult broadcast. Its right button opens the
 * points-redeem dialog. After a successful redemption it asks the init callback to refresh the VIP
 * state. RefreshVipEvent is posted on EventBus only when that refresh returns true. Progress is
 * logged under the "refreshVip" tag.
 */
package com.evdanix.qbank.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.evdanix.integral_export.IntegralManager;
import com.evdanix.integral_export.IntegralUpdateCallback;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.bean.event.RefreshVipEvent;
import com.evdanix.qbank.view.CommonDialog;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.init.QbankInitHelper;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class VipIntegralDialogs {

    public static void isJifenAndVipDialogShow(final Context context, final FragmentManager fragmentManager){
        // The label is chosen once when the dialog is built; the click handler reads the status
        // again.
        String leftTextS = "关闭";
        if(QbankConfig.INSTANCE.getSkuZxStatus()){
            leftTextS = "点击咨询";
        }
        final String leftText = leftTextS;
        Log.e("refreshVip", "积分兑换弹窗");
        new CommonDialog(context)
                .setContent("本项目只有VIP成员可以学习哈!")
                .setBottomType(2)
                .setLeftText(leftText)
                .setleftTvTextColor(context.getResources().getColor(R.color.qbank_color_main))
                .setRightText("积分兑换")
                .showClose(true)
                .onCancelable(true)
                .onClickListener(new CommonDialog.CommonDialogClickListener() {
                    @Override
                    public void onClickLeft() {
                        // With the status off, the left button runs no code of its own.
                        if (QbankConfig.INSTANCE.getSkuZxStatus()) {
                            //点击咨询
                            BroadcastSender.sendConsultBroadcast("c_guide_vip");
                        }
                    }
                    @Override
                    public void onClickRight() {
                        Log.e("refreshVip", "积分兑换");
                        //积分兑换
                        IntegralManager.getInstance().redeemDialogShow(fragmentManager, new IntegralUpdateCallback() {
                            @Override
                            public void onSuccessUpdateData() {
                                Log.e("refreshVip", "积分兑换成功 刷新vip状态");
                                // The refresh goes through the callback from QbankInitHelper; its
                                // onError is empty, so a failed refresh posts nothing.
                                QbankInitHelper.Companion.getInstance().getQbankInitCallBack().refreshVipState(new QbankCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean t) {
                                        Log.e("refreshVip", "刷新成功发送EventBus" + t);
                                        // Posted only on true, so a refresh that succeeds but
                                        // returns false leaves subscribers unaware.
                                        if(t){
                                            EventBus.getDefault().post(new RefreshVipEvent());
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        });
                    }
                }).show();
    }

}
