/*
 * Runnable that reports the wheel's selected position and item to onItemSelectedListener. It skips
 * negative positions and any repeat of the last position it reported.
 */
package com.evdanix.tool_core.view.wheelview;

/**
 * items selection notifier
 */
final class SelectionNotifier implements Runnable {
    public int lastPosition;
    final WheelView wheelView;

    SelectionNotifier(WheelView wv) {
        // Starting at -1 makes sure the first valid position, including 0, gets reported.
        this.lastPosition = -1;
        this.wheelView = wv;
    }

    @Override
    public final void run() {
        if (wheelView.getSelectedPosition() < 0) {
            return;
        }
        if (wheelView.getSelectedPosition() == lastPosition) {
            return;
        }
        lastPosition = wheelView.getSelectedPosition();
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(), wheelView.getSelectedItem());
    }
}
