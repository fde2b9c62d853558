/*
 * Builds Uris for resource, file, asset and network images, loads them into SimpleDraweeView
 * instances through the Fresco pipeline, and queries Fresco's main disk cache. The
 * loadNetImageByWH overloads each fill in defaults and end in the fifteen-argument version. That
 * version resolves the target size, builds a fresh drawee hierarchy with rounding, placeholder and
 * failure images, and installs a controller that reuses the view's old one. isDownloaded and
 * getDiskCacheFile derive the same encoded cache key from a plain request, and getDiskCacheFile
 * only reads the file after isDownloaded finds that key. getRealFilePath turns file and content
 * Uris into filesystem paths.
 */
package com.evdanix.library.duia_utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class FrescoUtils {
    /**
     * 兼容本地和网络资源加载
     * @param draweeView
     * @param uri
     * @param resId
     */
    @Deprecated
    public static void loadImg(SimpleDraweeView draweeView, Uri uri, int resId) {
        // A non-null uri wins, so resId is only read when uri is null.
        if (uri != null) {
            draweeView.setImageURI(uri);
        } else {
            draweeView.setImageURI(getUriByRes(resId));
        }
    }


    public static Uri getUriByRes(int resId) {
        return Uri.parse("res:///" + resId);
    }

    /**
     * 网络下载图片地址
     *
     * @param path
     * @return
     */
    public static Uri getUriByNetUrl(String path) {
        // No scheme is added, so the string must already contain one, such as an http or https
        // URL.
        return Uri.parse(path);
    }

    /**
     * 本地文件路径
     *
     * @param filepath
     * @return
     */
    public static Uri getUriByFilePath(String filepath) {
        return Uri.parse("file://" + filepath);
    }


    /**
     * 文件uri
     *
     * @param file
     * @return
     */
    public static Uri getUriByFile(File file) {
        return Uri.fromFile(file);
    }

    /**
     * 资产
     *
     * @param path
     * @return
     */
    public static Uri getUriByAsset(String path) {
        return Uri.parse("asset:///" + path);
    }

    public static void loadNetImageByWH(Context mContext, SimpleDraweeView imageview, Uri uri) {

        // Passes null placeholder and failure images, and the chain then takes the target size
        // from the view's layout params.
        loadNetImageByWH(mContext, imageview, uri, null, null);
    }

    public static void loadNetImageByWH(Context mContext, SimpleDraweeView imageview, int widthPx, int heightPx, Uri uri, ScalingUtils.ScaleType scaleType, ControllerListener controllerListener) {

        // Loads with no low-resolution Uri, no placeholder, failure or progress image, no rounding
        // and a zero-width border.
        loadNetImageByWH(mContext, imageview, uri, (Uri) null, widthPx, heightPx, null, null, false, 0, 0, 0, scaleType, null, controllerListener);
    }

    public static void loadNetImageByWH(Context mContext, SimpleDraweeView imageview, Uri uri, Drawable placeholderImage, Drawable failureImage) {
        // Width and height come straight from the view's layout params, so MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) reach the final overload as sentinels. The view must already have
        // layout params.
        loadNetImageByWH(mContext, imageview, uri, imageview.getLayoutParams().width, imageview.getLayoutParams().height, placeholderImage, failureImage, false, 0, 0, 0);
    }

    public static void loadNetImageByWH(Context mContext, SimpleDraweeView imageview, Uri uri, Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle) {
        // Same as the overload above, but it passes roundAsCircle through.
        loadNetImageByWH(mContext, imageview, uri, imageview.getLayoutParams().width, imageview.getLayoutParams().height, placeholderImage, failureImage, roundAsCircle, 0, 0, 0);
    }

    public static void loadNetImageByWH(Context mContext, SimpleDraweeView imageview, Uri uri, int widthPx, int heightPx, Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornersRadius, int borderWidth, int overlayColor) {
        // Defaults the scale type to CENTER_CROP for the actual, placeholder and failure images.
        loadNetImageByWH(mContext, imageview, uri, widthPx, heightPx, placeholderImage, failureImage, roundAsCircle, cornersRadius, borderWidth, overlayColor, ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static void loadNetImageByWH(Context mContext, SimpleDraweeView imageview, Uri uri, int widthPx, int heightPx, Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornersRadius, int borderWidth, int overlayColor, ScalingUtils.ScaleType scaleType) {

        // Adds no low-resolution Uri, progress image or controller listener.
        loadNetImageByWH(mContext, imageview, uri, null, widthPx, heightPx, placeholderImage, failureImage, roundAsCircle, cornersRadius, borderWidth, overlayColor, scaleType, null, null);
    }

    /**
     * 赋值图片加载器
     *
     * @param mContext
     * @param imageview
     * @param widthPx   图片的target尺寸宽（px值）
     * @param heightPx  图片的target尺寸高（px值）
     * @param uri
     */
    public static void loadNetImageByWH(Context mContext, SimpleDraweeView imageview, Uri uri, int widthPx, int heightPx, Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornersRadius, int borderWidth, int overlayColor, ScalingUtils.ScaleType scaleType, ControllerListener controllerListener) {

        // Same as the overload above, but it forwards the controller listener.
        loadNetImageByWH(mContext, imageview, uri, null, widthPx, heightPx, placeholderImage, failureImage, roundAsCircle, cornersRadius, borderWidth, overlayColor, scaleType, null, controllerListener);
    }

    /**
     * 赋值图片加载器
     *
     * @param mContext
     * @param imageview
     * @param widthPx   图片的target尺寸宽（px值）
     * @param heightPx  图片的target尺寸高（px值）
     * @param uri
     */
    public static void loadNetImageByWH(Context mContext, SimpleDraweeView imageview, Uri uri, Uri lowResUri, int widthPx, int heightPx, Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornersRadius, int borderWidth, int overlayColor, ScalingUtils.ScaleType scaleType, Drawable progressBarImage, ControllerListener controllerListener) {
        // When both sides are WRAP_CONTENT (-2), nothing is loaded and the view keeps what it
        // shows. If only one side is -2, loading goes on without resizing.
        if (widthPx == -2 && heightPx == -2)
            return;
        // Screen metrics from the default display are needed to turn MATCH_PARENT sides into pixel
        // sizes.
        DisplayMetrics mDMetrics = new DisplayMetrics();
        ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(mDMetrics);
        // A MATCH_PARENT width becomes the screen width minus the left and right margins; for
        // example, a 1080 px screen with 16 px margins on each side gives 1048.
        if (widthPx == -1) {
            int[] margin = getSimpleDraweeViewMargin(imageview.getLayoutParams());
            widthPx = mDMetrics.widthPixels - margin[0] - margin[2];
        }
        // Height works the same way with the top and bottom margins. Parent padding and sibling
        // views are not taken into account.
        if (heightPx == -1) {
            int[] margin = getSimpleDraweeViewMargin(imageview.getLayoutParams());
            heightPx = mDMetrics.heightPixels - margin[1] - margin[3];
        }
        RoundingParams roundingParams = new RoundingParams();
        // overlayColor is used as the border colour here; with the zero width and colour that the
        // shorter overloads pass, no border is drawn.
        roundingParams.setBorder(overlayColor, borderWidth);
        roundingParams.setRoundAsCircle(roundAsCircle);
        roundingParams.setCornersRadius(cornersRadius);
        // One scale type applies to the actual, failure and placeholder images, with a 100 ms
        // fade. Null placeholder or failure drawables leave those layers empty.
        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(mContext.getResources()).setFadeDuration(100).setPlaceholderImage(placeholderImage).setFailureImage(failureImage).setRoundingParams(roundingParams).setActualImageScaleType(scaleType).setFailureImageScaleType(scaleType).setPlaceholderImageScaleType(scaleType);
        // The progress image is null in every overload except direct calls to this one.
        genericDraweeHierarchyBuilder.setProgressBarImage(progressBarImage);
        GenericDraweeHierarchy draweeHierarchy = genericDraweeHierarchyBuilder.build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        ImageRequest imageRequest;
        // The image is downsampled only when both sides are positive. A 0 or WRAP_CONTENT on
        // either side decodes at full size.
        if (widthPx > 0 && heightPx > 0) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(widthPx, heightPx)).build();
        } else {
            imageRequest = ImageRequest.fromUri(uri);
        }
        // Every overload in this class passes a null lowResUri, and the request built from it goes
        // to the builder as is.
        ImageRequest lowResImageRequest = ImageRequest.fromUri(lowResUri);
        builder.setLowResImageRequest(lowResImageRequest);
        builder.setImageRequest(imageRequest);
        // Animated images such as GIFs start playing as soon as they are ready.
        builder.setAutoPlayAnimations(true);
        // Passing the view's current controller lets the builder reuse it instead of allocating a
        // new one, which matters for views that are rebound often, such as list rows.
        builder.setOldController(imageview.getController());
        builder.setControllerListener(controllerListener);
        // A new hierarchy is set on every call, so rounding, placeholder and scale settings from
        // an earlier load do not carry over.
        imageview.setHierarchy(draweeHierarchy);
        imageview.setController(builder.build());
    }

    /**
     * 获取边距
     *
     * @param layoutParams
     * @return
     */
    public static int[] getSimpleDraweeViewMargin(ViewGroup.LayoutParams layoutParams) {
        // Returns the margins in left, top, right, bottom order at indices 0 to 3. Null params, or
        // a type not checked below, give all zeros.
        int[] margin = new int[4];
        if (layoutParams == null) {
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
        } else {
            // Each branch reads the same four margin fields through its own cast.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                margin[0] = ((LinearLayout.LayoutParams) layoutParams).leftMargin;
                margin[1] = ((LinearLayout.LayoutParams) layoutParams).topMargin;
                margin[2] = ((LinearLayout.LayoutParams) layoutParams).rightMargin;
                margin[3] = ((LinearLayout.LayoutParams) layoutParams).bottomMargin;
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                margin[0] = ((RelativeLayout.LayoutParams) layoutParams).leftMargin;
                margin[1] = ((RelativeLayout.LayoutParams) layoutParams).topMargin;
                margin[2] = ((RelativeLayout.LayoutParams) layoutParams).rightMargin;
                margin[3] = ((RelativeLayout.LayoutParams) layoutParams).bottomMargin;
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                margin[0] = ((FrameLayout.LayoutParams) layoutParams).leftMargin;
                margin[1] = ((FrameLayout.LayoutParams) layoutParams).topMargin;
                margin[2] = ((FrameLayout.LayoutParams) layoutParams).rightMargin;
                margin[3] = ((FrameLayout.LayoutParams) layoutParams).bottomMargin;
            } else if (layoutParams instanceof TableLayout.LayoutParams) {
                margin[0] = ((TableLayout.LayoutParams) layoutParams).leftMargin;
                margin[1] = ((TableLayout.LayoutParams) layoutParams).topMargin;
                margin[2] = ((TableLayout.LayoutParams) layoutParams).rightMargin;
                margin[3] = ((TableLayout.LayoutParams) layoutParams).bottomMargin;
            } else {
                margin[0] = 0;
                margin[1] = 0;
                margin[2] = 0;
                margin[3] = 0;
            }
        }
        return margin;
    }


    /**
     * 功能描述：下载文件到缓存目录中
     *
     * @param context 上下文
     * @param uri
     */
    public static void downLoadImg(Context context, Uri uri) {
        // The default subscriber only logs success or failure and drops the bitmap, so the call's
        // effect is that the image is fetched and decoded through the pipeline.
        downLoadImg(context, uri, new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                Log.e("downLoadImg", "onNewResultImpl");
            }

            @Override
            protected void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                Log.e("downLoadImg", "onFailureImpl");
            }
        });

    }

    /**
     * 功能描述：下载文件到缓存目录中
     *
     * @param context 上下文
     * @param uri
     */
    public static void downLoadImg(Context context, Uri uri, DataSubscriber dataSubscriber) {
        // Progressive rendering lets a progressive JPEG deliver intermediate results to the
        // subscriber before the whole image arrives.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, so
        // subscriber code cannot assume the main thread.
        dataSource.subscribe(dataSubscriber,
                CallerThreadExecutor.getInstance());
    }

    /**
     * 功能描述：是否下载过
     *
     * @param uri
     */
    public static boolean isDownloaded(Uri uri) {
        // A null uri counts as not downloaded. Otherwise only the main file cache is asked for the
        // encoded-image key, and memory caches are not consulted.
        if (uri == null) return false;
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest, null);
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
    }

    /**
     * 功能描述：获取缓存本地图片
     *
     * @param uri
     */
    public static File getDiskCacheFile(Uri uri) {
        // Returns null unless the key is present, so a non-null result is the cached file of the
        // encoded image.
        if (!isDownloaded(uri)) return null;
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        if (imageRequest == null) return null;
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest, null);
        if (cacheKey == null) return null;
        BinaryResource resource =
                ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource == null) return null;
        // The resource is cast to FileBinaryResource to reach the backing File.
        return ((FileBinaryResource) resource).getFile();
    }

    @Deprecated
    public static void loadGifPic(SimpleDraweeView gifimg, Uri uri, boolean autoplayanimations, BaseControllerListener<ImageInfo> listener) {
        // Unlike loadNetImageByWH, this keeps the view's existing hierarchy and does not pass the
        // old controller to the builder.
        DraweeController controller = Fresco.newDraweeControllerBuilder().
                setUri(uri)
                .setAutoPlayAnimations(autoplayanimations)//设置加载图片完成后是否直接进行播放
                .setControllerListener(listener)
                .build();
        gifimg.setController(controller);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        // A Uri with no scheme, or with the file scheme, maps to its path. A content Uri is
        // queried for the MediaStore DATA column. Any other scheme, a null or empty cursor, or a
        // missing column returns null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The query can return null, which leaves the result null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

}
