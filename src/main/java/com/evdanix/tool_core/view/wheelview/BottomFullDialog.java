/*
 * Dialog that, from either constructor, fills the whole window, anchors its content to the bottom
 * edge and plays the TcDialogWindowAnim window animation.
 */
package com.evdanix.tool_core.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evdanix.tool_core.R;

/**
 * 描述    底部弹出框
 */
public class BottomFullDialog extends Dialog {

    public BottomFullDialog(Context context) {
        super(context);
        init();
    }

    public BottomFullDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams wl = window.getAttributes();
        // Clearing the decor view's padding lets the MATCH_PARENT width and height reach the
        // screen edges instead of stopping at the default inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.y = 0;
        window.setAttributes(wl);
        //设置动画
        window.setWindowAnimations(R.style.TcDialogWindowAnim);
    }

    @Override
    public void show() {
        super.show();
    }
}
