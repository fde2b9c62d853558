/*
 * Gives subclasses a full-width dialog pinned to the bottom of the screen: onCreate asks getView
 * for the content, shows it, sizes the window, and then hands the view to onViewCreated.
 */
package com.evdanix.recruit.ui.resume.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog at the bottom of the screen whose content a subclass builds (getView, in the given root) and wires
 * (onViewCreated).
 */
public abstract class BaseViewDialog extends Dialog {

    public BaseViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract View getView(ViewGroup rootView);

    public abstract void onViewCreated(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The FrameLayout is passed only as a parent for building the view; it is not itself set
        // as the content.
        FrameLayout root = new FrameLayout(getContext());
        View view = getView(root);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // onViewCreated runs last, after the content is set and the window sized.
        onViewCreated(view);
    }
}
