/*
 * Shows a class's study QR image when ClassShortInfo supplies one; otherwise it shows a tappable
 * area that closes the dialog. The factory sets back-key, outside-touch and gravity behaviour from
 * its arguments. setShortInfo must be called before the view is created, because the info is read
 * only in onActivityCreated. The close icon and root background both dismiss through onClick.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CourseStarKidsDialog extends BaseDialogHelper implements ClickCallback {

    ClassShortInfo shortInfo;

    /**
     * Unlike the fixed factories in the other dialogs, the caller chooses whether back or an
     * outside touch closes this one, and where it sits.
     */
    public static CourseStarKidsDialog getInstance(boolean cancelBack, boolean cancelTouchOutside, int gravity) {
        CourseStarKidsDialog courseVipShowDialog = new CourseStarKidsDialog();
        courseVipShowDialog.setCanceledBack(cancelBack);
        courseVipShowDialog.setCanceledOnTouchOutside(cancelTouchOutside);
        courseVipShowDialog.setGravity(gravity);
        return courseVipShowDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_star_kids, container, false);
    }

    /**
     * Returns this for chaining; a null value leads to the tap-to-close layout.
     */
    public CourseStarKidsDialog setShortInfo(ClassShortInfo classShortInfo) {
        shortInfo = classShortInfo;
        return this;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            BindingClickHelper.setOnClickListener(view.findViewById(R.id.iv_close),this);
            BindingClickHelper.setOnClickListener(view.findViewById(R.id.cl_root),this);
            BindingClickHelper.setOnClickListener(view.findViewById(R.id.ll_anim_root),null);
            View vClick = view.findViewById(R.id.v_click);
            SimpleDraweeView sdvBg = view.findViewById(R.id.sdv_bg);

            // The image is shown only when info exists and its QR path passes checkString. The
            // path goes through PicUrlHelper before Fresco loads it; otherwise the image is hidden
            // and v_click is shown instead.
            if(shortInfo != null && ToolUtils.checkString(shortInfo.getStudyQrImgs())){
                sdvBg.setVisibility(View.VISIBLE);
                vClick.setVisibility(View.GONE);
                // While the image is showing, v_click is hidden and gets a null callback, so only
                // the other branch gives it a dismiss action.
                BindingClickHelper.setOnClickListener(vClick, null);
                FrescoImageUtils.setImageUri(sdvBg, PicUrlHelper.getPicUrl(shortInfo.getStudyQrImgs()));
            }else {
                sdvBg.setVisibility(View.GONE);
                vClick.setVisibility(View.VISIBLE);
                // With no image, tapping the v_click area is another way to close the dialog.
                BindingClickHelper.setOnClickListener(vClick, new ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close icon and root background are handled here. Other ids that reach this
        // listener are ignored.
        if(id == R.id.iv_close || id == R.id.cl_root){
            dismiss();
        }
    }
}
