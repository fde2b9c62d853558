package com.evdanix.tool_core.dialog;

import android.view.Gravity;
import android.view.View;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * A full-width dialog at the bottom of the screen whose panel (the view with the id given to init) slides up
 * when the dialog shows.
 */
public abstract class BottomAnimDialog extends BaseDialogHelper {
    private static final long SLIDE_MILLIS = 250;
    private int animViewId;
    private boolean animated;

    /**
     * @param cancelable whether back and a touch outside close it
     * @param animViewId the panel that slides in
     */
    public void init(boolean cancelable, int animViewId) {
        this.animViewId = animViewId;
        setCanceledBack(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setGravity(Gravity.BOTTOM);
        setWidth(1f);
    }

    @Override
    public void onStart() {
        super.onStart();
        View root = getView();
        final View panel = root == null ? null : root.findViewById(animViewId);
        if (panel == null || animated) return;
        animated = true;
        panel.post(new Runnable() {
            @Override
            public void run() {
                panel.setTranslationY(panel.getHeight());
                panel.animate().translationY(0).setDuration(SLIDE_MILLIS).start();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animated = false;
    }
}
