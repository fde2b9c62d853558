package com.example.ad_banner.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one page of a Banner and shows a picture in it.
 */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
