/*
 * Shows a list of BannerEntity items as Fresco image pages inside a BaseBanner, and supplies the
 * banner's indicator, autoplay interval and page scale. The constructor builds the indicator row
 * once. onCreateIndicator resizes that row's dot count to the current list and returns the same
 * row on every call. onCreateItemView builds a new SimpleDraweeView for each position, showing a
 * default ad drawable while loading, on failure, or for empty entries. The interval is read from
 * online config as seconds.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import unnamed.PicUrlHelper;
import com.evdanix.recruit.view.BaseBanner;
import com.evdanix.recruit.view.SquareFlowIndicator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mars.xlog.Log;

/**
 * 课程类型的Banner
 */
public class AiCourseHomeBannerView extends BaseBanner<BannerEntity> {

    private SquareFlowIndicator indicator;
    private RelativeLayout mIndicatorLayout;
    /**
     * Fixed scale handed to BaseBanner through getPageScale.
     */
    private static final float PAGE_SCALE = 0.4096f;
    private Context mContext;

    public AiCourseHomeBannerView(@NonNull Context context) {
        this(context, null  );
    }

    public AiCourseHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiCourseHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // The row spans the full width and wraps its height; it and the indicator are created only
        // here, so every onCreateIndicator call returns the same instance.
        mIndicatorLayout = new RelativeLayout(context);
        mIndicatorLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        indicator = new SquareFlowIndicator(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLayout.addView(indicator, params);
    }

    @NonNull
    @Override
    public View onCreateIndicator() {
        // Reads the old dot count before setCount, so a change in list size (for example 3 to 5
        // banners) forces the dots to lay out again; an unchanged count skips that. The
        // highlighted dot is then synced to the real current page.
        int count = indicator.getCount();
        indicator.setCount(list.size());
        if (count != list.size()) indicator.forceLayout();
        setCurrentIndicator(getRealCurrentItem());
        return mIndicatorLayout;
    }

    @Override
    public void setCurrentIndicator(int index) {
        indicator.setCurrentIndex(index);
    }

    @Override
    public long getInterval() {
        // The config value is taken as whole seconds and converted to milliseconds below.
        String interval = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "banner_3.0_runtime");
        int second;
        try {
            // For "5" this yields 5000; a missing or non-numeric value throws
            // NumberFormatException and falls back to 4000 ms.
            second = Integer.valueOf(interval) * 1000;
        } catch(Exception e) {
            Log.d("LG", "轮播图的展示时间格式不正确" + interval);
            second = 4000;
        }

        Log.d("LG", "banner的在线时间是" + second + "----" + interval);
        // A configured 0 also falls back to 4000 ms.
        return second == 0? 4000L : second;
    }

    @NonNull
    @Override
    public View onCreateItemView(int position) {
        SimpleDraweeView simpleDraweeView = null;
        // 不能超过所有banner的数量，超过了不进行加载数据
        if (list != null && (list.size() - 1) >= position) {
            simpleDraweeView = new SimpleDraweeView(mContext);

            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            simpleDraweeView.measure(0, 0);

            ImageRequest request = null;
            try {
                // The URL comes from PicUrlHelper applied to the entry's image; if building the
                // request throws, request stays null.
                ImageRequestBuilder builder = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(PicUrlHelper.getPicUrl(list.get(position).getImage())));
                // Resize options are set only when the view already reports a positive width and
                // height.
                if (simpleDraweeView.getWidth() > 0 && simpleDraweeView.getHeight() > 0) {
                    builder.setResizeOptions(new ResizeOptions(simpleDraweeView.getWidth(), simpleDraweeView.getHeight()));
                }
                request = builder.build();
            } catch(Exception e) {
            }

            // The placeholder and failure states share the same default ad drawable, stretched
            // with FIT_XY.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                    .setActualImageScaleType(null)
                    .setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.tc_v4_3_def_ad), null)
                    .setFailureImage(mContext.getResources().getDrawable(R.drawable.tc_v4_3_def_ad), null)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            simpleDraweeView.setHierarchy(hierarchy);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(request)
                    .build();
            simpleDraweeView.setController(controller);

            // Entries that report isEmpty get the default ad drawable instead of a network URL.
            if (!list.get(position).isEmpty()) {
                FrescoImageUtils.setImageUri(simpleDraweeView, PicUrlHelper.getPicUrl(list.get(position).getImage()));
            } else {
                FrescoImageUtils.setImageUri(simpleDraweeView, R.drawable.tc_v4_3_def_ad);
            }
        }

        // Returns null when the list is null or position is past the last index; with 3 banners,
        // position 3 fails the check because 2 >= 3 is false.
        return simpleDraweeView;
    }

    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }
}
