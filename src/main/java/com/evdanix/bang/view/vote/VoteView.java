package com.evdanix.bang.view.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

/**
 * A vote of a topic: one row an option (its text and a bar of its percentage). Before a vote the
 * bars are hidden and a tap on a row goes to the VoteListener; notifySelectedView shows the result
 * and marks the chosen option.
 */
public class VoteView extends LinearLayout {

    private VoteListener voteListener;
    private long animationRate;
    private boolean voted;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Option text to its percentage, in order. */
    public void initVote(Map<String, Integer> options) {
        removeAllViews();
        voted = false;
        int position = 0;
        for (Map.Entry<String, Integer> option : options.entrySet()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            TextView text = new TextView(getContext());
            text.setText(option.getKey());
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgress(option.getValue() == null ? 0 : option.getValue());
            bar.setVisibility(GONE);
            row.addView(text);
            row.addView(bar);
            final int itemPosition = position++;
            row.setOnClickListener(v -> {
                if (voteListener != null) {
                    voteListener.onItemClick(v, itemPosition, voted);
                }
            });
            addView(row);
        }
    }

    public void setAnimationRate(long rate) {
        this.animationRate = rate;
    }

    /** Shows the percentages and marks the option at position (none for -1). */
    public void notifySelectedView(int position, long duration) {
        voted = true;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            row.getChildAt(1).setVisibility(VISIBLE);
            row.setSelected(i == position);
        }
    }

    public void setVoteListener(VoteListener listener) {
        this.voteListener = listener;
    }
}
