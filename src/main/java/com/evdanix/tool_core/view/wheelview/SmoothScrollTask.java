/*
 * Timer task that eases WheelView.totalScrollY across a fixed distance. Each run moves a tenth of
 * what remains and posts 1000 to redraw. When nothing remains, it cancels further runs and posts
 * 3000 so the selection is reported.
 */
package com.evdanix.tool_core.view.wheelview;

import java.util.TimerTask;

/**
 * time scheduled scroll task
 */
final class SmoothScrollTask extends TimerTask {
    int initialDistance;
    int remainingDistance;
    int stepDistance;
    final WheelView wheelView;

    SmoothScrollTask(WheelView wv, int i) {
        this.wheelView = wv;
        this.initialDistance = i;
        remainingDistance = Integer.MAX_VALUE;
        stepDistance = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialDistance;
        }
        // Steps truncate toward zero and, once below one, become ±1, so they never overshoot and
        // the distance ends at exactly 0; e.g. 25 moves 2, 2, 2 and so on until it is below 10,
        // then 1 per run.
        stepDistance = (int) ((float) remainingDistance * 0.1F);

        if (stepDistance == 0) {
            if (remainingDistance < 0) {
                stepDistance = -1;
            } else {
                stepDistance = 1;
            }
        }

        if (Math.abs(remainingDistance) <= 0) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
        } else {
            wheelView.totalScrollY = wheelView.totalScrollY + stepDistance;
            wheelView.handler.sendEmptyMessage(1000);
            remainingDistance = remainingDistance - stepDistance;
        }
    }
}
