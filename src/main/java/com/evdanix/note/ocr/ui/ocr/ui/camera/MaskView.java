/*
 * Paints four translucent dark bands around a centred frame and leaves the frame itself clear.
 * getFrameRect is public, so callers can read the same area the mask leaves open. Type 0 draws
 * nothing.
 */
package com.evdanix.note.ocr.ui.ocr.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the screen around a card-shaped frame. Mask types: 0 none, 1 and 2 ID card (front, back),
 * 11 bank card, 21 passport; the frame is centred, 80% of the width, in the card's proportions.
 */
public class MaskView extends View {
    private final Paint paint = new Paint();
    private int maskType;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x99 makes the black about 60% opaque.
        paint.setColor(Color.parseColor("#99000000"));
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
        invalidate();
    }

    public int getMaskType() {
        return maskType;
    }

    public Rect getFrameRect() {
        int w = getWidth() * 8 / 10;
        // Type 21 gets a height of 0.7 times the width, and every other type 0.63. For example, a
        // 1000-pixel-wide view gives an 800×504 frame.
        float ratio = maskType == 21 ? 0.7f : 0.63f;
        int h = (int) (w * ratio);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskType == 0) {
            return;
        }
        Rect f = getFrameRect();
        // The top and bottom bands span the full width. The side bands fill only between f.top and
        // f.bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), f.top, paint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
    }
}
