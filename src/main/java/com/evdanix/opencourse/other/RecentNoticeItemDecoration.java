/*
 * Draws day-group headers for a RecyclerView and keeps the current group's header pinned at the
 * top. Group membership comes only from TextProvider: an adapter position starts a group when it
 * is 0 or when its text differs from the previous position's text. onDraw paints a header band at
 * the top of each visible child that starts a group. onDrawOver then paints the pinned header,
 * pushing it upward as the next group's first item arrives. Paints, sizes and font metrics are all
 * set in the constructor.
 */
package com.evdanix.opencourse.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.opencourse.R;

/**
 * 近期开课 标题
 */

public class RecentNoticeItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Header band height, 40dp in pixels; it is also the point at which the pinned header starts
     * moving.
     */
    private int headerHeight;
    /**
     * Headers span the full screen width, not the RecyclerView's own width.
     */
    private int screenWidth;
    private Paint backgroundPaint;
    private float textPaddingLeft;
    private Paint.FontMetrics fontMetrics;
    private TextProvider textProvider;
    private TextPaint textPaint;
    private Rect textBounds = new Rect(); //文本的矩形的区域

    public RecentNoticeItemDecoration(Context context, TextProvider textProvider) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels; //获取屏幕宽度
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG); //抗锯齿、抗抖动
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.cl_ffffff));
        headerHeight = ScreenUtil.dip2px(context, 40); //吸顶
        textPaddingLeft = ScreenUtil.dip2px(context, 15);
        this.textProvider = textProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.cl_333333));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14, context.getResources().getDisplayMetrics()));
        // 获得 FontMetrics
        fontMetrics = new Paint.FontMetrics();
        // The metrics are read once here; in both draw methods the text baseline is the band's
        // bottom minus descent minus 8dp.
        textPaint.getFontMetrics(fontMetrics);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int top = view.getTop(); //获得从顶部 距离左上角顶点  的 Y 轴距离
            int left = 0;
            int right = screenWidth;
            int bottom = top + headerHeight; // 底部 距离左上角顶点  的 Y 轴距离
            int position = parent.getChildAdapterPosition(view);
            String text = textProvider.getText(position);
            textPaint.getTextBounds(text, 0, text.length(), textBounds); //自动进行赋值
            // The band is drawn starting at the child's own top, inside the area the child
            // occupies.
            if (isFirstInGroup(position)) {
                c.drawRect(left, top, right, bottom, backgroundPaint);
                c.drawText(text, textPaddingLeft  , bottom - fontMetrics.descent - ScreenUtil.dip2px(view.getContext(), 8), textPaint); //给 Text 文本 在 X 轴上增加padding值
            }
        }
    }

    /**
     * 绘制吸顶标题，下一组标题顶上来时随第一项底部上移
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Child 0 is the topmost visible view; with no children, nothing is drawn.
        View view = parent.getChildAt(0);
        if (view == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        String text = textProvider.getText(position);
        // Push-up case: the first visible child's bottom is within headerHeight of the top and the
        // next position starts a new group, so the band is cut off at that bottom. Example: with
        // headerHeight 120px and the child's bottom at 80px, the band runs from 0 to 80 and the
        // text baseline moves up by 40px.
        if (view.getBottom() <= headerHeight && isFirstInGroup(position + 1)) {
            c.drawRect(0, 0, screenWidth, view.getBottom(), backgroundPaint);
            c.drawText(text, textPaddingLeft, view.getBottom() - fontMetrics.descent - ScreenUtil.dip2px(parent.getContext(), 8), textPaint);
        } else {
            c.drawRect(0, 0, screenWidth, headerHeight, backgroundPaint);
            c.drawText(text, textPaddingLeft, headerHeight - fontMetrics.descent - ScreenUtil.dip2px(parent.getContext(), 8), textPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        isFirstInGroup(position);
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        // getText must return non-null for every position, since equals is called on its result
        // here and length() in onDraw.
        return !textProvider.getText(position - 1).equals(textProvider.getText(position));
    }

    public interface TextProvider {
        //按照position获取标题，用于定义组
        String getText(int position);
    }
}
