package com.android.duia.courses.model

/** One banner of the public-class tab: its image (a picture path on the picture host) and where it leads. */
class BannerBean {
    var id: Int = 0
    var image: String? = null
    var url: String? = null
}
