/*
 * Shows a centered dialog that back press can cancel but an outside touch cannot, with an image
 * loaded by FrescoImageUtils from PicUrlHelper.getPicUrl(imageUrl). view_close only dismisses.
 * view_bind runs the optional callback, dismisses, and then calls
 * AiClassFrameHelper.jumpWxGZHBindAction. The BindWeChatCallBack interface declared here is also
 * used by SpecialClassBoundWeChatDialog.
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

public class SpecialClassBindWeChatDialog extends BaseDialogHelper {

    public interface BindWeChatCallBack {
        void clickCallBack();
    }

    /**
     * setCallBack sets both fields together, and neither is saved to a bundle. imageUrl has to be
     * in place before onActivityCreated runs; callBack is read only when view_bind is clicked.
     */
    BindWeChatCallBack callBack;
    String imageUrl;

    public static SpecialClassBindWeChatDialog getInstance() {
        SpecialClassBindWeChatDialog specialClassBindWeChatDialog = new SpecialClassBindWeChatDialog();
        specialClassBindWeChatDialog.setCanceledBack(true);
        specialClassBindWeChatDialog.setCanceledOnTouchOutside(false);
        specialClassBindWeChatDialog.setGravity(Gravity.CENTER);
        return specialClassBindWeChatDialog;
    }

    public SpecialClassBindWeChatDialog setCallBack(BindWeChatCallBack callBack,String imageUrl) {
        this.callBack = callBack;
        this.imageUrl=imageUrl;
        return this;
    }



    /**
     * Chained wrapper over the base setAnimations.
     */
    public SpecialClassBindWeChatDialog setAnimation(int animation) {
        setAnimations(animation);
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_special_bind_wechat, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The image is set each time the view is built, using whatever imageUrl holds at that
        // moment.
        FrescoImageUtils.setImageUri((SimpleDraweeView) view.findViewById(R.id.sdv_head_img), PicUrlHelper.getPicUrl(imageUrl));
        BindingClickHelper.clicks(view.findViewById(R.id.view_close), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        BindingClickHelper.clicks(view.findViewById(R.id.view_bind), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The callback fires before dismiss, whereas the bound dialog dismisses first.
                if (callBack != null) {
                    callBack.clickCallBack();
                }
                dismiss();
                AiClassFrameHelper.getInstance().jumpWxGZHBindAction();
            }
        });

    }
}
