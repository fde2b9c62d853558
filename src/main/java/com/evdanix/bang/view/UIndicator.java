/*
 * Draws one dot for each page of an attached ViewPager in a centred row: the selected page's dot
 * is opaque white and the rest are half-transparent white. attachToViewPager must be called first,
 * since nothing is drawn without a pager and adapter. It records the current page and registers a
 * listener that updates current and redraws on each selection.
 */
package com.evdanix.bang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The page dots of a banner: one dot a page of the attached pager, the current page's dot filled.
 */
public class UIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public UIndicator(Context context) {
        super(context);
    }

    public UIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToViewPager(ViewPager pager) {
        this.viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Dots fill the view's height. For example, a 10px-high, 200px-wide view with 3 pages
        // gives radius 5, gap 15 and start (200 - 30) / 2 = 85, so the centres are at 85, 100 and
        // 115.
        float radius = getHeight() / 2f;
        float gap = radius * 3;
        float start = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            // The modulo keeps the highlight among the drawn dots if current exceeds the count.
            // Math.max avoids a division by zero, though the loop never runs when count is 0.
            paint.setColor(i == current % Math.max(count, 1) ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(start + i * gap, radius, radius, paint);
        }
    }
}
