/*
 * Builds a title bar as a RelativeLayout whose children are created in code rather than inflated:
 * a left image or image-over-text block, a right image, image-over-text block or text, and a
 * single-line centred title. The two-argument constructor reads the TitleView styleable attributes
 * into fields and then builds each part whose drawable or string is set. The one-argument
 * constructor only reads attributes, so every part must come from the public setters. Each builder
 * reads the shared fields, so setters store values first and then call the matching init method,
 * and the child view fields double as already-built flags. Sizes and margins are kept in pixels,
 * with dip2px and sp2px converting dp and sp arguments, and most setters return this for chaining.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class TitleView extends RelativeLayout {
    /**
     * Small tip dot, created hidden by both initRightImg and initRightLayout; if both run, the
     * field holds only the later dot, and that is the one setDianState controls.
     */
    private ImageView right_dian;
    /**
     * Null until initLeftLayout runs; the setLeftLayout overloads test it so the block is added at
     * most once through them.
     */
    private LinearLayout leftLayout;
    private RelativeLayout rightLayout;
    private String tvLeftBottomStr;
    private String tvRightBottomStr;
    private String tvRightStr;
    private String tvMiddleStr;
    /**
     * Stays 0 only if the bgColor attribute resolves to fully transparent, because the fallback is
     * white; initLayout skips setBackgroundColor in that case.
     */
    private int bgColor = 0;

    private int llLeftMarginleft;
    private int llRightMarginright;
    private int LeftMarginleft;
    private int RightMarginright;
    /**
     * Image width and height fields hold pixels; a value of 0 makes the builders use WRAP_CONTENT
     * instead of a fixed size.
     */
    private int ivLeftTopImgHeight;
    private int ivLeftTopImgWidth;
    private int ivRightTopImgHeight;
    private int ivRightTopImgWidth;
    private int tvRightColor;
    private int ivLeftImgHeight;
    private int ivLeftImgWidth;
    private int tvRightBottomColor;
    private int tvLeftBottomColor;
    private int tvMiddleColor;
    private int ivRightImgHeight;
    private int ivRightImgWidth;
    private int tvLeftBottomSize;
    private int tvRightBottomSize;
    private int tvRightSize;
    private int tvMiddleSize;

    private Drawable ivLeftTopImg;// 左上
    private Drawable ivRightTopImg;// 右上
    private Drawable ivLeftImg;// 左
    private Drawable ivRightImg;// 右
    /**
     * Both fallbacks are opaque white, so unstyled text and background are white unless the
     * attributes or setters override them.
     */
    private int default_tv_color = Color.WHITE;
    private int default_bg_color = Color.WHITE;

    private ImageView ivRight;
    private ImageView ivRightTop;
    private TextView tvRightBottom;
    private ImageView ivLeftTop;
    private TextView tvLeftBottom;
    private ImageView ivLeft;
    private TextView tvRight;
    private TextView tvMiddle;
    private Context mContext;
    /**
     * Default text sizes, margin and image size in pixels, filled by initDefaultSizes before
     * initAttrs uses them as attribute fallbacks.
     */
    private int default_tv_Size;
    private int default_middletv_Size;
    private int default_smalltv_Size;
    private int default_margin;
    private int default_hight_width;


    /**
     * Code-only constructor: attributes are read with a null set, but initLayout is not called, so
     * no children exist until a setter adds them.
     */
    public TitleView(Context context) {
        super(context);
        mContext = context;
        initDefaultSizes(context);
        initAttrs(null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initDefaultSizes(context);

        // initAttrs must run before initLayout, because every builder reads the fields it fills.
        initAttrs(attrs);
        initLayout();
    }

    /** Default sizes, converted to pixels once, for both constructors. */
    private void initDefaultSizes(Context context) {
        // sp values follow the user's font scale via scaledDensity; for example 15sp at
        // scaledDensity 3.0 gives 45 px.
        default_tv_Size = sp2px(context, 15);
        default_middletv_Size = sp2px(context, 18);
        default_smalltv_Size = sp2px(context, 12);
        default_margin = dip2px(context, 15);
        default_hight_width = dip2px(context, 20);
    }

    private void initAttrs(AttributeSet attrs) {
        // Missing attributes fall back to the defaults passed to each getter, which is why
        // initDefaultSizes must run first.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TitleView);
        bgColor = typedArray.getColor(R.styleable.TitleView_bgColor, default_bg_color);

        tvLeftBottomColor = typedArray.getColor(R.styleable.TitleView_tvLeftBottomColor, default_tv_color);
        tvRightBottomColor = typedArray.getColor(R.styleable.TitleView_tvRightBottomColor, default_tv_color);
        tvRightColor = typedArray.getColor(R.styleable.TitleView_tvRightColor, default_tv_color);
        tvMiddleColor = typedArray.getColor(R.styleable.TitleView_tvMiddleColor, default_tv_color);

        tvLeftBottomStr = typedArray.getString(R.styleable.TitleView_tvLeftBottomStr);
        tvRightBottomStr = typedArray.getString(R.styleable.TitleView_tvRightBottomStr);
        tvRightStr = typedArray.getString(R.styleable.TitleView_tvRightStr);
        tvMiddleStr = typedArray.getString(R.styleable.TitleView_tvMiddleStr);

        // getDimensionPixelOffset truncates the converted dimension to an int, so a 12.6 px result
        // becomes 12.
        tvLeftBottomSize = typedArray.getDimensionPixelOffset(R.styleable.TitleView_tvLeftBottomSize, default_smalltv_Size);
        tvRightBottomSize = typedArray.getDimensionPixelOffset(R.styleable.TitleView_tvRightBottomSize, default_smalltv_Size);
        tvRightSize = typedArray.getDimensionPixelOffset(R.styleable.TitleView_tvRightSize, default_tv_Size);
        tvMiddleSize = typedArray.getDimensionPixelOffset(R.styleable.TitleView_tvMiddleSize, default_middletv_Size);

        ivLeftTopImg = typedArray.getDrawable(R.styleable.TitleView_ivLeftTopImg);
        ivRightTopImg = typedArray.getDrawable(R.styleable.TitleView_ivRightTopImg);
        ivLeftImg = typedArray.getDrawable(R.styleable.TitleView_ivLeftImg);
        ivRightImg = typedArray.getDrawable(R.styleable.TitleView_ivRightImg);

        ivLeftTopImgHeight = typedArray.getDimensionPixelOffset(R.styleable.TitleView_ivLeftTopImgHeight, default_hight_width);
        ivRightTopImgHeight = typedArray.getDimensionPixelOffset(R.styleable.TitleView_ivRightTopImgHeight, default_hight_width);
        ivLeftImgHeight = typedArray.getDimensionPixelOffset(R.styleable.TitleView_ivLeftImgHeight, default_hight_width);
        ivRightImgHeight = typedArray.getDimensionPixelOffset(R.styleable.TitleView_ivRightImgHeight, default_hight_width);

        ivLeftTopImgWidth = typedArray.getDimensionPixelOffset(R.styleable.TitleView_ivLeftTopImgWidth, default_hight_width);
        ivRightTopImgWidth = typedArray.getDimensionPixelOffset(R.styleable.TitleView_ivRightTopImgWidth, default_hight_width);
        ivLeftImgWidth = typedArray.getDimensionPixelOffset(R.styleable.TitleView_ivLeftImgWidth, default_hight_width);
        ivRightImgWidth = typedArray.getDimensionPixelOffset(R.styleable.TitleView_ivRightImgWidth, default_hight_width);

        llLeftMarginleft = typedArray.getDimensionPixelOffset(R.styleable.TitleView_llLeftMarginleft, default_margin);
        llRightMarginright = typedArray.getDimensionPixelOffset(R.styleable.TitleView_llRightMarginright, default_margin);

        LeftMarginleft = typedArray.getDimensionPixelOffset(R.styleable.TitleView_LeftMarginleft, default_margin);
        RightMarginright = typedArray.getDimensionPixelOffset(R.styleable.TitleView_RightMarginright, default_margin);

        // The TypedArray is released here, so every value is copied into fields above before this
        // call.
        typedArray.recycle();
    }


    /**
     * Each part is checked independently, so a layout that sets both ivLeftImg and tvLeftBottomStr
     * gets both left views, and the right image, right block and right text can all be added
     * together. Attribute-built parts get a null listener, so their clicks do nothing until
     * another builder call.
     */
    private void initLayout() {
        if (ivLeftImg != null) {
            initLeftImg(null);
        }
        if (!TextUtils.isEmpty(tvLeftBottomStr)) {
            initLeftLayout(null);
        }
        if (ivRightImg != null) {
            initRightImg(null);
        }
        if (!TextUtils.isEmpty(tvRightBottomStr)) {
            initRightLayout(null);
        }
        if (!TextUtils.isEmpty(tvRightStr)) {
            initRightTv(null);
        }
        if (!TextUtils.isEmpty(tvMiddleStr)) {
            initMiddleTv();
        }
        // With the white fallback this sets a white background for any layout that does not give
        // bgColor, since only a transparent value equals 0.
        if (bgColor != 0) {
            setBackgroundColor(bgColor);
        }
    }

    //左侧只有图片
    private void initLeftImg(final ClickListener clickListener) {
        // The wrapper fills the bar's height, so the whole strip beside the image is clickable,
        // not just the drawable.
        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        ivLeft = new ImageView(mContext);
        ivLeft.setImageDrawable(ivLeftImg);
        ivLeft.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image keeps its own size and is centred vertically; the equal left and right margins
        // widen the tap area on both sides, for example 15dp each around a 10dp image gives a 40dp
        // wide wrapper.
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ivLeftImgWidth == 0 ? LayoutParams.WRAP_CONTENT : ivLeftImgWidth,
                ivLeftImgHeight == 0 ? LayoutParams.WRAP_CONTENT : ivLeftImgHeight);
        ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivParams.setMargins(llLeftMarginleft, 0, llLeftMarginleft, 0);


        addView(rl, rlParams);
        rl.addView(ivLeft, ivParams);

        // The click handler is installed even when clickListener is null; the null check inside
        // turns such clicks into no-ops.
        BindingClickHelper.setOnClickListener(rl, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    //左侧非单图
    private void initLeftLayout(final ClickListener clickListener) {

        // Vertical stack of the top image over the bottom text, each centred horizontally; the 5
        // px bottom and top margins are raw pixels and do not scale with density.
        leftLayout = new LinearLayout(mContext);
        leftLayout.setOrientation(LinearLayout.VERTICAL);

        ivLeftTop = new ImageView(mContext);
        ivLeftTop.setImageDrawable(ivLeftTopImg);
        ivLeftTop.setScaleType(ImageView.ScaleType.CENTER_CROP);

        tvLeftBottom = new TextView(mContext);
        tvLeftBottom.setText(tvLeftBottomStr);
        tvLeftBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvLeftBottomSize);
        tvLeftBottom.setTextColor(tvLeftBottomColor);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ivLeftTopImgWidth == 0 ? LayoutParams.WRAP_CONTENT : ivLeftTopImgWidth,
                ivLeftTopImgHeight == 0 ? LayoutParams.WRAP_CONTENT : ivLeftTopImgHeight);
        llParams.bottomMargin = 5;
        llParams.gravity = Gravity.CENTER_HORIZONTAL;
        leftLayout.addView(ivLeftTop, llParams);

        llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.CENTER_HORIZONTAL;
        llParams.topMargin = 5;

        leftLayout.addView(tvLeftBottom, llParams);

        // The block wraps its content and is pinned to the left edge, centred vertically, offset
        // by llLeftMarginleft.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlParams.setMargins(llLeftMarginleft, 0, 0, 0);
        leftLayout.setLayoutParams(rlParams);
        addView(leftLayout);

        BindingClickHelper.setOnClickListener(leftLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    //右侧只有图片
    private void initRightImg(final ClickListener clickListener) {
        // width is either WRAP_CONTENT or the fixed pixel width, and is reused for the image
        // itself below.
        int width = ivRightImgWidth == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : ivRightImgWidth;
        RelativeLayout rl = new RelativeLayout(mContext);
        // With a fixed width the wrapper is 30dp wider than the image, so the centred image gets
        // 15dp of padding on each side; for example 24dp wide at density 3 gives 72 + 90 = 162 px.
        // With WRAP_CONTENT the wrapper just hugs the image.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ivRightImgWidth == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : width + dip2px(mContext, 30),
                RelativeLayout.LayoutParams.MATCH_PARENT);

        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ivRight = new ImageView(mContext);
        ivRight.setImageDrawable(ivRightImg);
        ivRight.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(width,
                ivRightImgHeight == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : ivRightImgHeight);
        ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(ivRight, ivParams);
        addView(rl, rlParams);

        // The 5dp dot is a direct child of the bar, placed 10dp from the top and 13.5dp from the
        // right edge so it overlaps the image's corner; it starts GONE and is shown through
        // setDianState.
        right_dian = new ImageView(mContext);
        right_dian.setScaleType(ImageView.ScaleType.FIT_XY);
        right_dian.setImageResource(R.drawable.tc_v3_0_myclass_title_dian);
        RelativeLayout.LayoutParams ivParams2 = new RelativeLayout.LayoutParams(dip2px(mContext, 5),
                dip2px(mContext, 5));
        ivParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivParams2.setMargins(0, dip2px(mContext, 10), dip2px(mContext, 13.5f), 0);

        addView(right_dian, ivParams2);
        right_dian.setVisibility(GONE);

        BindingClickHelper.setOnClickListener(rl, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });

    }

    //右侧非单图
    private void initRightLayout(final ClickListener clickListener) {
        // Children are placed by id rules inside this RelativeLayout, so the ids set below must
        // stay unique among its children.
        rightLayout = new RelativeLayout(mContext);
        //-----右侧上方图片

        ivRightTop = new ImageView(mContext);
        ivRightTop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivRightTop.setImageDrawable(ivRightTopImg);
        // The id lets the text below use a BELOW rule against this image.
        ivRightTop.setId(R.id.titleview_right_img);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ivRightTopImgWidth == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : ivRightTopImgWidth,
                ivRightTopImgHeight == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : ivRightTopImgHeight);
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlParams.bottomMargin = 5;

        rightLayout.addView(ivRightTop, rlParams);

        //-------右侧第二行文字
        tvRightBottom = new TextView(mContext);
        tvRightBottom.setText(tvRightBottomStr);
        tvRightBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvRightBottomSize);
        tvRightBottom.setTextColor(tvRightBottomColor);

        rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // BELOW resolves by id at layout time, so it works even though tvRightBottom gets its own
        // id only after these params are built.
        rlParams.addRule(RelativeLayout.BELOW, R.id.titleview_right_img);
        rlParams.topMargin = 5;
        tvRightBottom.setId(R.id.titleview_right_tv);

        rightLayout.addView(tvRightBottom, rlParams);

        //-------右侧Tip图标
        right_dian = new ImageView(mContext);
        right_dian.setScaleType(ImageView.ScaleType.CENTER_CROP);
        right_dian.setImageResource(R.drawable.tc_v3_0_myclass_title_dian);
        rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dot has no vertical rule, so it sits at the top of the block with its right edge
        // lined up with the text's right edge.
        rlParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.titleview_right_tv);

        rightLayout.addView(right_dian, rlParams);
        right_dian.setVisibility(GONE);

        //---右侧容器
        rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Unlike the left block, only an outer margin is applied here, from llRightMarginright.
        rlParams.setMargins(0, 0, llRightMarginright, 0);

        rightLayout.setLayoutParams(rlParams);

        addView(rightLayout);
        BindingClickHelper.setOnClickListener(rightLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });

    }

    //右侧仅文字
    private void initRightTv(final ClickListener clickListener) {
        // Text size is applied in raw pixels because tvRightSize already holds a converted value.
        tvRight = new TextView(mContext);
        tvRight.setText(tvRightStr);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvRightSize);
        tvRight.setTextColor(tvRightColor);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Pinned to the right edge like the right image and right block, so if more than one right
        // part is built they occupy the same area.
        rlParams.setMargins(0, 0, RightMarginright, 0);

        tvRight.setLayoutParams(rlParams);
        addView(tvRight);

        // This part alone is wired through setOnNoFastClickListener; the others use
        // setOnClickListener.
        BindingClickHelper.setOnNoFastClickListener(tvRight, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });

    }

    //中间仅文字
    private void initMiddleTv() {
        tvMiddle = new TextView(mContext);
        // One line, at most 10 ems wide, cut with an ellipsis at the end, so a long title cannot
        // run into the side parts.
        tvMiddle.setMaxLines(1);
        tvMiddle.setMaxEms(10);
        tvMiddle.setEllipsize(TextUtils.TruncateAt.END);
        tvMiddle.setText(tvMiddleStr);
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvMiddleSize);
        tvMiddle.setTextColor(tvMiddleColor);
        // The 12-character filter is installed after setText, so TextView applies it to text set
        // afterwards, such as the refresh in the three-argument setMiddleTv, but not to the first
        // text.
        tvMiddle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});


        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar regardless of what is on the sides.
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvMiddle.setLayoutParams(rlParams);
        addView(tvMiddle);
    }

    //簡單的一些變量set方法
    public TitleView setBgColor(int bgColor) {
        // Takes a colour resource id, not a colour value; use setBgColor2 for a ready ARGB int.
        setBackgroundColor(mContext.getResources().getColor(bgColor));
        return this;
    }

    public TitleView setBgColor2(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleView setOnTitleViewClickListener(final SideClickListener listener) {
        return this;
    }

    //左側單圖片放在方法
    public TitleView setLeftImageView(int resId, int w, int h, final ClickListener clickListener) {
        // w and h are in dp. Only the first call builds the view with these sizes, a fixed 15dp
        // margin and the listener; later calls just swap the drawable and ignore size and
        // listener.
        if (ivLeft == null) {
            ivLeftImgHeight = dip2px(mContext, h);
            ivLeftImgWidth = dip2px(mContext, w);
            llLeftMarginleft = dip2px(mContext, 15);
            ivLeftImg = mContext.getResources().getDrawable(resId);
            initLeftImg(clickListener);
        } else {
            ivLeft.setImageDrawable(mContext.getResources().getDrawable(resId));
        }
        return this;
    }

    public TitleView setLeftImageView(int resId, final ClickListener clickListener) {
        // Default size is 10 x 17 dp, for example 30 x 51 px at density 3. If the left image
        // already exists this overload does nothing, unlike the four-argument one.
        if (ivLeft == null) {
            ivLeftImg = mContext.getResources().getDrawable(resId);
            ivLeftImgWidth = dip2px(mContext, 10);
            ivLeftImgHeight = dip2px(mContext, 17);
            llLeftMarginleft = dip2px(mContext, 15);

            initLeftImg(clickListener);
        }
        return this;
    }

    //左側非單圖方法
    public TitleView setLeftLayout(Drawable ivLeftTopImg, String tvLeftBottomStr, int llLeftMarginleft, int ivLeftTopImgWidth, int ivLeftImgHeight, int tvLeftBottomColor, int tvLeftBottomSize) {
        // Values are stored as given, without dp or sp conversion, so sizes and margin are pixels
        // and the colour is an ARGB int. The ivLeftImgHeight argument goes into
        // ivLeftTopImgHeight. A click listener is not taken, so clicks on this block do nothing.
        if (leftLayout == null) {
            this.ivLeftTopImg = ivLeftTopImg;
            this.ivLeftTopImgHeight = ivLeftImgHeight;
            this.ivLeftTopImgWidth = ivLeftTopImgWidth;
            this.llLeftMarginleft = llLeftMarginleft;

            this.tvLeftBottomStr = tvLeftBottomStr;
            this.tvLeftBottomColor = tvLeftBottomColor;
            this.tvLeftBottomSize = tvLeftBottomSize;
            initLeftLayout(null);
        }
        return this;
    }


    public TitleView setLeftLayout(Drawable ivLeftTopImg, String tvLeftBottomStr, final ClickListener clickListener) {
        // Sizes, colour and margin come from the attribute fields or their defaults; only the
        // drawable, text and listener are replaced.
        if (leftLayout == null) {
            this.ivLeftTopImg = ivLeftTopImg;
            this.tvLeftBottomStr = tvLeftBottomStr;
            initLeftLayout(clickListener);
        }
        return this;
    }

    //中间仅文字设置方法
    public TitleView setMiddleTv(String tvMiddleStr, int color) {
        // color is a resource id and the size is fixed at 18sp; once the title exists this call
        // changes nothing, so use the three-argument overload or setMidTvColor to update it.
        if (tvMiddle == null) {
            this.tvMiddleStr = tvMiddleStr;
            tvMiddleColor = mContext.getResources().getColor(color);
            tvMiddleSize = sp2px(mContext, 18);
            initMiddleTv();
        }
        return this;
    }

    public TitleView setMidTvColor(int color) {
        // Takes a colour int and only acts after the title has been built; before that the colour
        // is not remembered.
        if (tvMiddle != null) {
            tvMiddleColor = color;
            tvMiddle.setTextColor(tvMiddleColor);
        }
        return this;
    }

    public TitleView setMiddleTv(String tvMiddleStr,int size, int color) {
            // The fields are updated on every call, so the title is either built with them or, if
            // it already exists, refreshed in place; size is in sp and color is a resource id.
            this.tvMiddleStr = tvMiddleStr;
            tvMiddleColor = ContextCompat.getColor(mContext,color);
            tvMiddleSize = sp2px(mContext, size);
            if (tvMiddle == null) {
                initMiddleTv();
            }else {
                tvMiddle.setText(tvMiddleStr);
                tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvMiddleSize);
                tvMiddle.setTextColor(tvMiddleColor);
            }
        return this;
    }

    public TitleView setMiddleTv(String tvMiddleStr) {
        // Builds the title with the current colour and size fields, which default to white and
        // 18sp when no attributes set them.
        if (tvMiddle == null) {
            this.tvMiddleStr = tvMiddleStr;
            initMiddleTv();
        }
        return this;
    }

    //右侧仅文字设置方法
    public TitleView setRightTv(String tvRightStr, int color, int textSize, int margin, final ClickListener clickListener) {
        // color is a resource id, textSize is in sp and margin in dp, all converted before
        // building; if the right text already exists the call is ignored.
        if (tvRight == null) {
            this.tvRightStr = tvRightStr;
            tvRightColor = ContextCompat.getColor(mContext, color);
            tvRightSize = sp2px(mContext, textSize);
            RightMarginright = dip2px(mContext, margin);
            initRightTv(clickListener);
        }
        return this;
    }


    public TitleView setRightTv(String tvRightStr, final ClickListener clickListener) {
        // Uses the attribute or default colour, size and margin.
        if (tvRight == null) {
            this.tvRightStr = tvRightStr;
            initRightTv(clickListener);
        }
        return this;
    }

    //右侧单图片设置方法
    public TitleView setRightImageView(int resId, int w, int h, final ClickListener clickListener) {
        // Same build-once pattern as setLeftImageView: the first call sets size in dp and builds,
        // later calls only change the drawable.
        if (ivRight == null) {
            ivRightImgHeight = dip2px(mContext, h);
            ivRightImgWidth = dip2px(mContext, w);
            ivRightImg = mContext.getResources().getDrawable(resId);
            initRightImg(clickListener);
        } else {
            ivRight.setImageDrawable(mContext.getResources().getDrawable(resId));
        }
        return this;
    }

    public TitleView setRightImageView(int resId, final ClickListener clickListener) {
        if (ivRight == null) {
            // Builds with the attribute sizes, which fall back to 20dp, so the wrapper gets the
            // extra 30dp padding unless a width attribute of 0 was given.
            ivRightImg = mContext.getResources().getDrawable(resId);
            initRightImg(clickListener);
        } else {
            ivRight.setImageDrawable(mContext.getResources().getDrawable(resId));
        }
        return this;
    }

    //右侧非单图方法
    private TitleView setRightLayout(Drawable ivRightTopImg, String tvRightBottomStr, int llRightMarginright, int ivRightTopImgWidth, int ivRightImgHeight, int tvRightBottomColor, int tvRightBottomSize) {
        // Pixel values are stored unconverted; the height argument goes into ivRightImgHeight, not
        // ivRightTopImgHeight, so it does not affect the top image of this block.
        if (rightLayout == null) {
            this.ivRightTopImg = ivRightTopImg;
            this.ivRightImgHeight = ivRightImgHeight;
            this.ivRightTopImgWidth = ivRightTopImgWidth;
            this.llRightMarginright = llRightMarginright;
            this.tvRightBottomStr = tvRightBottomStr;
            this.tvRightBottomColor = tvRightBottomColor;
            this.tvRightBottomSize = tvRightBottomSize;

            initRightLayout(null);
        }
        return this;
    }

    private TitleView setRightLayout(Drawable ivRightTopImg, String tvRightBottomStr, final ClickListener clickListener) {
        if (rightLayout == null) {
            this.ivRightTopImg = ivRightTopImg;
            this.tvRightBottomStr = tvRightBottomStr;
            initRightLayout(clickListener);
        }
        return this;
    }

    /**
     * state is a View visibility constant such as VISIBLE or GONE; before a right image or right
     * block has been built there is no dot and the call does nothing.
     */
    public TitleView setDianState(int state) {
        if (right_dian != null) {
            right_dian.setVisibility(state);
        }
        return this;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values; for
        // example 15dp at density 2.75 gives 41.25 + 0.5 = 41.75, so 41 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding; 45 px at density 3 gives 15.5, so 15dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font size setting, so the result grows
        // when system text is enlarged.
        return (int) (spValue * scaledDensity + 0.5f);
    }

    public ImageView getRightImg() {
        // Null until the right image has been built from an attribute or a setRightImageView call.
        return ivRight;
    }

    public interface ClickListener {
        void onClick(View view);
    }

    public static class SideClickListener {
        public void OnLeftClick() {

        }

        public void OnRightClick() {

        }
    }

    /**
     * Needs the right text to exist; before a tvRightStr attribute or setRightTv, tvRight is null
     * and this throws NullPointerException.
     */
    public void setRightTvStr(String str) {
        tvRightStr = str;
        tvRight.setText(tvRightStr);
    }

    public String getRightTvStr() {
        // Returns the stored string, which is null if no right text was ever given; setRightTvStr
        // updates it too.
        return tvRightStr;
    }

    public void setRightImgStatus(int visibility) {
        // Needs the right image to exist, otherwise ivRight is null and this throws; visibility is
        // a View constant such as VISIBLE or GONE.
        ivRight.setVisibility(visibility);
    }

    public void setTvRightColor(int color) {
        // Takes an ARGB colour int, not a resource id, and does not update the stored
        // tvRightColor; it also needs tvRight to be built first.
        tvRight.setTextColor(color);
    }
}
