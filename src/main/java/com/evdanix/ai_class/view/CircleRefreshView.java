/*
 * Draws a filled pie wedge whose sweep is a fraction of a full circle, starting at the bottom and
 * growing clockwise. onMeasure sizes the view and builds the circle's bounds, setPercent stores
 * the fraction and requests a redraw, and onDraw paints the wedge. onDraw and setPercent share
 * isAllShow, so that once an empty wedge is on screen, further non-positive values request no
 * redraw.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.utils.ToolUtils;

public class CircleRefreshView extends View {
    private RectF rectF;
    private Paint paint;
    /**
     * Fraction of a full turn, where 1 is a full disc; negative input is stored as 0, and values
     * above 1 are stored as given.
     */
    private float percent;
    /**
     * A color resource id, not a color value; init resolves it through ContextCompat, so the
     * constructor taking a color must be given an R.color id.
     */
    private int color_2=R.color.cl_f1f1f1;
    /**
     * Set by onDraw once an empty wedge has been drawn, and cleared by setPercent on any
     * non-negative value.
     */
    private boolean isAllShow;

    public CircleRefreshView(Context context) {
        super(context);
        init(context,null);
    }

    public CircleRefreshView(Context context,int color_2) {
        super(context);
        this.color_2=color_2;
        init(context,null);
    }

    /**
     * The fill color comes from color_2, so the constructor that takes a color must assign it
     * before calling init.
     */
    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), color_2));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public CircleRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        // Half the surplus of width over height; with 90x78 px, aa is 6 and the bounds become
        // (0,-6,90,84), a 90 px square centered vertically, so the arc stays circular and
        // overflows top and bottom when width exceeds height.
        int aa = (getMeasuredWidth() - getMeasuredHeight()) / 2;
        rectF = new RectF(0,-aa, getMeasuredWidth(), getMeasuredHeight() + aa);
    }

    /**
     * EXACTLY uses the given size; otherwise the default is 45 dp, capped by the limit under
     * AT_MOST and used as is under UNSPECIFIED.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = ToolUtils.dip2px(45);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Same rule as measureWidth with a 39 dp default, so an unconstrained view is wider than it is
     * tall.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = ToolUtils.dip2px(39);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In Canvas angles 90 points straight down and sweeps go clockwise, so percent 0.25 fills
        // from the bottom round to the left edge; useCenter true closes the arc into a wedge.
        canvas.drawArc(rectF ,90, percent*360,true, paint);
        if(percent == 0) isAllShow = true;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        // A negative value becomes 0 and leaves isAllShow alone: if an empty wedge is already on
        // screen no redraw is requested, otherwise one more is.
        if(percent < 0) percent=0;
        else isAllShow = false;
        this.percent = percent;
        if(!isAllShow) invalidateView();


    }
    private void invalidateView() {
        // invalidate may only be called on the UI thread, so calls from other threads go through
        // postInvalidate, which lets setPercent be called from a background thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            //如果在主线程
            invalidate();
        } else {
            //不在主线
            postInvalidate();
        }
    }

}
