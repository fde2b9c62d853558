/*
 * Draws the chapter timeline to the left of a list. Each item is shifted right by `leftSpace`.
 * `onDrawOver` then draws a dashed vertical line at that x and a node icon for each item of type
 * 0, using the selected bitmap when the group is expanded. Visible child i is matched to data
 * index `findFirstVisibleItemPosition() + i`. The first visible row's line starts below its icon,
 * and the last bean's line stops above its icon. A middle group row has line segments above and
 * below its icon, and any other row gets a full-height line. With a single group, only its icon is
 * drawn. The adapter must be a `LessonDetailItemAdapter` and the layout manager a
 * `LinearLayoutManager`.
 */
package com.evdanix.bang.ui.radio.itemDecoration;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.LessonDetailItemAdapter;

import java.util.List;

import unnamed.AppContext2;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 章节列表左侧的虚线与节点图标
 */
public class ChapterItemDecoration extends RecyclerView.ItemDecoration {
    //与左边的间隔
    private int leftSpace =SizeUtils.dp2px(28);
    private int index=SizeUtils.dp2px(28);
    //宽度
    private int width;
    private int DIVIDE_HEIGHT = 1;

    /**
     * One `Paint` is shared by the lines and the bitmaps, and its dash effect is set in
     * `drawLine`.
     */
    private Paint paint = new Paint();
    private Bitmap normaldrawable;
    private Bitmap selected;
    private int pos;
    /**
     * The paint colour, the 1dp stroke and both node bitmaps are prepared once here and reused on
     * every draw pass.
     */
    public ChapterItemDecoration() {
        paint.setColor(AppContext2.getContext().getResources().getColor(R.color.cl50_333333));
        paint.setStrokeWidth(SizeUtils.dp2px(1));//画笔宽度

        paint.setStyle(Paint.Style.STROKE);//空心效果
        normaldrawable = BitmapFactory.decodeResource(
                AppContext2.getContext().getResources(),
                R .drawable.details_section_element_normal);

        selected = BitmapFactory.decodeResource(
                AppContext2.getContext().getResources(),
                R .drawable.details_section_element_selected);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item is inset by `leftSpace` on the left, which leaves room for the line and icons
        // drawn at x = `leftSpace`.
        outRect.set(leftSpace,0,0,0);

    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        super.onDraw(c, parent);
    }
    private void drawLine(Canvas c,int startY,int endY){

        // The pattern is 4px drawn and 4px skipped, reapplied to the shared paint on each call.
        paint.setPathEffect(new DashPathEffect(new float[]{4,4},0));

        c.drawLine(leftSpace,startY,leftSpace,endY,paint);

    }
    private void drawDivider(Canvas c, View view) {

        int left = view.getLeft();
        int right =view.getRight();
        int bottom=view.getBottom();
        c.drawRect(left, bottom, left+1, bottom + SizeUtils.dp2px(DIVIDE_HEIGHT), paint);

    }
    //绘制当前屏幕显示的item
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        onDrawOver(c, parent);



        int childCount=parent.getChildCount();
        // These casts fail unless the RecyclerView uses a `LinearLayoutManager` and a
        // `LessonDetailItemAdapter`.
        LinearLayoutManager layoutManager= (LinearLayoutManager) parent.getLayoutManager();
        int firstVisibilePosition=layoutManager.findFirstVisibleItemPosition();

        //数据源
        LessonDetailItemAdapter adapter= (LessonDetailItemAdapter) parent.getAdapter();

        // With one group there is nothing to connect, so only the first child's icon is drawn and
        // no line.
        if(adapter.getGroupCount()==1){
           View child=parent.getChildAt(0);
           int top=child.getTop();
           int bottom=child.getBottom();

           if(((LessonDetailItemAdapter)parent.getAdapter()).getItem(0)==null){
               return;
           }
            if(((LessonDetailItemAdapter)parent.getAdapter()).getItem(0).getItemType()==0){
                if(((IExpandable)adapter.getData().get(0)).isExpanded()){
                    // Subtracting half the icon width from `leftSpace` centres the icon on the
                    // line. For a 20px icon in a 60px row with top 100, the icon's top is (60 -
                    // 20) / 2 + 100 = 120.
                    c.drawBitmap(selected,leftSpace-selected.getWidth()/2,(bottom-top-selected.getHeight())/2+top,paint);
                }else{
                    c.drawBitmap(normaldrawable,leftSpace-selected.getWidth()/2,(bottom-top-selected.getHeight())/2+top,paint);
                }

            }
            return;
        }

        // Child i is looked up at data index first visible position + i, which relies on the
        // children being in adapter order.
        for (int i=0;i<childCount;i++){

            View child=parent.getChildAt(i);
            int top=child.getTop();
            int bottom=child.getBottom();
            int right=child.getRight();

            List<MultiItemEntity> dq=((LessonDetailItemAdapter)parent.getAdapter()).getData();
            MultiItemEntity mu=dq.get(firstVisibilePosition+i);

            // A null entry ends drawing for this child and every child after it.
            if(mu==null){
                return;
            }

            int postion=0;
            postion=((LessonDetailItemAdapter)parent.getAdapter()).getData().get(firstVisibilePosition+i).getItemType();

        // The first visible child has no line above its icon. The line starts half the row
        // height plus half the icon height below the row's top, e.g. top + 30 + 10 for a 60px row with a 20px icon.
        if(i==0){

            int height=bottom-top;
            drawLine(c,(bottom-top)/2+top+selected.getHeight()/2,bottom);
            if(postion==0){
                if(((IExpandable)adapter.getData().get(firstVisibilePosition+i)).isExpanded()){

                    c.drawBitmap(selected,leftSpace-selected.getWidth()/2,(height-selected.getHeight())/2+top,paint);
                }else{
                    c.drawBitmap(normaldrawable,leftSpace-selected.getWidth()/2,(height-selected.getHeight())/2+top,paint);
                }
            }

        }else{

            //最底部画圆圈
            if (mu==((LessonDetailItemAdapter)parent.getAdapter()).getLastbean()){
                // For the last bean, the line runs from the row top to half an icon above the row
                // centre, so it ends at the icon. The return then skips any remaining children.
                int height=bottom-top;
                drawLine(c,top,(height)/2+top-selected.getWidth()/2);

                if(postion==0){
                    if(((IExpandable)adapter.getData().get(firstVisibilePosition+i)).isExpanded()){

                        c.drawBitmap(selected,leftSpace-selected.getWidth()/2,(height-selected.getHeight())/2+top,paint);
                    }else{

                        c.drawBitmap(normaldrawable,leftSpace-selected.getWidth()/2,(height-selected.getHeight())/2+top,paint);
                    }
                }


                return;
            }
            // For a group row in the middle, with top 100, bottom 160 and a 20px icon, the upper
            // line covers 100 to 120, the icon covers 120 to 140 and the lower line covers 140 to
            // 160.
            if(postion==0){
                int height=bottom-top;
                int middleHeight=(bottom-top)/2+top;
                //上半部分
                drawLine(c,top,middleHeight-selected.getWidth()/2);
                if(((IExpandable)adapter.getData().get(firstVisibilePosition+i)).isExpanded()){

                    c.drawBitmap(selected,leftSpace-selected.getWidth()/2,(height-selected.getHeight())/2+top,paint);
                }else{

                    c.drawBitmap(normaldrawable,leftSpace-selected.getWidth()/2,(height-selected.getHeight())/2+top,paint);
                }
                //下半部分
                drawLine(c,selected.getHeight()/2+middleHeight,bottom);

            }else{

                // Rows that are not groups get a line along their whole height, which joins the
                // segments of the group rows around them.
                drawLine(c,top,bottom);
            }
        }

        }
    }

    private void drawLine(
            ){

    }
}
