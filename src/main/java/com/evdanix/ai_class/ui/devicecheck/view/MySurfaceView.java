/*
 * Makes the surface height follow its measured width through a width-to-height ratio read from the
 * ratio XML attribute. If the width is exact and the ratio is positive, the height becomes width
 * divided by ratio, rounded. The default ratio of 0 leaves measurement to SurfaceView.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.evdanix.ai_class.R;

public class MySurfaceView extends SurfaceView {
    private float mRatio;
    public MySurfaceView(Context context) {
        this(context, null);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySurfaceView);
        // A missing attribute gives 0, which turns the ratio sizing off.
        mRatio = typedArray.getFloat(R.styleable.MySurfaceView_ratio, 0F);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && mRatio>0) {
            // Adding 0.5 before the cast rounds to the nearest pixel. For example, width 1080 with
            // ratio 0.75 gives 1440 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)((widthSize/mRatio) + 0.5F), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
