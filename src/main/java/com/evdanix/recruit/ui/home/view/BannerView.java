/*
 * Shows advertising entries as a paged image banner on top of BaseBanner. BaseBanner holds the
 * entries in list and asks this class for one view per page, for the page indicator, for an
 * interval and for a page scale. Each page is a Fresco drawee that loads the entry's picture, with
 * one default drawable as both placeholder and failure image. The indicator is a square-dot
 * indicator centered in a full-width wrapper, which is built once and handed back each time the
 * base class requests it.
 */
package com.evdanix.recruit.ui.home.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.view.BaseBanner;
import com.evdanix.recruit.view.SquareFlowIndicator;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mars.xlog.Log;

import unnamed.RecruitShareUtils;

public class BannerView extends BaseBanner<RecruitAdEntity> {

    private Context mContext;
    private RelativeLayout mIndicatorLayout;
    private SquareFlowIndicator indicator;
    /**
     * Returned unchanged by getPageScale to the base class.
     */
    private static final float PAGE_SCALE = 0.4096f;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The wrapper and indicator are created once here and returned on every onCreateIndicator
        // call, so the same indicator instance is updated rather than rebuilt.
        mIndicatorLayout = new RelativeLayout(context);
        mIndicatorLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        indicator = new SquareFlowIndicator(context);
        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLayout.addView(indicator, indicatorLp);
    }

    @Override
    public View onCreateIndicator() {
        // Brings the dot count in line with the current list. A relayout is forced only when the
        // count changed, for example when the list grows from 3 to 5 entries; an unchanged count
        // skips it.
        int oldCount = indicator.getCount();
        indicator.setCount(list.size());
        if (oldCount != list.size()) {
            indicator.forceLayout();
        }
        // getRealCurrentItem comes from the base class and keeps the highlighted dot on the page
        // being shown.
        setCurrentIndicator(getRealCurrentItem());
        return mIndicatorLayout;
    }


    @Override
    public void setCurrentIndicator(int pos) {
        indicator.setCurrentIndex(pos);
    }

    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }

    @Override
    public long getInterval() {
        // The config value is read as whole seconds and converted to milliseconds, so "5" gives
        // 5000.
        String time = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "banner_3.0_runtime");

        int j = 0;
        try {
            j = (1000 * Integer.valueOf(time));
        } catch (Exception e) {
            Log.d("LG", "轮播图的展示时间格式不正确" + time);
            j = 4000;
        }
        Log.d("LG", "banner的在线时间是" + j + "----" + time);
        // A configured 0 is also replaced by the 4000 ms default.
        return j == 0 ? 4000L : (long) j;
    }

    @Override
    public View onCreateItemView(int i) {
        SimpleDraweeView draweeView = null;
        // A null list or an index past the last entry returns null instead of a page view.
        if (list != null && i <= list.size() - 1) {
            draweeView = new SimpleDraweeView(mContext);
            draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            draweeView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            ImageRequest request = null;

            // Any failure while parsing the URL or building the request leaves request null, so
            // the controller below is built without a request.
            try {
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(RecruitShareUtils.getPicUrl(list.get(i).getAdImgUrl())));
                // The new item is not laid out yet, so size it from the banner once the banner has a size.
                if (getWidth() > 0 && getHeight() > 0) {
                    builder.setResizeOptions(new ResizeOptions(getWidth(), getHeight()));
                }
                request = builder.build();
            } catch (Exception e) {
            }

            // Placeholder and failure share one default drawable, stretched with FIT_XY so it
            // fills the page whatever its aspect ratio.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                    .setActualImageScaleType(null)
                    .setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.recruit_v4_3_def_ad), null)
                    .setFailureImage(mContext.getResources().getDrawable(R.drawable.recruit_v4_3_def_ad), null)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();

            draweeView.setHierarchy(hierarchy);
            // setOldController passes in whatever controller the view already holds; a new view
            // has none yet.
            draweeView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController()))
                    .setImageRequest(request)
                    .build());


            // The same picture URL is then handed to the shared Fresco helper once the controller
            // has been set.
            FrescoImageUtils.setImageUri(draweeView, RecruitShareUtils.getPicUrl(list.get(i).getAdImgUrl()));

        }

        return draweeView;
    }
}
