/*
 * Adds `bottomSpace` dp below the last adapter item only; other items are given no offset here.
 */
package com.evdanix.bang.ui.radio.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 列表最后一项的底部间距
 */
public class BottomDecoration extends RecyclerView.ItemDecoration {

    //底部间距（dp）
    private int bottomSpace = 0;
    public BottomDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // With 10 items, only adapter position 9 matches `getItemCount() - 1` and gets the bottom
        // gap.
        if(parent.getAdapter() != null && childAdapterPosition == (parent.getAdapter().getItemCount() - 1)){
            outRect.set(0, 0, 0, SizeUtils.dp2px(bottomSpace));
        }
    }
}
