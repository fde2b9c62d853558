/*
 * Wraps Fresco for a handful of image jobs: pointing a SimpleDraweeView at a String, Uri or
 * Integer resource id, reading a decoded bitmap from the memory cache, playing an animated
 * resource, starting decoded or encoded downloads that report to a caller-supplied subscriber, and
 * rescaling a bitmap drawable. Every method is static and no state is shared between them. All
 * except zoomDrawable go through the global Fresco pipeline or controller builder, so Fresco must
 * be initialized before those calls. The encoded download path hands its bytes to
 * StreamDataSubscriber, which turns them into a stream.
 */
package com.evdanix.tool_core.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageUtils {

    public static void setImageUri(SimpleDraweeView imageview, Object url) {
        if(url != null) {
            Uri imageUri = null;
            if (url instanceof String) {
                try {
                    imageUri = Uri.parse((String) url);
                    imageview.setImageURI(imageUri);
                } catch (Exception e) {
                }
            } else if (url instanceof Uri) {
                imageUri = (Uri) url;
                imageview.setImageURI(imageUri);
            }else if(url instanceof Integer){
                try {
                    imageUri = Uri.parse("res:///" + url);
                    imageview.setImageURI(imageUri);
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * Same source handling as the two-argument version, but the placeholder resource is set on the
     * view's hierarchy first, so it takes effect even when obj is null or of an unsupported type.
     */
    public static void setImageUri(SimpleDraweeView imageview, Object obj, int placeholderImage) {
        imageview.getHierarchy().setPlaceholderImage(placeholderImage);
        if(obj != null) {
            Uri imageUri = null;
            if (obj instanceof String) {
                try {
                    imageUri = Uri.parse((String) obj);
                    imageview.setImageURI(imageUri);
                } catch (Exception e) {
                }
            } else if (obj instanceof Uri) {
                imageUri = (Uri) obj;
                imageview.setImageURI(imageUri);

            }else if(obj instanceof Integer){
                try {
                    imageUri = Uri.parse("res:///" + obj);
                    imageview.setImageURI(imageUri);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Looks only in Fresco's bitmap memory cache, not the disk cache or network. It runs
     * synchronously on the calling thread through CallerThreadExecutor, so getResult can be read
     * as soon as the fetch returns. It returns null when the image is not cached. The cast assumes
     * the cached image is a CloseableBitmap.
     */
    public static Bitmap getBitmapFromCache(String url) {
        final Uri uri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, CallerThreadExecutor.getInstance());
        Bitmap bitmap = null;
        try {
            final CloseableReference<CloseableImage> imageReference = dataSource.getResult();

            if (imageReference != null) {
                try {
                    final CloseableImage image = imageReference.get();
                    bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                    if (bitmap != null) {
                        // WARNING: the bitmap here is being shared and
                        // should not be modified.
                        return bitmap;
                    }
                } finally {
                    // Drops this method's hold on the cached image on every path, including the
                    // early return above.
                    CloseableReference.closeSafely(imageReference);
                }
            }

            return bitmap;
        } finally {
            // The outer finally also runs on the early return, so the data source is closed
            // whether or not a bitmap was found.
            dataSource.close();
        }
    }

    public static void setGifDrawable(SimpleDraweeView imageview, int resId) {
        Uri uri = Uri.parse("res:///" + resId);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true) // 自动播放gif动画
                .build();
        imageview.setController(controller);
    }

    /**
     * 下载网络图片
     *
     * @param target 实现自BaseBitmapDataSubscriber的目标对象
     */
    public static void downImage(Uri uri, BaseBitmapDataSubscriber target) {

        // Progressive rendering lets a progressive JPEG yield intermediate decoded results before
        // the download finishes.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();


        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(request, AppHelper.context());


        // CallerThreadExecutor runs the subscriber callbacks on whichever thread delivers the
        // result, which may be a pipeline background thread, so target should not assume it is on
        // the UI thread.
        dataSource.subscribe(target, CallerThreadExecutor.getInstance());

    }

    /**
     * 下载网络图片
     *
     * @param target 实现自StreamDataSubscriber的目标对象
     */
    public static void downGifImage(Uri uri, StreamDataSubscriber target) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        // fetchEncodedImage yields the raw, undecoded bytes as a pooled buffer, which is the type
        // StreamDataSubscriber is built for.
        DataSource<CloseableReference<PooledByteBuffer>>
                dataSource = imagePipeline.fetchEncodedImage(request, AppHelper.context());
        // Callbacks run on the delivering thread, as in downImage; StreamDataSubscriber releases
        // the buffer once processStream returns.
        dataSource.subscribe(target, CallerThreadExecutor.getInstance());

    }

    /**
     * 缩放Drawable并返回
     * @param drawable
     * @param width
     * @param height
     * @return
     */
    public static Drawable zoomDrawable(Drawable drawable, int width, int height) {
        // Scales to exactly width by height with separate x and y factors, so the aspect ratio is
        // not kept. For example, a 200x100 bitmap asked for 100x100 gets sx 0.5 and sy 1.0. A null
        // drawable returns null, and the input must be a BitmapDrawable for the cast to succeed.
        Bitmap oldbmp = null;
        Drawable blured = null;
        int w = 0;
        int h = 0;
        if (drawable == null) {
            return null;
        }
        try {
            Bitmap sourceBmp = ((BitmapDrawable) drawable).getBitmap();
            w= sourceBmp.getWidth();
            h = sourceBmp.getHeight();
            int newWidth = width;
            int newHeight = height;
            Matrix matrix = new Matrix();
            float sx = ((float) newWidth / w);
            float sy = ((float) newHeight / h);
            matrix.postScale(sx, sy);
            // The matrix is applied to the whole source area, and true turns on filtering while
            // scaling.
            oldbmp = Bitmap.createBitmap(sourceBmp, 0, 0, w, h, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
}
        blured = new BitmapDrawable(oldbmp);
        return blured;
    }
}
