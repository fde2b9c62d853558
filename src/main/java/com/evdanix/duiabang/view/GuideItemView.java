/*
 * Builds one guide entry from XML attributes: every constructor funnels into init, which reads a
 * title, subtitle and icon from the styled attributes, inflates the guide_item layout, fills it
 * and adds it as a child of this LinearLayout.
 */
package com.evdanix.duiabang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiabang.R;

/**
 *
 * GuideItemView
 * 应用指南item
 *
 */
public class GuideItemView extends LinearLayout {
    public GuideItemView(Context context) {
        this(context,null);
    }

    public GuideItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuideItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private String guidetext;
    private String guidesubtext;
    private int resid;
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideItemView);
        // Indices into R.styleable.GuideItemView
        guidetext = typedArray.getString(2);
        guidesubtext = typedArray.getString(1);
        resid = typedArray.getResourceId(0, 0);
        // Recycled right after the three reads because the values have already been copied into
        // the fields.
        typedArray.recycle();

        LayoutInflater inflater =LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // applies this LinearLayout's default layout params.
        View childView = inflater.inflate(R.layout.guide_item, null, false);

        TextView tv = childView.findViewById(R.id.tv_guidetitle);
        tv.setText(guidetext);

        TextView subtv = childView.findViewById(R.id.tv_subguidetitle);
        subtv.setText(guidesubtext);

        ImageView imageView = childView.findViewById(R.id.iv_icon);
        // A missing icon attribute yields 0, so the layout's own image is kept instead of loading
        // an invalid resource.
        if(resid != 0)
            imageView.setImageResource(resid);

        addView(childView);

    }
}
