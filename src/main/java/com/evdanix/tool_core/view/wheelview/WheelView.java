/*
 * Draws a list of strings as a vertical wheel and keeps one pixel offset, totalScrollY, measured
 * from initPosition; the selected index is initPosition plus that offset in rows, rounded and
 * clamped. Touch moves change the offset directly, bounded by the first and last items unless
 * isLoop is set. On release without a fling, smoothScroll measures the distance to the nearest row
 * and schedules SmoothScrollTask every 10 ms. A fling goes through scrollBy, which schedules
 * FlingTask every 5 ms. Both share one single-thread scheduler, and each start cancels the
 * previous task.
 */
package com.evdanix.tool_core.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A wheel picker: the items stand in a column, the one in the middle band is selected; a drag or fling
 * turns the wheel, which then settles on the nearest item and tells the listener. The fling and settle
 * steps run as timer tasks (FlingTask, SmoothScrollTask) that post to the ScrollHandler.
 */
public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    private static final int VISIBLE_ITEMS = 5;

    final Handler handler;
    private final GestureDetector gestureDetector;
    private final ScheduledExecutorService executor = newExecutor();
    /**
     * The running fling or settle task; cancelFuture clears it.
     */
    private ScheduledFuture<?> future;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    List<String> items = new ArrayList<>();
    OnItemSelectedListener onItemSelectedListener;
    boolean isLoop = false;
    float itemHeightOuter;
    int initPosition;
    /**
     * Offset in pixels; a positive value shows later items. With 80 px rows, initPosition 3 and
     * offset 170, the selection is 3 + round(2.125) = 5.
     */
    int totalScrollY;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new ScrollHandler(this);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        itemHeightOuter = 40 * density;
        textPaint.setTextSize(15 * density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(17 * density);
        centerPaint.setColor(Color.parseColor("#303132"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#e5e5e5"));
    }

    public void setItems(List<String> items, int initPosition) {
        this.items = items == null ? new ArrayList<String>() : items;
        // Clamps the start index: 9 on a five-item list becomes 4, -2 becomes 0, and an empty list
        // gives 0.
        this.initPosition = this.items.isEmpty() ? 0 : Math.max(0, Math.min(initPosition, this.items.size() - 1));
        totalScrollY = 0;
        cancelFuture();
        invalidate();
    }

    public void setItems(List<String> items) {
        setItems(items, 0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getSelectedPosition() {
        if (items.isEmpty()) return -1;
        int position = initPosition + Math.round(totalScrollY / itemHeightOuter);
        // Clamping maps offsets past either end, which can happen when isLoop is true, to the
        // first or last item.
        return Math.max(0, Math.min(position, items.size() - 1));
    }

    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    private static ScheduledExecutorService newExecutor() {
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1);
        pool.setKeepAliveTime(1, TimeUnit.SECONDS);
        // Lets the single thread end after one idle second, so an idle wheel holds no thread.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Settles the wheel on the nearest item. */
    void smoothScroll(ACTION action) {
        cancelFuture();
        float offset = totalScrollY % itemHeightOuter;
        // Rounds to the nearer row. With 80 px rows, offset 170 leaves 10, under half a row, so
        // distance -10 ends at 160. Offset 230 leaves 70, so +10 ends at 240. Offset -230 leaves
        // -70, so -10 ends at -240.
        int distance = (int) (Math.abs(offset) > itemHeightOuter / 2
                ? (offset > 0 ? itemHeightOuter - offset : -itemHeightOuter - offset) : -offset);
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Posted to the UI thread 200 ms later through SelectionNotifier instead of being
            // called directly.
            postDelayed(new SelectionNotifier(this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeightOuter * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeightOuter / 2, getWidth(), centerY - itemHeightOuter / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeightOuter / 2, getWidth(), centerY + itemHeightOuter / 2, linePaint);
        for (int i = 0; i < items.size(); i++) {
            // Gives the centre of item i. With centerY 200, initPosition 2, 80 px rows and offset
            // 40, item 2 sits at 160 and item 3 at 240.
            float y = centerY + (i - initPosition) * itemHeightOuter - totalScrollY;
            if (y < -itemHeightOuter || y > getHeight() + itemHeightOuter) continue;
            // Only the item within half a row of the centre uses the larger, darker paint.
            boolean center = Math.abs(y - centerY) < itemHeightOuter / 2;
            Paint paint = center ? centerPaint : textPaint;
            // Subtracting half of descent plus ascent centres the glyphs vertically on y.
            canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True when FlingListener handled the event, such as an up that ended in a fling; in that
        // case the settle below is skipped.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or settle, so the wheel halts under the
                // finger.
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeightOuter;
                    // With initPosition 2 and five 80 px rows, the offset stays within -160 to
                    // 160.
                    float bottom = (items.size() - 1 - initPosition) * itemHeightOuter;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!fling) {
                    smoothScroll(ACTION.DAGGLE);
                }
                break;
        }
        return true;
    }
}
