/*
 * Extends TDialog with its own builder. Each Builder setter records one option, such as layout,
 * size, gravity, listeners or animation, into a single params object. create() builds a new
 * TDialog2 and passes its tController to params.apply. When the view is created, onViewCreated
 * reads the outside-cancel flag, window animation and key listener back through the dialog's
 * getters and applies them to the platform Dialog. Setters may be called in any order before
 * create(), and setters that write the same field overwrite each other.
 */
package com.evdanix.bang.dialogmanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BaseDialogFragment;
import com.timmy.tdialog.base.TController;

import unnamed.OnBindViewListener;
import unnamed.OnViewClickListener;

public class TDialog2 extends TDialog {

    public TDialog2() {
        // Gives each instance its own controller, so each dialog receives a fresh one to apply
        // params to.
        this.tController = new TController<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCancelableOutside());

        if (dialog.getWindow() != null && getDialogAnimationRes() > 0) {
            dialog.getWindow().setWindowAnimations(getDialogAnimationRes());
        }
        if (getOnKeyListener() != null) {
            dialog.setOnKeyListener(getOnKeyListener());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public static class Builder {

        /**
         * Shared by every setter and by create(), so calling create() twice on one Builder applies
         * the same params to two dialogs.
         */
        TController.a params;

        public Builder(FragmentManager manager) {
            params = new TController.a();
            params.a = manager;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            params.b = layoutRes;
            return this;
        }

        public Builder setDialogView(View view) {
            params.q = view;
            return this;
        }

        public Builder setWidth(int width) {
            params.c = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.d = height;
            return this;
        }

        /**
         * Writes the same field as setWidth, so whichever is called later wins; e.g. a 1080 px
         * screen with aspect 0.333f gives 359.64, which the int cast truncates to 359.
         */
        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            params.c = (int) (BaseDialogFragment.getScreenWidth(context) * widthAspect);
            return this;
        }

        public Builder setScreenHeightAspect(Context context, float heightAspect) {
            params.d = (int) (BaseDialogFragment.getScreenHeight(context) * heightAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            params.f = gravity;
            return this;
        }

        public Builder setCancelableOutside(boolean outside) {
            params.i = outside;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.r = listener;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            params.e = dimAmount;
            return this;
        }

        public Builder setTag(String tag) {
            params.g = tag;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            params.k = listener;
            return this;
        }

        /**
         * Stores the array as given, so a second call replaces the ids rather than adding to them,
         * and a call with no arguments stores an empty array.
         */
        public Builder addOnClickListener(@IdRes int... ids) {
            params.h = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            params.j = listener;
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            params.l = animationRes;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener){
            params.s = listener;
            return this;
        }
        public TDialog create() {
            TDialog2 tDialog = new TDialog2();
            Log.d("TDialog", "create");
            // Runs after the TDialog2 constructor has created tController, so apply always
            // receives a non-null controller.
            params.apply(tDialog.tController);
            return tDialog;
        }

    }

}
