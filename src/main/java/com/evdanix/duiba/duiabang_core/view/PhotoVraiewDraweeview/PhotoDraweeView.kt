package com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A drawee that shows a whole photo: once the image is known, update(width, height) sizes the view to the
 * photo's proportions.
 */
class PhotoDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SimpleDraweeView(context, attrs) {

    fun update(imageInfoWidth: Int, imageInfoHeight: Int) {
        if (imageInfoWidth > 0 && imageInfoHeight > 0) aspectRatio = imageInfoWidth.toFloat() / imageInfoHeight
    }
}
