/*
 * Sets item spacing for a two-column grid: each item gets a top gap and a right gap, with
 * different values for the first row and for even versus odd positions.
 */
package com.evdanix.bang.ui.radio.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 网格列表的间距
 */

public class AlbumDetailItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        // The cast needs the RecyclerView to use a `GridLayoutManager`.
        GridLayoutManager layoutManager= (GridLayoutManager) parent.getLayoutManager();
        int spacing= SizeUtils.dp2px(15);
        int position=layoutManager.getPosition(view);

        // Even positions get a 15dp right gap and odd positions a 16dp right gap. Positions 0 and
        // 1 get a 20dp top gap and all later items get 25dp. For example, position 4 gets top 25dp
        // and right 15dp, and position 1 gets top 20dp and right 16dp.
        if(position%2==0){
            //第一个数据绘制间隔20
            if(position==0){
                outRect.set(0, SizeUtils.dp2px(20),spacing,0);
            }else{
                outRect.set(0, SizeUtils.dp2px(25),spacing,0);
            }
        }else{
            if(position==1){
                outRect.set(0,SizeUtils.dp2px(20),SizeUtils.dp2px(16),0);
            }else{
                outRect.set(0, SizeUtils.dp2px(25),SizeUtils.dp2px(16),0);

            }
        }


    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
