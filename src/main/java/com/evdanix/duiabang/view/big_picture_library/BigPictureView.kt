/*
 * Shows a network image in a Fresco drawee and reports the load to a LoadCallback: onStart before
 * the request, then progress 100 and success once the final image is set, or the failure wrapped
 * in an Exception.
 */
package com.evdanix.duiabang.view.big_picture_library

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

/**
 * A large picture from the network, shown whole; the load's start, success and failure go to the callback.
 */
class BigPictureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SimpleDraweeView(context, attrs) {

    fun setNetUrl(url: String, callback: LoadCallback) {
        callback.onStart()
        // Handing over the current controller as the old one lets Fresco reuse it when the view
        // loads another address.
        controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        // Progress is reported once, straight to 100.
                        callback.onLoadProgress(100)
                        callback.onLoadSucceed()
                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {
                        callback.onLoadFail(Exception(throwable))
                    }
                })
                .setOldController(controller)
                .build()
    }
}
