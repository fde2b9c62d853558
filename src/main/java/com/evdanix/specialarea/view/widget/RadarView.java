/*
 * Draws two filled polygons on a radar centred in the view, the average shape first and the user's
 * on top. setData stores both arrays and asks for a redraw. onDraw builds each polygon with shape,
 * which places point i at angle 2πi/n from the top, going clockwise, at a distance of value ×
 * radius from the centre.
 */
package com.evdanix.specialarea.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The comparison radar: one axis per figure, the user's shape over the average member's, each value a share of the
 * axis from 0 to 1.
 */
public class RadarView extends View {
    private final Paint mine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint avg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] myData;
    private float[] avgData;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mine.setColor(Color.argb(0x99, 0x1F, 0xB4, 0x5B));
        avg.setColor(Color.argb(0x66, 0x3A, 0x8E, 0xE6));
    }

    public void setData(float[] myData, float[] avgData) {
        this.myData = myData;
        this.avgData = avgData;
        invalidate();
    }

    public float[] getMyData() {
        return myData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only myData is checked here; once it is set, avgData is drawn first so that the user's
        // shape lies over it.
        if (myData == null) return;
        canvas.drawPath(shape(avgData), avg);
        canvas.drawPath(shape(myData), mine);
    }

    private Path shape(float[] values) {
        // The radius is the shorter half-side, so a value of 1 reaches the nearer edge; in a
        // 400×300 view, cx is 200, cy is 150 and r is 150.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        Path path = new Path();
        for (int i = 0; i < values.length; i++) {
            // Subtracting π/2 puts the first axis straight up; with five values the axes sit 72
            // degrees apart.
            double angle = 2 * Math.PI * i / values.length - Math.PI / 2;
            float x = cx + (float) (Math.cos(angle) * r * values[i]), y = cy + (float) (Math.sin(angle) * r * values[i]);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
