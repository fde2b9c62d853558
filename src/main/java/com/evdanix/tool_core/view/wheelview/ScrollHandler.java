/*
 * Handler that turns the scroll tasks' message codes into WheelView calls: 1000 redraws, 2000 runs
 * a FLING smooth scroll, and 3000 reports the selection. Built with no Looper, it binds to the
 * creating thread's Looper, so these calls run on that thread.
 */
package com.evdanix.tool_core.view.wheelview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * scroll handler
 */
@SuppressLint("HandlerLeak")
final class ScrollHandler extends Handler {
    final WheelView wheelView;

    ScrollHandler(WheelView wv) {
        this.wheelView = wv;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 1000:
                wheelView.invalidate();
                break;

            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            case 3000:
                wheelView.onItemSelected();
                break;
        }
    }
}
