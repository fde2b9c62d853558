/*
 * Timer task that winds down a fling. On each run it shifts WheelView.totalScrollY by a hundredth
 * of the velocity, posts 1000 to redraw and moves the velocity 20 toward zero. Once the velocity
 * is within 20 of zero, it cancels further runs and posts 2000.
 */
package com.evdanix.tool_core.view.wheelview;

import java.util.TimerTask;

/**
 * time scheduled scroll task
 */
final class FlingTask extends TimerTask {
    float currentVelocity;
    final float initialVelocity;
    final WheelView wheelView;

    FlingTask(WheelView wv, float velocity) {
        this.wheelView = wv;
        this.initialVelocity = velocity;
        // Integer.MAX_VALUE marks the first run, which clamps the start velocity to ±2000; e.g.
        // 3500 becomes 2000, which moves the scroll by 20 on that run.
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    currentVelocity = 2000F;
                }else{
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = initialVelocity;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // The cast truncates toward zero: a velocity of 150 moves 1, and anything under 100 moves
        // nothing while still counting down.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        wheelView.totalScrollY = wheelView.totalScrollY - i;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeightOuter;
            // Without looping, reaching the first or last item's offset pins the scroll there and
            // sets the velocity to ±40. The decay turns that into ±20, so the next run ends the
            // fling.
            if (wheelView.totalScrollY <= (int) ((-wheelView.initPosition) * itemHeight)) {
                currentVelocity = 40F;
                wheelView.totalScrollY = (int) ((-wheelView.initPosition) * itemHeight);
            } else
            if (wheelView.totalScrollY >= (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight)) {
                wheelView.totalScrollY = (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        wheelView.handler.sendEmptyMessage(1000);
    }
}
