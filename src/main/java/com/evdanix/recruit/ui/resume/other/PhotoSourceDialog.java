/*
 * Shows a three-choice dialog for changing the profile photo, with a camera view, a picture view
 * and a cancel view. getView inflates the layout and onViewCreated binds the three views, each of
 * which reports a fixed position to the registered PositionClickListener and then closes the
 * dialog.
 */
package com.evdanix.recruit.ui.resume.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.recruit.R;

/**
 * describe：修改头像弹框
 */

public class PhotoSourceDialog extends BaseViewDialog {
    private View cameraView, pictureView, cancelView;

    /**
     * Optional; when it is null, the views still close the dialog but report no choice.
     */
    private PositionClickListener positionClickListener;

    public PhotoSourceDialog(Context context, int resId) {
        super(context, R.style.UIKit_Dialog_Fixed);
    }

    public interface PositionClickListener {
        void onClick(int position);
    }

    @Override
    public View getView(ViewGroup rootView) {
        // With attachToRoot set to true, inflate adds the layout to rootView and returns rootView
        // itself, not the layout's own root view.
        return LayoutInflater.from(getContext()).inflate(R.layout.recruit_duiaapp_view_edit_user_photo, rootView, true);
    }

    @Override
    public void onViewCreated(View v) {
        cameraView = v.findViewById(R.id.view_camero);
        pictureView = v.findViewById(R.id.view_picture);
        cancelView = v.findViewById(R.id.view_cancel);
        // Positions are fixed at 0 for the camera view, 1 for the picture view and 2 for cancel,
        // and a listener must map these numbers back to the choice.
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionClickListener != null)
                    positionClickListener.onClick(0);
                dismiss();
            }
        });
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionClickListener != null)
                    positionClickListener.onClick(1);
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionClickListener != null)
                    positionClickListener.onClick(2);
                dismiss();
            }
        });
    }

    public void setOnPositionClickListener(PositionClickListener listener) {
        positionClickListener = listener;
    }
}
