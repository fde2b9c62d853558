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

import unnamed.AnimDismissListener;
import unnamed.ShowListener;

/**
 * Base of the modules' dialogs: a subclass gives its view in createView; this class applies the
 * settings chosen before show (back key, touch outside, gravity, width as a share of the screen,
 * height likewise, window animation), tells a show listener the view once it shows, and reports the
 * dismissal; an anim-dismiss listener, while set, takes over dismiss() to animate the view away first.
 */
public abstract class BaseDialogHelper extends DialogFragment {
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    private float width;
    private float height;
    private ShowListener showListener;
    private AnimDismissListener animDismissListener;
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

    /** Height as a share of the screen height (1 = full height); 0 keeps the view's own height. */
    public void setHeight(float height) {
        this.height = height;
    }

    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    public void setAnimDismissListener(AnimDismissListener animDismissListener) {
        this.animDismissListener = animDismissListener;
    }

    @Override
    public void dismiss() {
        if (animDismissListener != null) {
            animDismissListener.onDismiss(getView());
        } else if (getFragmentManager() != null) { // a dialog never shown has nothing to dismiss
            super.dismiss();
        }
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
        if (height > 0) {
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * height);
        }
        if (animations != 0) {
            params.windowAnimations = animations;
        }
        window.setAttributes(params);
        if (showListener != null) {
            showListener.onShow(getView());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
