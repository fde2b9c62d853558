/*
 * Builds Fresco URIs for resources, files and assets, and loads a URI into a SimpleDraweeView with
 * a placeholder, a failure image, rounding, a border and a decode size. Each shorter
 * loadNetImageByWH overload fills in defaults and calls the fourteen-argument version. That
 * version turns MATCH_PARENT into the screen size minus the view's margins, using getScreenWidth,
 * getScreenHeight and getSimpleDraweeViewMargin. Subclasses supply displayImage and downloadImage
 * and can use resolveUrl to turn a path that starts with a slash into a file URL.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Helpers for building image URIs and loading them into Fresco views; also the base of the chat SDK's image loader
 * (GlideImageLoader), which shows a picture in a view and downloads one as a bitmap.
 */
public abstract class ImageLoader {
    /**
     * 根据res的id获得Uri
     */
    public static Uri getUriByRes(int resId) {
        Uri uri = Uri.parse("res:///" + resId);
        return uri;
    }

    /**
     * 根据网络URL获得Uri
     */
    public static Uri getUriByNetUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri;
    }

    /**
     * 根据本地文件路径获得Uri
     */
    public static Uri getUriByFilePath(String filePath) {
        Uri uri = Uri.parse("file://" + filePath);
        return uri;
    }

    /**
     * 根据File获得Uri
     */
    public static Uri getUriByFile(File file) {
        Uri uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * 根据asset的路径获得Uri
     */
    public static Uri getUriByAsset(String assetPath) {
        Uri uri = Uri.parse("asset:///" + assetPath);
        return uri;
    }

    /**
     * Reads width and height from the view's LayoutParams, which must not be null. Uses no
     * placeholder, failure image, border, low-res URI or listener, and CENTER_CROP scaling.
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri) {
        loadNetImageByWH(context, simpleDraweeView, uri, null, simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height,
                null, null, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP,null);
    }

    /**
     * Same defaults, with a corner radius in pixels.
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, int radius) {
        loadNetImageByWH(context, simpleDraweeView, uri, null, simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height,
                null, null, false, radius, 0, 0, ScalingUtils.ScaleType.CENTER_CROP,null);
    }

    /**
     * Same defaults, with a corner radius and a caller-chosen scale type.
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, int radius, ScalingUtils.ScaleType scaleType) {
        loadNetImageByWH(context, simpleDraweeView, uri, null, simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height,
                null, null, false, radius, 0, 0, scaleType,null);
    }

    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, ScalingUtils.ScaleType scaleType) {
        loadNetImageByWH(context, simpleDraweeView, uri, null, simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height,
                null, null, false, 0, 0, 0, scaleType,null);
    }

    /**
     * Same defaults, with a caller-chosen scale type and a listener for load events.
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, ScalingUtils.ScaleType scaleType,ControllerListener controllerListener) {
        loadNetImageByWH(context, simpleDraweeView, uri, null, simpleDraweeView.getLayoutParams().width, simpleDraweeView.getLayoutParams().height,
                null, null, false, 0, 0, 0, scaleType,controllerListener);
    }

    /**
     * Explicit size and decoration, with CENTER_CROP scaling, no listener and no low-res image.
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, int width, int height, Drawable defaultDrawable, Drawable failDrawable
            , boolean isCircle, int radius, int borderWidth, int borderColor) {
        loadNetImageByWH(context, simpleDraweeView, uri, null, width, height, defaultDrawable, failDrawable
                , isCircle, radius, borderWidth, borderColor, ScalingUtils.ScaleType.CENTER_CROP,null);
    }

    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, int width, int height, Drawable defaultDrawable, Drawable failDrawable
            , boolean isCircle, int radius, int borderWidth, int borderColor,ScalingUtils.ScaleType scaleType) {
        loadNetImageByWH(context, simpleDraweeView, uri, null, width, height, defaultDrawable, failDrawable
                , isCircle, radius, borderWidth, borderColor, scaleType,null);
    }
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, int width, int height, Drawable defaultDrawable, Drawable failDrawable
            , boolean isCircle, int radius, int borderWidth, int borderColor,ScalingUtils.ScaleType scaleType,ControllerListener controllerListener) {
        loadNetImageByWH(context, simpleDraweeView, uri, null, width, height, defaultDrawable, failDrawable
                , isCircle, radius, borderWidth, borderColor, scaleType,controllerListener);
    }
    /**
     * Low-res URI first, then full decoration; every other overload reaches this one with lowUri
     * null.
     */
    public static void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, Uri lowUri, int width, int height, Drawable defaultDrawable, Drawable failDrawable
            , boolean isCircle, int radius, int borderWidth, int borderColor,ScalingUtils.ScaleType scaleType,ControllerListener controllerListener) {
        // Does nothing when both sides are WRAP_CONTENT, so the view keeps what it showed before.
        // When only one side is WRAP_CONTENT (a negative value), the image still loads, but
        // without a resize.
        if (width != ViewGroup.LayoutParams.WRAP_CONTENT || height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            int loadImageWidth = width;
            int loadImageHeight = height;
            //根据layout_width来处理图片宽
            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Margin indices are left, top, right, bottom. For example, a 1080-pixel-wide
                // screen with 16 px left and right margins decodes at 1080 - 16 - 16 = 1048.
                int margin[] = getSimpleDraweeViewMargin(simpleDraweeView.getLayoutParams());
                loadImageWidth = getScreenWidth(context) - margin[0] - margin[2];
            }
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Height follows the same rule with the top and bottom margins (indices 1 and 3).
                int margin[] = getSimpleDraweeViewMargin(simpleDraweeView.getLayoutParams());
                loadImageHeight = getScreenHeight(context) - margin[1] - margin[3];
            }

            // Border, circle and corner radius are set together. With isCircle false and radius 0
            // the corners stay square, and borderWidth 0 draws no border.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorder(borderColor, borderWidth);
            roundingParams.setRoundAsCircle(isCircle);
            roundingParams.setCornersRadius(radius);
            // A new hierarchy is built on every call. A null placeholder or failure drawable
            // leaves that layer empty, and the fade-in lasts 100 ms.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(defaultDrawable)
                    .setFailureImage(failDrawable)
                    .setRoundingParams(roundingParams)
                    .setActualImageScaleType(scaleType)
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            ImageRequest imageRequest = null;
            // A side of 0 or less (e.g. WRAP_CONTENT) means no known size, so the image is decoded without a resize.
            if (loadImageWidth <= 0 || loadImageHeight <= 0) {
                imageRequest = ImageRequest.fromUri(uri);
            } else {
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
                ResizeOptions resizeOptions =
                        new ResizeOptions(loadImageWidth, loadImageHeight);
                imageRequest = builder.setResizeOptions(resizeOptions).build();
            }
            // ImageRequest.fromUri returns null for a null URI, so no low-res request is made when
            // lowUri is null.
            ImageRequest lowImageRequest = ImageRequest.fromUri(lowUri);
            controller.setLowResImageRequest(lowImageRequest);
            controller.setImageRequest(imageRequest);
            // Passing the view's current controller lets Fresco reuse it instead of starting from
            // scratch.
            controller.setOldController(simpleDraweeView.getController());
            controller.setControllerListener(controllerListener);
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setController(controller.build());
        }
    }
    /**
     * Pixel width of the default display, read from its DisplayMetrics. The context must be able
     * to return the window service.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Returns {left, top, right, bottom} for the four listed LayoutParams types; any other type,
     * or null, gives all zeros. For example, a LinearLayout child with margins 8, 4, 8, 4 returns
     * [8, 4, 8, 4].
     */
    public static int[] getSimpleDraweeViewMargin(ViewGroup.LayoutParams layoutParams) {
        int margin[] = new int[4];
        if (layoutParams != null) {
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams currentLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                margin[0] = currentLayoutParams.leftMargin;
                margin[1] = currentLayoutParams.topMargin;
                margin[2] = currentLayoutParams.rightMargin;
                margin[3] = currentLayoutParams.bottomMargin;
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams currentLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                margin[0] = currentLayoutParams.leftMargin;
                margin[1] = currentLayoutParams.topMargin;
                margin[2] = currentLayoutParams.rightMargin;
                margin[3] = currentLayoutParams.bottomMargin;
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams currentLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                margin[0] = currentLayoutParams.leftMargin;
                margin[1] = currentLayoutParams.topMargin;
                margin[2] = currentLayoutParams.rightMargin;
                margin[3] = currentLayoutParams.bottomMargin;
            } else if (layoutParams instanceof TableLayout.LayoutParams) {
                TableLayout.LayoutParams currentLayoutParams = (TableLayout.LayoutParams) layoutParams;
                margin[0] = currentLayoutParams.leftMargin;
                margin[1] = currentLayoutParams.topMargin;
                margin[2] = currentLayoutParams.rightMargin;
                margin[3] = currentLayoutParams.bottomMargin;
            } else {
                margin[0] = 0;
                margin[1] = 0;
                margin[2] = 0;
                margin[3] = 0;
            }
        } else {
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
        }
        return margin;
    }

    /**
     * Loads path into imageView, showing loadingResId while it loads and loadErrorResId if it
     * fails, at the given target size, then reports through the callback.
     */
    public abstract void displayImage(Activity activity, ImageView imageView, String path, int loadingResId,
                                      int loadErrorResId, int width, int height, ImageLoadCallback callback);

    /**
     * Fetches url as a Bitmap and reports either the bitmap or the failed url.
     */
    public abstract void downloadImage(Context context, String url, DownloadCallback callback);

    /** A local file path becomes a file:// URL; any other path is used as it is. */
    protected String resolveUrl(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    public interface ImageLoadCallback {
        void onSuccess(View view, String url);
    }

    public interface DownloadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onFailed(String url);
    }
}
