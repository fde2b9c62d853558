/*
 * Draws an upper half ring: a gray background arc going over the top from left to right, then
 * colored segments whose sweeps are proportional to the values passed to setData. setData turns
 * the values into boundary angles running from -180 to 0 and keeps the color lists. onMeasure fits
 * a centered square inside the padding. onDraw draws the background and then each segment with its
 * own sweep gradient, all on one shared paint.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CircularProgressView extends View {
    private RectF mRectF;
    /**
     * Stroke width in px from the progWidth attribute, defaulting to 10; it also shrinks the arc
     * square so the stroke fits.
     */
    float progWidth;
    private Paint paint;
    /**
     * One color list per segment; each is copied into a 3-slot array, so it may hold at most three
     * entries, and any missing slots stay 0.
     */
    private List<List<Integer>> _color;
    /**
     * Boundary angles, one more than the number of segments, running from -180 up to at most 0.
     */
    private List<Float> _p;
    private Context context;


    public CircularProgressView(Context context) {
        this(context, null, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        this.context = context;
        progWidth = t.getDimension(R.styleable.CircularProgressView_progWidth, 10);
        getPaint(progWidth);
        t.recycle();


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1.先调用父类的 onMeasure() 方法
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 2.去掉内边距后，取宽高中的较小值
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int min = width > height ? height : width;
        // 3.减去圆环宽度得到圆弧所在正方形的边长，并居中放置
        int radius = (int) (min - progWidth);

        int left = getPaddingLeft() + (width - radius) / 2;
        int top = getPaddingTop() + (height - radius) / 2;
        int right = left + radius;
        int bottom = top + radius;
        mRectF = new RectF(left, top, right, bottom);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is shared with the segments, so a shader left from the previous frame must be
        // cleared, or the gray arc would take its gradient.
        paint.setShader(null);
        paint.setColor(getColor(R.color.cl_cccccc));
        // -180 is the left edge in Canvas angles, and a clockwise sweep of 180 goes over the top
        // to the right edge.
        canvas.drawArc(mRectF, -180, 180, false, paint);


        if (ToolUtils.checkList(_p)) {
            for (int i = 1; i < _p.size(); i++) {
                int[] color = new int[3];
                for (int j = 0; j < _color.get(i - 1).size(); j++) {
                    color[j] = _color.get(i - 1).get(j);
                }
                // Segment i-1 spans boundaries i-1 to i, so its colors come from list i-1.
                setPaintShader(paint, _p.get(i - 1), _p.get(i), color);
                canvas.drawArc(mRectF, _p.get(i - 1), _p.get(i) - _p.get(i - 1), false, paint);
            }
        }
    }

    public void setData(List<Float> p, List<List<Integer>> color) {
        float sum = 0;
        // Values are scaled by their total so that all segments together span 180 degrees.
        for (float _p : p) {
            sum = sum + _p;
        }
        _p = new ArrayList<>();
        _p.add(-180f);
        for (int i = 1; i <= p.size(); i++) {
            // Each boundary adds this value's share of 180 degrees; for p = [1, 1, 2] the sum is 4
            // and the boundaries are -180, -135, -90 and 0, and any result above 0 from float
            // rounding is clamped to 0.
            float item = _p.get(i - 1) + p.get(i - 1) * 180 / sum;
            _p.add(item > 0 ? 0 : item);
        }
        this._color = color;
        requestLayout();
    }

    public int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Round caps extend each segment's ends by half the stroke width past its angles.
     */
    private Paint getPaint(float width) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(width);
        return paint;
    }

    /**
     * A segment starting at 0 has no sweep left, since boundaries never exceed 0, so the previous
     * shader is kept; otherwise the negative angles are mapped onto a full turn, so -135 to -90
     * gives positions 0.625 and 0.75, putting colors[1] at the segment start, colors[2] at its end
     * and colors[0] at the gradient's zero angle, around a center fixed at 80 dp on both axes
     * rather than taken from mRectF.
     */
    private void setPaintShader(Paint paint, float start, float end, int[] colors) {
        if (start == 0) return;
        float[] position = {0, (360f + start) / 360f, (360f + end) / 360f};
        SweepGradient gradient = new SweepGradient(ToolUtils.dip2px(80), ToolUtils.dip2px(80), colors, position);
        paint.setShader(gradient);
    }


}
