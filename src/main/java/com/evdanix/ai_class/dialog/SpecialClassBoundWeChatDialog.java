/*
 * Shows a centered dialog that back press can cancel but an outside touch cannot, with an image
 * from PicUrlHelper.getPicUrl(imageUrl) and three click targets. view_bound dismisses, runs the
 * optional callback and calls AiClassFrameHelper.jumpWxRemindAction. view_close only dismisses,
 * and view_integral calls jumpIntegralHomeAction while leaving the dialog open. It reuses the
 * callback interface from SpecialClassBindWeChatDialog.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import unnamed.PicUrlHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpecialClassBoundWeChatDialog extends BaseDialogHelper {


    /**
     * setCallBack sets both fields together. imageUrl must be in place before onActivityCreated
     * loads the image, and neither field is saved to a bundle.
     */
    SpecialClassBindWeChatDialog.BindWeChatCallBack callBack;
    String imageUrl;

    public static SpecialClassBoundWeChatDialog getInstance() {
        // The local name refers to the bind dialog, but it holds a new
        // SpecialClassBoundWeChatDialog.
        SpecialClassBoundWeChatDialog specialClassBindWeChatDialog = new SpecialClassBoundWeChatDialog();
        specialClassBindWeChatDialog.setCanceledBack(true);
        specialClassBindWeChatDialog.setCanceledOnTouchOutside(false);
        specialClassBindWeChatDialog.setGravity(Gravity.CENTER);
        return specialClassBindWeChatDialog;
    }

    public SpecialClassBoundWeChatDialog setCallBack(SpecialClassBindWeChatDialog.BindWeChatCallBack callBack, String imageUrl) {
        this.callBack = callBack;
        this.imageUrl = imageUrl;
        return this;
    }


    /**
     * Returns this so it can be chained with getInstance and setCallBack.
     */
    public SpecialClassBoundWeChatDialog setAnimation(int animation) {
        setAnimations(animation);
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_special_bound_wechat, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        FrescoImageUtils.setImageUri((SimpleDraweeView) view.findViewById(R.id.sdv_head_img), PicUrlHelper.getPicUrl(imageUrl));
        BindingClickHelper.clicks(view.findViewById(R.id.view_bound), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Here dismiss runs before both the callback and the jump, so the callback fires
                // while the dialog is already closing.
                dismiss();
                if (callBack != null) {
                    callBack.clickCallBack();
                }
                AiClassFrameHelper.getInstance().jumpWxRemindAction();
            }
        });
        BindingClickHelper.clicks(view.findViewById(R.id.view_close), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        BindingClickHelper.clicks(view.findViewById(R.id.view_integral), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // There is no dismiss here, so the dialog stays open after the jump is requested.
                AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
            }
        });

    }
}
