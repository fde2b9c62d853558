/*
 * A Glide bitmap transformation that rounds the chosen corners of a picture, all with the same
 * radius in pixels. The four corner flags start on and are changed only through setNeedCorner.
 * They feed the disk cache key, equals and hashCode, so versions of one picture with different
 * corners are cached and compared apart. Set the corners before the transform goes into a request,
 * because the keys are built from them.
 */
package com.example.duia_customerService.utils

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

/**
 * Rounds the picked corners of a picture by radius pixels.
 */
class RoundedCornerTransform(context: Context, private val radius: Int) : BitmapTransformation() {
    private var leftTop = true
    private var rightTop = true
    private var leftBottom = true
    private var rightBottom = true

    fun setNeedCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        this.leftTop = leftTop
        this.rightTop = rightTop
        this.leftBottom = leftBottom
        this.rightBottom = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A corner that is on gets the radius and one that is off gets 0. For example, radius 8
        // with only the top corners on gives 8, 8, 0, 0.
        fun r(on: Boolean) = if (on) radius.toFloat() else 0f
        // Glide takes the corners as top-left, top-right, bottom-right, bottom-left, so the two
        // bottom flags are passed in the opposite order to the fields.
        return TransformationUtils.roundedCorners(pool, toTransform, r(leftTop), r(rightTop), r(rightBottom), r(leftBottom))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // With radius 8 and only the top corners on, the key is
        // "RoundedCornerTransform8truetruefalsefalse".
        messageDigest.update("RoundedCornerTransform$radius$leftTop$rightTop$leftBottom$rightBottom".toByteArray())
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornerTransform && other.radius == radius && other.leftTop == leftTop &&
                other.rightTop == rightTop && other.leftBottom == leftBottom && other.rightBottom == rightBottom
    }

    override fun hashCode(): Int {
        // This uses the same string as the cache key, so transforms that are equal also hash
        // equal.
        return "RoundedCornerTransform$radius$leftTop$rightTop$leftBottom$rightBottom".hashCode()
    }
}
