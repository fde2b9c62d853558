/*
 * Draws a progress ring sized to the view. Each draw derives the stroke width from the smaller
 * side, paints the full background ring, then paints the done part over it. Both setProgress forms
 * clamp to 0 to 100 and redraw; the animated form starts from 0 every time.
 */
package com.evdanix.ai_class.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A ring showing a percentage (0-100) of a lesson or homework: the background ring in the back colour and the
 * done part, clockwise from 12 o'clock, in the progress colour; setProgress with a duration animates to it.
 */
public class AiReportCircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int backColor = Color.LTGRAY;
    private int progColor = Color.DKGRAY;
    /**
     * Stored as a float so the animator can set fractions; getProgress truncates it, e.g. 42.7
     * gives 42.
     */
    private float progress;

    public AiReportCircularProgressView(Context context) {
        this(context, null);
    }

    public AiReportCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Takes a colour resource id, not a colour value; it is resolved here against the view's
     * context.
     */
    public void setBackColor(int colorRes) {
        backColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setProgColor(int colorRes) {
        progColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public int getProgress() {
        return (int) progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgress(int progress, long animTime) {
        // Clamped like setProgress (150 becomes 100, -5 becomes 0), but it always animates up from
        // 0, not from the current value.
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(0, Math.min(100, progress)));
        animator.setDuration(animTime);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the smaller side, at least 2 px, and the rect is inset by half
        // of it so the line stays inside the view. For a 120x120 view: stroke 12, rect from 6 to
        // 114, and progress 25 sweeps 90 degrees from 12 to 3 o'clock.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(backColor);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(progColor);
        canvas.drawArc(rect, -90, 360 * progress / 100f, false, paint);
    }
}
