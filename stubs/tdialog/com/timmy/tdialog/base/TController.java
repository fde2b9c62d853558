/*
 * Stand-in for TDialog (com.timmy.tdialog.base.TController), written from this project's callers: the settings of
 * one TDialog. Its builder parameters (the nested class a, whose field names its callers in this project use)
 * are collected by a Builder and copied in with apply.
 */
package com.timmy.tdialog.base;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import unnamed.OnBindViewListener;
import unnamed.OnViewClickListener;

public class TController<A> {
    FragmentManager fragmentManager;
    int layoutRes;
    int width;
    int height;
    float dimAmount = 0.2f;
    int gravity = android.view.Gravity.CENTER;
    String tag = "TDialog";
    int[] ids;
    boolean cancelableOutside = true;
    OnViewClickListener onViewClickListener;
    OnBindViewListener onBindViewListener;
    int dialogAnimationRes;
    View dialogView;
    DialogInterface.OnDismissListener onDismissListener;
    DialogInterface.OnKeyListener onKeyListener;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTag() {
        return tag;
    }

    public int[] getIds() {
        return ids;
    }

    public boolean isCancelableOutside() {
        return cancelableOutside;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public OnBindViewListener getOnBindViewListener() {
        return onBindViewListener;
    }

    public int getDialogAnimationRes() {
        return dialogAnimationRes;
    }

    public View getDialogView() {
        return dialogView;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public DialogInterface.OnKeyListener getOnKeyListener() {
        return onKeyListener;
    }

    /** Builder parameters: a fragment manager, b layout, c width, d height, e dim amount, f gravity, g tag,
     *  h clickable ids, i cancelable outside, j click listener, k bind listener, l animation, q dialog view,
     *  r dismiss listener, s key listener. */
    public static class a {
        public FragmentManager a;
        public int b;
        public int c;
        public int d;
        public float e = 0.2f;
        public int f = android.view.Gravity.CENTER;
        public String g = "TDialog";
        public int[] h;
        public boolean i = true;
        public OnViewClickListener j;
        public OnBindViewListener k;
        public int l;
        public View q;
        public DialogInterface.OnDismissListener r;
        public DialogInterface.OnKeyListener s;

        public void apply(TController controller) {
            controller.fragmentManager = a;
            controller.layoutRes = b;
            controller.width = c;
            controller.height = d;
            controller.dimAmount = e;
            controller.gravity = f;
            controller.tag = g;
            controller.ids = h;
            controller.cancelableOutside = i;
            controller.onViewClickListener = j;
            controller.onBindViewListener = k;
            controller.dialogAnimationRes = l;
            controller.dialogView = q;
            controller.onDismissListener = r;
            controller.onKeyListener = s;
        }
    }
}
