package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager for lists whose rows are inserted and removed while a layout is pending (the
 * class home's cards): a layout pass that finds the adapter out of step with the recycler is skipped instead of
 * crashing; the next pass lays the list out again.
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter changed during this pass; the change's own notification lays the list out again
        }
    }
}
