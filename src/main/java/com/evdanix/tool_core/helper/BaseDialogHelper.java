package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the modules' dialogs: a subclass gives its view in createView; this class applies the
 * settings chosen before show (back key, touch outside, gravity, width as a share of the screen,
 * window animation) and reports the dismissal.
 */
public abstract class BaseDialogHelper extends DialogFragment {
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    private float width;
    private int animations;
    private DialogInterface.OnDismissListener dismissListener;

    public abstract View createView(Context context, LayoutInflater layoutInflater, ViewGroup container);

    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Width as a share of the screen width (1 = full width); 0 keeps the view's own width. */
    public void setWidth(float width) {
        this.width = width;
    }

    public void setAnimations(int animations) {
        this.animations = animations;
    }

    /** Takes the dialog off the fragment manager without showing anything, so that a later show adds it again. */
    public void remove(androidx.fragment.app.FragmentManager manager) {
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(canceledBack);
        if (getDialog() == null) return;
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        if (width > 0) {
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * width);
        }
        if (animations != 0) {
            params.windowAnimations = animations;
        }
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
