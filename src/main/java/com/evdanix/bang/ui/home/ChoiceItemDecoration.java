/*
 * Adds a 16dp right gap after each item of a RecyclerView except the last, so neighbouring items
 * are spaced with no extra space after the final one.
 */
package com.evdanix.bang.ui.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

class ChoiceItemDecoration extends RecyclerView.ItemDecoration {

    ChoiceItemDecoration(RecommendFragment outerFragment) {
        this.outerFragment=outerFragment;
    }

    final RecommendFragment outerFragment;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none; dp2px converts the
        // size to pixels for the screen density.
        if (parent.getChildAdapterPosition(view) != (parent.getAdapter().getItemCount() - 1)) {
            outRect.right = SizeUtils.dp2px(16f);
        }
    }
}
