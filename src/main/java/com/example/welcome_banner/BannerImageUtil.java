/*
 * Helpers over the Fresco image library for the banner screens. They build Uri values for
 * resources, assets, files and cached network URLs, load images into a SimpleDraweeView, prefetch
 * images, and query Fresco's main disk cache. The loadNetImageByWH overloads each fill in defaults
 * (layout size, no rounding, CENTER_CROP, no low-res image, no listener) on the way to one full
 * method. That method resolves MATCH_PARENT against the screen minus margins, builds a rounded
 * hierarchy and resize options, and installs a new controller. isDownloaded and getDiskCacheFile
 * derive the same encoded cache key from a plain request.
 */
package com.example.welcome_banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class BannerImageUtil {

    /**
     * 有URI时加载URI，否则加载资源图片
     * @param draweeView
     * @param imageUrl
     * @param resId
     */
    public static void loadImg(SimpleDraweeView draweeView, Uri imageUrl, int resId){
        // A null Uri falls back to the drawable resource; a non-null Uri is used even if it later
        // fails to load.
        if(imageUrl!= null){
            draweeView.setImageURI(imageUrl);
        }else{
            draweeView.setImageResource(resId);
        }
    }

    public static Uri getUriByRes(int iconImage) {
        return Uri.parse("res:///" + iconImage);
    }

    public static Uri getUriByNetUrl(Context context, String url) {
        // The string is whatever FilePathUtils.getCurrentFilepath returns for this URL with an
        // empty third argument. WelcomeBannerHelper uses this same mapping for both prefetching
        // and cache checks, so the two produce the same key.
        return Uri.parse(FilePathUtils.getCurrentFilepath(context,url,""));
    }

    public static Uri getUriByFilePath(String path) {
        return Uri.parse("file://" + path);
    }

    public static Uri getUriByFile(File file) {
        return Uri.fromFile(file);
    }

    public static Uri getUriByFile(String fileName) {
        return Uri.parse("asset:///" + fileName);
    }

    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri) {
        // Uses the view's layout size, with no placeholder and no failure image.
        loadNetImageByWH(context, simpleDraweeView, uri, null, null);
    }

    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri,
                                        Drawable placeHolder, Drawable failuredDrawable) {
        // Reads width and height from the view's current layout params, which must be non-null.
        // MATCH_PARENT and WRAP_CONTENT pass through as negative values for the full overload to
        // resolve.
        BannerImageUtil.loadNetImageByWH(context, simpleDraweeView, uri,
                simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height,
                placeHolder, failuredDrawable, false,0,0,0);
    }

    /**
     * @param context                   上下文
     * @param simpleDraweeView          SimpleDraweeView
     * @param uri
     * @param viewWidth                 宽
     * @param viewHeight                高
     * @param placeHolder               占位图
     * @param failuredDrawable          失败图
     * @param round                     是否圆形
     * @param cornersRadius             圆角
     * @param borderWidth               边框宽
     * @param borderColor               边框颜色
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri,
                                        int viewWidth, int viewHeight,
                                        Drawable placeHolder, Drawable failuredDrawable,
                                        boolean round, int cornersRadius,
                                        int borderWidth, int borderColor) {
        // Defaults the scale type to CENTER_CROP, which the full method applies to the actual,
        // placeholder and failure images alike.
        loadNetImageByWH(context, simpleDraweeView, uri, viewWidth, viewHeight, placeHolder, failuredDrawable,
                round, cornersRadius, borderWidth, borderColor, ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri,
                                        int viewWidth, int viewHeight,
                                        Drawable placeHolder, Drawable failuredDrawable,
                                        boolean round, int cornersRadius,
                                        int borderWidth, int borderColor,
                                        ScalingUtils.ScaleType type) {
        // Passes no low-resolution Uri, no progress-bar image and no listener.
        loadNetImageByWH(context, simpleDraweeView, uri, null, viewWidth, viewHeight, placeHolder,
                failuredDrawable, round, cornersRadius, borderWidth, borderColor, type, null,
                null);
    }

    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri,
                                        int viewWidth, int viewHeight,
                                        Drawable placeHolder, Drawable failuredDrawable,
                                        boolean round, int cornersRadius,
                                        int borderWidth, int borderColor,
                                        ScalingUtils.ScaleType type, ControllerListener listener) {
        // Same as the overload above, but forwards the listener so the caller receives load
        // events.
        loadNetImageByWH(context, simpleDraweeView, uri, null, viewWidth, viewHeight, placeHolder,
                failuredDrawable, round, cornersRadius, borderWidth, borderColor, type, null,
                listener);
    }

    /**
     * 宽高都为WRAP_CONTENT时不加载；宽或高为0时不做缩放
     * @param context
     * @param simpleDraweeView
     * @param uri
     * @param smallUri
     * @param viewWidth
     * @param viewHeight
     * @param placeHolder
     * @param failuredDrawable
     * @param round
     * @param cornersRadius
     * @param borderWidth
     * @param borderColor
     * @param type
     * @param progressBarImage
     * @param listener
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, Uri smallUri,
                                        int viewWidth, int viewHeight,
                                        Drawable placeHolder, Drawable failuredDrawable,
                                        boolean round, int cornersRadius,
                                        int borderWidth, int borderColor,
                                        ScalingUtils.ScaleType type, Drawable progressBarImage,
                                        ControllerListener listener) {

        // When both sides are WRAP_CONTENT, the view is left untouched and gets no hierarchy or
        // controller. When only one side is WRAP_CONTENT, it stays negative and the image loads
        // without resizing.
        if (viewWidth == ViewGroup.LayoutParams.WRAP_CONTENT && viewHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }

        // Screen size in pixels from the default display, used only to resolve MATCH_PARENT.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        if (viewWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            int margin[] = getSimpleDraweeViewMargin(simpleDraweeView.getLayoutParams());
            // MATCH_PARENT is approximated from the full screen width, not the parent's: a
            // 1080-pixel screen with 16 and 24 pixel side margins gives 1040.
            viewWidth = dm.widthPixels - margin[0] - margin[2];
        }

        if (viewHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            int margin[] = getSimpleDraweeViewMargin(simpleDraweeView.getLayoutParams());
            // Height is resolved the same way, from the full display height minus the top and
            // bottom margins.
            viewHeight = dm.heightPixels - margin[1] - margin[3];
        }

        // Rounding params are set on every load; with round false, radius 0 and border width 0
        // they draw neither corners nor border.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorder(borderColor, borderWidth);
        roundingParams.setRoundAsCircle(round);
        roundingParams.setCornersRadius(cornersRadius);

        // A new hierarchy is built for each call with a 100 ms fade, replacing any placeholder or
        // rounding the view had before.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(placeHolder)
                .setFailureImage(failuredDrawable)
                .setRoundingParams(roundingParams)
                .setActualImageScaleType(type)
                .setFailureImageScaleType(type)
                .setPlaceholderImageScaleType(type)
                .setProgressBarImage(progressBarImage)
                .build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

        ImageRequest imageRequest;
        // Resizing applies only when both sides are positive: 600 by 300 decodes near that size,
        // while a zero or negative side loads the image at full size.
        if (viewWidth > 0 && viewHeight > 0) {
            imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(viewWidth, viewHeight))
                    .build();
        }else {
            imageRequest = ImageRequest
                    .fromUri(uri);
        }
        // ImageRequest.fromUri returns null for a null Uri, so a null smallUri means no low-res
        // image is fetched.
        builder.setLowResImageRequest(ImageRequest.fromUri(smallUri));
        builder.setImageRequest(imageRequest);
        // Passing the old controller lets Fresco reuse it when the view is rebound, instead of
        // allocating a new one.
        builder.setOldController(simpleDraweeView.getController());
        builder.setControllerListener(listener);

        // The hierarchy is replaced before the controller is set, so the new controller draws into
        // the new placeholder and rounding.
        simpleDraweeView.setHierarchy(hierarchy);
        simpleDraweeView.setController(builder.build());

    }

    /**
     * Returns margins as {left, top, right, bottom} at indices 0 to 3; null or unlisted layout
     * param types give all zeros.
     */
    public static int[] getSimpleDraweeViewMargin(ViewGroup.LayoutParams layoutParams) {
        int[] margin = new int[4];
        if (layoutParams == null) {
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            margin[0] = mLayoutParams.leftMargin;
            margin[1] = mLayoutParams.topMargin;
            margin[2] = mLayoutParams.rightMargin;
            margin[3] = mLayoutParams.bottomMargin;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            margin[0] = mLayoutParams.leftMargin;
            margin[1] = mLayoutParams.topMargin;
            margin[2] = mLayoutParams.rightMargin;
            margin[3] = mLayoutParams.bottomMargin;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            margin[0] = mLayoutParams.leftMargin;
            margin[1] = mLayoutParams.topMargin;
            margin[2] = mLayoutParams.rightMargin;
            margin[3] = mLayoutParams.bottomMargin;
        } else if (layoutParams instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams mLayoutParams = (TableLayout.LayoutParams) layoutParams;
            margin[0] = mLayoutParams.leftMargin;
            margin[1] = mLayoutParams.topMargin;
            margin[2] = mLayoutParams.rightMargin;
            margin[3] = mLayoutParams.bottomMargin;
        } else {
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
        }
        return margin;
    }

    public static void downLoadImg(Context ctx, Uri uri) {
        // 这里简单地写了一个加载网络图片的方法
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        // Fetches and decodes the image with no view attached, so it lands in Fresco's caches; the
        // subscriber only logs, and the bitmap is not kept.
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, ctx);
        final BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                Log.e("downLoadImg", "onNewResultImpl");
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Log.e("downLoadImg", "onFailureImpl");
            }
        };
        // CallerThreadExecutor runs the subscriber callbacks on whichever thread completes the
        // fetch.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * 判断图片是否已在磁盘缓存中
     * @param uri
     * @return
     */
    public static boolean isDownloaded(Uri uri) {
        // A null Uri counts as not cached.
        if (uri == null) {
            return false;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        // Encoded-image key with no caller context; a Uri differing in any character gives a
        // different key and so reads as not downloaded.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        // Checks only the main disk cache, so an image held only in memory or in the small-image
        // cache reports false.
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
    }

    public static File getDiskCacheFile(Uri uri) {
        // Returns null unless isDownloaded is true; the later null checks cover a key that fails
        // to resolve or an entry that is gone by the second lookup.
        if (!BannerImageUtil.isDownloaded(uri)) {
            return null;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        if (imageRequest == null) {
            return null;
        }
        CacheKey cacheKey =
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        if (cacheKey == null) {
            return null;
        }
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource == null) {
            return null;
        }
        // The resource is cast to FileBinaryResource to reach its File; any other resource type
        // would throw ClassCastException.
        return ((FileBinaryResource) resource).getFile();
    }
}
