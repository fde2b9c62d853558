/*
 * Adapts the inherited image-loading contract to Glide in two ways: one path draws an image
 * straight into an ImageView, the other fetches it off-screen and hands the result to a callback.
 * Both first pass the incoming address through resolveUrl, and both report that resolved string,
 * not the raw argument, to their callbacks. A null callback is skipped on every path.
 */
package com.evdanix.xiaoneng;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.util.p;

import unnamed.ImageLoader;

/**
 * ImageLoader 的实现，使用 Glide 加载图片
 */

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Activity activity, final ImageView imageView, String path,
                             int loadingResId, int loadErrorResId, int width, int height, final ImageLoadCallback callback) {
        // Resolved once and held as final so the listener below reports exactly the string Glide
        // was asked to load.
        final String resolvedPath = resolveUrl(path);

        // The request is bound to the given activity, so Glide ties it to that activity's
        // lifecycle. The placeholder, the error resource and the override size all come from the
        // caller.
        Glide.with(activity)
                .load(resolvedPath).apply(
                new RequestOptions()
                        .placeholder(loadingResId)
                        .error(loadErrorResId)
                        .override(width, height))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error resource in the view.
                        // A failure is never reported to the callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess(imageView, resolvedPath);
                        }
                        // False here too, so Glide still sets the drawable into the view after the
                        // callback has run. Returning true would leave the view unfilled.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, String url, final DownloadCallback callback) {
        final String resolvedUrl = resolveUrl(url);

        // The application context keeps this download independent of any one activity's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(resolvedUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (callback != null) {
                            callback.onSuccess(resolvedUrl,p.drawableToBitmap(resource));
                        }
                    }


                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {

                        if (callback != null) {
                            // Failure hands back only the resolved address, the same value success
                            // reports, so a caller can match either outcome to its request.
                            callback.onFailed(resolvedUrl);
                        }
                    }
                });
    }


}
