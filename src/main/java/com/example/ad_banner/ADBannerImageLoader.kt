/*
 * Draws one ADBanner into a Fresco SimpleDraweeView for the Banner widget: createImageView
 * supplies the view and displayImage fills it.
 */
package com.example.ad_banner

import android.content.Context
import android.view.ViewGroup
import com.example.ad_banner.widget.banner.loader.ImageLoaderInterface
import com.example.welcome_banner.FilePathUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

class ADBannerImageLoader (
        private val aspectRatio: Float = 0f,
        private val placeholderResId: Int = ADBannerDefaults.DEFAULT_PLACEHOLDER
) : ImageLoaderInterface<SimpleDraweeView> {

    override fun displayImage(context: Context, path: Any, imageView: SimpleDraweeView) {
        // A positive aspectRatio gives full width with wrap-content height, so the drawee's ratio
        // sets the height; otherwise the view fills its parent.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (aspectRatio <= 0f) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
        if (aspectRatio > 0) imageView.aspectRatio = aspectRatio
        // path must be an ADBanner, or the cast throws ClassCastException.
        imageView.setImageURI(FilePathUtils.getFileUrl((path as ADBanner).image))

        val hierarchy = imageView.hierarchy
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
        hierarchy.setPlaceholderImage(placeholderResId)
        imageView.hierarchy = hierarchy
    }

    override fun createImageView(context: Context): SimpleDraweeView {
        return SimpleDraweeView(context)
    }
}
