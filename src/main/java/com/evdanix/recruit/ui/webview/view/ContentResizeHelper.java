/*
 * Keeps a view's height equal to the bottom edge of the window's visible frame, so the content
 * shrinks while the soft keyboard covers part of the window. assistActivity builds a helper that
 * registers a global layout listener. On each layout pass, the helper compares the new bottom edge
 * with the last one applied and, when they differ, writes it into the view's layout params and
 * requests layout.
 */
package com.evdanix.recruit.ui.webview.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 根据窗口可见区域调整内容高度，避免软键盘遮挡
 */
public class ContentResizeHelper {
    private View contentView;
    /**
     * Last height applied, starting at 0. Comparing against it avoids requesting layout again when
     * the height has not changed.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(View contentView) {
        // The caller keeps no reference; the registered listener holds the helper. A null view
        // registers nothing.
        new ContentResizeHelper(contentView);
    }

    private ContentResizeHelper(View contentView) {
        //Activity中的顶层View
        if(contentView != null){
            this.contentView = contentView;
            //给View添加全局的布局监听器,实时获取root的大小变化
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = this.contentView.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            contentView.requestLayout();//请求重新布局
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        //获取到的r.bottom是变化的
        //键盘没有弹出时r.bottom=r.top+contentViewHeight
        //键盘弹出时r.bottom<r.top+contentViewHeight
        return r.bottom;
    }
}
