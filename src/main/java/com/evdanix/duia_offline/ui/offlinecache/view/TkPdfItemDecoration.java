/*
 * Adds a 10dp gap below every row of a RecyclerView, converting dp to pixels with the parent's
 * context.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.ScreenUtil;

public class TkPdfItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes the rect, so only the bottom offset is set.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = ScreenUtil.dip2px(parent.getContext(), 10);
    }
}
