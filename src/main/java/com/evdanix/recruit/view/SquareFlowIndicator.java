/*
 * Draws from two values the owner sets: setCount resizes and redraws, while setCurrentIndex only
 * redraws because the size stays the same. Each square sits in a slot twice its side wide, so the
 * view measures count × 2 × side wide and one side high.
 */
package com.evdanix.recruit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of small squares, one per banner page; the current page's square is white, the others grey.
 */
public class SquareFlowIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float side;
    private int count;
    private int currentIndex;

    public SquareFlowIndicator(Context context) {
        super(context);
        // The side is 6 dp in pixels, e.g. 12 px at density 2.
        side = 6 * getResources().getDisplayMetrics().density;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (count * side * 2), (int) side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? Color.WHITE : Color.parseColor("#80cccccc"));
            // Centers the square in its slot: with side 12, square 1 spans 30 to 42 inside the
            // slot from 24 to 48.
            float left = i * side * 2 + side / 2;
            canvas.drawRect(left, 0, left + side, side, paint);
        }
    }
}
