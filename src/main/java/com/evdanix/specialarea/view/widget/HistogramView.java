/*
 * Draws from the list given to setData or setEmpty, and both trigger a redraw. The width is split
 * into equal slots, one per day, and each bar fills the middle half of its slot above a strip kept
 * for the label.
 */
package com.evdanix.specialarea.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.specialarea.model.bean.HistogramBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The member zone's five-day study histogram: one bar a day, as high as the kinds of study done that day (0 to 3),
 * with the day of month under it.
 */
public class HistogramView extends View {
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<HistogramBean> data = new ArrayList<>();

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar.setColor(Color.rgb(0x1F, 0xB4, 0x5B));
        text.setColor(Color.rgb(0x33, 0x33, 0x33));
        text.setTextSize(28);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<HistogramBean> data) {
        this.data = data;
        invalidate();
    }

    /** The days without values. */
    public void setEmpty(List<HistogramBean> data) {
        // Zeroes the caller's own beans, so any other holder of that list sees the zeros too.
        for (HistogramBean bean : data) bean.setValue(0);
        setData(data);
    }

    public List<HistogramBean> getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) return;
        // E.g. width 500 with 5 days gives slots of 100, and day 2's bar spans 225 to 275.
        float slot = getWidth() / (float) data.size();
        // The baseline leaves the text size plus 8 px at the bottom for the labels.
        float base = getHeight() - text.getTextSize() - 8;
        for (int i = 0; i < data.size(); i++) {
            HistogramBean bean = data.get(i);
            // Value 3 reaches the top and value 0 draws a flat bar; with base 300, value 2 gives
            // top 100.
            float top = base - base * bean.getValue() / 3f;
            canvas.drawRect(slot * i + slot / 4, top, slot * (i + 1) - slot / 4, base, bar);
            canvas.drawText(bean.getDay(), slot * i + slot / 2, getHeight() - 4, text);
        }
    }
}
