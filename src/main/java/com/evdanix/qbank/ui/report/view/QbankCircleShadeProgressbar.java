/*
 * Draws a circular progress ring: an outline circle, a gradient arc that grows clockwise from 12
 * o'clock in proportion to progress (0 to 100), and a white dot at the arc's start. Progress can
 * be set directly or animated by progressChangeTask, which is posted to the view and steps 1
 * percent every timeMillis/100 ms. The task counts up for COUNT and down for COUNT_BACK, reports
 * each step to the listener with its what value, and stops once progress leaves the range. Without
 * an exact size the view measures itself at 145dp.
 */
package com.evdanix.qbank.ui.report.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.qbank.R;

public class QbankCircleShadeProgressbar extends AppCompatTextView {

    private int outLineColor = Color.BLACK;
    /**
     * Stored in pixels; the setter takes dp and converts.
     */
    private int outLineWidth = ConvertUtils.dp2px(7);

    private ColorStateList inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT);
    private int circleColor;

    /**
     * Starts as a resource id and is replaced by the resolved color in initialize.
     */
    private int progressLineColor = R.color.qbank_color_main;
    private int progressLineWidth = ConvertUtils.dp2px(4);

    private Paint mPaint = new Paint();
    private RectF mArcRect = new RectF();
    /**
     * Percent from 0 to 100; the default 100 matches the default COUNT_BACK type.
     */
    private float progress = 100;

    private ProgressType mProgressType = ProgressType.COUNT_BACK;
    /**
     * Duration of a full 0 to 100 run. Example: 60000 ms gives a 600 ms step.
     */
    private long timeMillis = 60000;

    private Context mContext;
    final Rect bounds = new Rect();

    /**
     * Returned with each listener callback so one listener can tell several bars apart.
     */
    private int listenerWhat = 0;

    private int[] mMinColors={R.color.qbank_color_main,Color.BLUE};
    public QbankCircleShadeProgressbar(Context context) {
        this(context, null);
    }

    public QbankCircleShadeProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QbankCircleShadeProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true);
        progressLineColor = context.getResources().getColor(R.color.qbank_color_main);
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = ConvertUtils.dp2px(outLineWidth);
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColors = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }


    /**
     * Resolves the in-circle color for the current drawable state, falling back to 0, and redraws
     * only when it changes.
     */
    private void validateCircleColor() {
        int newColor = this.inCircleColors.getColorForState(getDrawableState(), 0);
        if (circleColor != newColor) {
            circleColor = newColor;
            invalidate();
        }
    }

    public void setProgressColor(int progressLineColor) {
        this.progressLineColor = progressLineColor;
        invalidate();
    }

    /**
     * Takes pixels, unlike setOutLineWidth, which takes dp.
     */
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /**
     * Clamps the value to 0 to 100, so 120 becomes 100 and -5 becomes 0.
     */
    public void setProgress(float progress) {
        this.progress = validateProgress(progress);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * Changing the type moves progress to that type's start value: 0 for COUNT and 100 for
     * COUNT_BACK.
     */
    public void setProgressType(ProgressType progressType) {
        mProgressType = progressType;
        resetProgress();
        invalidate();
    }

    private void resetProgress() {
        switch (mProgressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
            default:
                break;
        }
    }

    private void resetProgress(float progress) {
        switch (mProgressType) {
            case COUNT:
                this.progress = progress;
                break;
            case COUNT_BACK:
                this.progress = progress;
                break;
            default:
                break;
        }
    }

    public ProgressType getProgressType() {
        return mProgressType;
    }

    public void setCountdownProgressListener(int what, CountdownProgressListener progressListener) {
        listenerWhat = what;
        mCountdownProgressListener = progressListener;
    }

    /**
     * Removing any queued task first keeps exactly one task pending, so calling start twice does
     * not double the speed.
     */
    public void start() {
        stop();
        post(progressChangeTask);
    }

    public void reStart(){
        resetProgress();
        start();
    }
    /**
     * Sets progress without clamping, redrawing or restarting the task; the value appears on the
     * next draw or tick.
     */
    public void reStartProgress(float progress){
        resetProgress(progress);
    }
    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            switch (mProgressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
                default:
                    break;
            }
            // The out-of-range step ends the run: it clamps without notifying, redrawing or
            // rescheduling. Example: in COUNT_BACK, 1 becomes 0 and is reported and drawn, then
            // the next tick gives -1, which clamps to 0 and stops.
            if (progress < 0 || progress > 100) {
                progress = validateProgress(progress);
            } else {
                if (mCountdownProgressListener != null) {
                    mCountdownProgressListener.onProgress(listenerWhat, progress);
                }

                invalidate();

                postDelayed(this, (timeMillis / 100));
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(bounds);

        // The radius is half the shorter side, and the circle is inset by half the stroke so the
        // outline stays inside the bounds.
        int mRadius = (bounds.height() > bounds.width() ? bounds.width() : bounds.height()) / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), mRadius - (outLineWidth / 2), mPaint);

        mPaint.setColor(progressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setAntiAlias(true);

        // Insets the arc by both stroke widths so it sits inside the outline.
        int padding = progressLineWidth + outLineWidth;

        LinearGradient linearGradient = new LinearGradient(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding, mContext.getResources().getColor(R.color.qbank_daynight_report_02), mContext.getResources().getColor(R.color.qbank_daynight_report_01), Shader.TileMode.MIRROR);
        // The shader overrides the paint color, so the arc shows the diagonal gradient rather than
        // progressLineColor.
        mPaint.setShader(linearGradient);
        mArcRect.set(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding);
        // The arc starts at -90 degrees (12 o'clock) and sweeps 360 * progress / 100 degrees.
        // Example: progress 25 sweeps 90 degrees, to 3 o'clock.
        canvas.drawArc(mArcRect, -90, 360 * progress / 100, false, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        // The shader is cleared so the dot is solid white instead of the gradient.
        mPaint.setShader(null);
        // Places a 3dp dot at the top of the arc's track, where the arc begins.
        canvas.drawCircle(bounds.centerX(), bounds.top + padding, SizeUtils.dp2px(3), mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Uses the given size only for EXACTLY; AT_MOST and UNSPECIFIED both fall back to 145dp.
        setMeasuredDimension((widthMode == View.MeasureSpec.EXACTLY ? widthSize : ConvertUtils.dp2px(145)),
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : ConvertUtils.dp2px(145));
    }

    public enum ProgressType {
        COUNT,
        COUNT_BACK
    }

    private CountdownProgressListener mCountdownProgressListener;

    private float validateProgress(float progress) {
        if (progress > 100) {
            return 100;
        } else if (progress < 0) {
            return 0;
        }
        return progress;
    }

    public interface CountdownProgressListener {
        void onProgress(int what, float progress);
    }

    /**
     * After this call the paint is gone, so the view must not be drawn again.
     */
    public void onDestroy() {
        if (null != mPaint) {
            mPaint = null;
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps circleColor in step with pressed, focused and other state changes.
        validateCircleColor();
    }
}
