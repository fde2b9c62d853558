package com.evdanix.duiba.base_core.api.fresco

import android.content.Context
import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The image loading of the app (Fresco): start it once, make resource and network URIs, load one
 * into a SimpleDraweeView.
 */
interface IFrescoApi {

    fun getUriByRes(res: Int): Uri

    fun getUriByNetUrl(url: String): Uri

    fun initialize(context: Context)

    fun setImageURI(simpleDraweeView: SimpleDraweeView, uri: Uri)
}
