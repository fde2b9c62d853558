package com.evdanix.note.ocr.ui.ocr.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the selection frame over a picture: a centred frame with a margin of a tenth of the view on each
 * side, or after setTypeWide() a wide frame (full width less the margin, a third of the height).
 */
public class FrameOverlayView extends View {
    private final Paint paint = new Paint();
    private boolean wide;

    public FrameOverlayView(Context context) {
        this(context, null);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setTypeWide() {
        wide = true;
        invalidate();
    }

    public Rect getFrameRect() {
        int mx = getWidth() / 10;
        if (wide) {
            int h = getHeight() / 3;
            int top = (getHeight() - h) / 2;
            return new Rect(mx, top, getWidth() - mx, top + h);
        }
        int my = getHeight() / 10;
        return new Rect(mx, my, getWidth() - mx, getHeight() - my);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(getFrameRect(), paint);
    }
}
