package com.evdanix.bang.view.vote;

import android.view.View;

/**
 * Told of a tap on a vote option: its position and whether a vote was shown already; returns
 * whether the tap was handled.
 */
public interface VoteListener {

    boolean onItemClick(View v, int itemPosition, boolean already);
}
