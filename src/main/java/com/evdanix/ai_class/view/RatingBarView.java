/*
 * Draws a row of star bitmaps for a rating and lets the user change it by dragging. The
 * constructor loads empty, half and selected images from attributes, can scale them to a square,
 * and reads the count, spacing, starting value and whether half stars are allowed. mSelectedNumber
 * and mStatus together describe the rating: the number of the last selected star and whether that
 * star is full or half. onTouchEvent updates both from the finger position and notifies the
 * listener, while onDraw and onMeasure read them along with the star count and spacing.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdanix.ai_class.R;

public class RatingBarView extends View{
    private int mStartTotalNumber=5;//星星的总数
    /**
     * Count of selected stars; touch always stores a whole number here, with HALF in mStatus
     * meaning the last star is half, while XML may supply a fraction.
     */
    private float mSelectedNumber;
    private Bitmap mStarNormal;
    private Bitmap mStarHalf;
    private Bitmap mStarSelected;
    /**
     * Gap in px between neighbouring stars.
     */
    private int mStartDistance;
    private Paint mPaint = new Paint();
    private float mStarHeight;
    private float mStarWidth;
    private OnStarChangeListener mOnStarChangeListener;
    private Status mStatus = Status.FULL;//星星状态，是满还是半
    /*
 * 星星是否只能全星（默认），设置为true表示不能部分评分
 */
    private boolean isFull;

    public RatingBarView(Context context) {
        this(context,null);
    }
    public RatingBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // The empty and selected images are required and throw IllegalArgumentException when
        // missing; the half image is optional.
        int resourceId = mTypedArray.getResourceId(R.styleable.RatingBar_starEmptyRes, 0);//没选中
        if (resourceId == 0) {
            throw new IllegalArgumentException("请设置属性 starNormal");
        }
        mStarNormal= BitmapFactory.decodeResource(getResources(),resourceId);

        int halfResourceId = mTypedArray.getResourceId(R.styleable.RatingBar_starHalfRes, 0);//半星
        if (halfResourceId != 0) {
            mStarHalf = BitmapFactory.decodeResource(getResources(), halfResourceId);
        }

        resourceId = mTypedArray.getResourceId(R.styleable.RatingBar_starSelectedRes, 0);//全星
        if (resourceId==0){
            throw new IllegalArgumentException("请设置属性 starSelected");
        }
        mStarSelected=BitmapFactory.decodeResource(getResources(),resourceId);

        if (halfResourceId == 0) {
            //如果开发者只传了两个状态，默认半星也是实心状态的
            mStarHalf = mStarSelected;
        }

        mStartTotalNumber = mTypedArray.getInt(R.styleable.RatingBar_startTotalNumber, mStartTotalNumber);
        mSelectedNumber = mTypedArray.getFloat(R.styleable.RatingBar_selectedNumber, mSelectedNumber);
        mStartDistance = (int) mTypedArray.getDimension(R.styleable.RatingBar_starDistance, 0);
        //初始化星星的宽高
        mStarWidth = mTypedArray.getDimension(R.styleable.RatingBar_starWidth, 0);
        mStarHeight = mTypedArray.getDimension(R.styleable.RatingBar_starHeight, 0);
        // Defaults to true, so half stars appear only when the attribute is set to false.
        isFull = mTypedArray.getBoolean(R.styleable.RatingBar_starIsFull, true);

        mTypedArray.recycle();
        // When a width or height attribute is set, all three bitmaps are scaled to a square whose
        // side is the larger of the two, so unequal values stretch the images; otherwise the
        // images keep their decoded size.
        int maxSize = (int) (Math.max(mStarWidth, mStarHeight));
        if (maxSize > 0) {
            mStarNormal = resetBitmap(mStarNormal, maxSize);
            mStarSelected = resetBitmap(mStarSelected, maxSize);
            mStarHalf = resetBitmap(mStarHalf, maxSize);
        }
        // A fraction above 0 and up to .5 starts in HALF, so the last selected star draws half.
        // For example, 2.3 shows two full stars and a half, and 2.7 and 3 show three full.
        if (!isFull && mSelectedNumber > (int) mSelectedNumber && mSelectedNumber <= (int) mSelectedNumber + 0.5f) {
            mStatus = Status.HALF;
        }

    }



    /**
     * Creates a filtered size by size copy; the aspect ratio is not kept.
     */
    public Bitmap resetBitmap(Bitmap bitmap, int size) {
        Bitmap copy = Bitmap.createScaledBitmap(bitmap, size, size, true);
        return copy;
    }



    /**
     * A whole number, so the last selected star draws full. Passing 0 clears the rating.
     */
    public void setSelectedNumber(int number) {
        // Out-of-range values are ignored, and the listener is not notified of changes made here.
        if (number < 0 || number > mStartTotalNumber) {
            return;
        }
        mSelectedNumber = number;
        mStatus = Status.FULL;
        invalidate();
    }

    public void setStartTotalNumber(int startTotalNumber) {
        // Zero or negative counts are ignored, which keeps the division by mStartTotalNumber in
        // onTouchEvent away from 0 for counts set here.
        if (startTotalNumber <= 0) {
            return;
        }
        mStartTotalNumber = startTotalNumber;
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        mOnStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes only from the empty star image, the count and the gap, whatever the parent's
        // limits; five 40 px stars with a 10 px gap measure 240 px plus horizontal padding.
        int height = getPaddingTop() + getPaddingBottom() + mStarNormal.getHeight();
        int width = getPaddingLeft() + getPaddingRight() + mStarNormal
                .getWidth() * mStartTotalNumber + mStartDistance * (mStartTotalNumber - 1);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mStartTotalNumber; i++) {
            Bitmap star;
            float left;
            float top;
            left = getPaddingLeft();
            if (i > 0) {
                // Each position adds one star width plus one gap, matching the width worked out in
                // onMeasure.
                left = getPaddingLeft() + (mStarNormal.getWidth() + mStartDistance) * i;
            }
            top = getPaddingTop();
            // Index i is zero-based: star i is selected when i < mSelectedNumber, and only the
            // last selected star, where i >= mSelectedNumber - 1, depends on mStatus; with
            // mSelectedNumber 3 and HALF, stars 0 and 1 are full, star 2 is half, and stars 3 and
            // 4 are empty.
            if (i < mSelectedNumber) {//选中
                //你可能会疑问： i < mSelectedNumber - 1
                //想想 会有i=2.2的时候吗？
                if (i < mSelectedNumber - 1) {
                    // 选中的整星
                    star = mStarSelected;
                    canvas.drawBitmap(star, left, top, mPaint);
                } else {
                    if (mStatus == Status.FULL) {
                        star = mStarSelected;
                        canvas.drawBitmap(star, left, top, mPaint);
                    } else {
                        star = mStarHalf;
                        canvas.drawBitmap(star, left, top, mPaint);
                    }
                }
            } else {//以下都是没选中的
                canvas.drawBitmap(mStarNormal, left, top, mPaint);
            }
        }
    }

    /**
     * 监听滑动事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_MOVE changes the rating, so a tap without movement leaves it as it is.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            // Slot width is the whole view width divided by the count, so padding and gaps are
            // spread across the slots; with width 250 and five stars each slot is 50 px, and x =
            // 120 gives i = 3, while 120 - 100 = 20 is not past half a slot, so the state is HALF
            // and the listener gets 2.5 and index 2.
            int startWidth = getWidth() / mStartTotalNumber;
            int i = (int) (x / startWidth + 1);
            // The int cast truncates toward zero, and x can fall outside the view during a drag,
            // so i is clamped to between 1 and the star count.
            i = i <= 0 ? 1 : i;
            i = i > mStartTotalNumber ? mStartTotalNumber : i;
            Status tempStatus;

            if (x - startWidth * (i - 1) > startWidth * 0.5) {
                //整星
                tempStatus = Status.FULL;
            } else {
                //半星
                tempStatus = Status.HALF;
            }

            //开发者设置的不能半星，强制改为全星
            if (isFull) {
                tempStatus = Status.FULL;
            }

            // The listener fires only when the star or its half state actually changes, not on
            // every move event.
            if (mSelectedNumber != i || tempStatus != mStatus) {
                mSelectedNumber = i;
                mStatus = tempStatus;
                invalidate();
                if (mOnStarChangeListener != null) {
                    int current = (int) (mSelectedNumber - 1);
                    //status==FULL 时回调 mSelectedNumber 否则回调  mSelectedNumber - 0.5f
                    mOnStarChangeListener.OnStarChanged(tempStatus == Status.FULL ? mSelectedNumber : (

                            mSelectedNumber - 0.5f), (current < 0 ? 0 : current));//防止为-1
                }
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture's
        // move events coming to this view.
        return true;
    }

    /**
     * After a half-star drag this returns the whole-number star, such as 3 while 2.5 is shown.
     */
    public float getmSelectedNumber() {
        return mSelectedNumber;
    }

    private enum Status {
        FULL, HALF
    }

    /**
     * 星星改变的监听
     */
    public interface OnStarChangeListener {
        /**
         * 回调星星的数量，0.5，1,1.5,2..
         *
         * @param starCount    星星数量
         * @param positonStars 下标，从0开始 5颗星 则取值为 0 - 4
         */
        abstract void OnStarChanged(float starCount, int positonStars);
    }

}
