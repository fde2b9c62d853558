/*
 * Wraps Fresco behind IFrescoApi: it builds resource and network Uris, starts Fresco, and loads
 * images into a SimpleDraweeView. The main path is the long loadNetImageByWH, which the short
 * overload calls with no low-res Uri and no listener. That method turns -1 sizes into screen size
 * minus the view's margins via getSimpleDraweeViewMargin, builds a rounding-aware hierarchy, and
 * attaches a controller with an optional resize hint. Fresco must be initialized through
 * initialize before a controller builder is requested.
 */
package com.evdanix.duiba.base_core.api.fresco

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout

import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

object FrescoApi : IFrescoApi {

    /**
     * 获取本地资源的地址
     */
    override fun getUriByRes(res: Int): Uri {
        return Uri.parse("res:///${res}")
    }

    /**
     * 获取网络资源的地址
     */
    override fun getUriByNetUrl(url: String): Uri {
        // No checking is done here; a malformed string still yields a Uri, and the failure only
        // shows up when the image loads.
        return Uri.parse(url)
    }

    /**
     * Must run before any loadNetImageByWH call, since that method asks Fresco for a controller
     * builder.
     */
    override fun initialize(context: Context) {
        Fresco.initialize(context)
    }

    override fun setImageURI(simpleDraweeView: SimpleDraweeView, uri: Uri) {
        // The null caller context is passed straight to Fresco; no hierarchy, rounding or resize
        // options are set on this path.
        simpleDraweeView.setImageURI(uri, null)
    }

    /**
     * @param width     图片宽度（px）。传-1表示屏幕宽度减去左右margin；宽高都传-2时不加载
     * @param height    图片高度（px）。传-1表示屏幕高度减去上下margin；宽高都传-2时不加载
     * */
    fun loadNetImageByWH(
        context: Context?,
        simpleDraweeView: SimpleDraweeView,
        uri: Uri,
        width: Int?,
        height: Int?,
        loadingDrawable: Drawable?,
        loadingFailureDrawable: Drawable?,
        isRoundAsCircle: Boolean,
        roundedCornerRadius: Int,
        borderWidth: Int,
        borderColor: Int,
        scaleType: ScalingUtils.ScaleType) {
        // Delegates with no low-resolution Uri and no listener, so only the main request is
        // loaded.
        loadNetImageByWH(context, simpleDraweeView, uri, null, width, height, loadingDrawable, loadingFailureDrawable, isRoundAsCircle, roundedCornerRadius, borderWidth, borderColor, scaleType, null)
    }

    /**
     * @param uri         大图
     * @param lowImageUri 小图
     *
     * @param width     图片宽度（px）。传-1表示屏幕宽度减去左右margin；宽高都传-2时不加载
     * @param height    图片高度（px）。传-1表示屏幕高度减去上下margin；宽高都传-2时不加载
     */
    fun loadNetImageByWH(
        context: Context?,
        simpleDraweeView: SimpleDraweeView,
        uri: Uri,
        lowImageUri: Uri?,
        width: Int?,
        height: Int?,
        loadingDrawable: Drawable?,
        loadingFailureDrawable: Drawable?,
        isRoundAsCircle: Boolean,
        roundedCornerRadius: Int,
        borderWidth: Int,
        borderColor: Int,
        scaleType: ScalingUtils.ScaleType,
        controllerListener: ControllerListener<ImageInfo>?) {
        //WRAP_CONTENT
        if (width == -2 && height == -2) {
            // Only the pair -2/-2 stops here, leaving the view's current image and controller
            // untouched; a single -2 falls through and, being not positive, just turns off the
            // resize hint below.
            return
        }
        var resizeWidth = width
        var resizeHeight = height
        //-----计算宽和高（去除margin）start-----
        //1 MATCH_PARENT
        if (resizeWidth != null && resizeWidth == -1) {
            // Example: screen width 1080 with left and right margins 24 and 16 gives resizeWidth
            // 1080 - 24 - 16 = 1040. Only the view's own margins are removed, not the parent's
            // padding.
            val simpleDraweeViewMargin = getSimpleDraweeViewMargin(simpleDraweeView.layoutParams)
            //把Margin去除掉
            resizeWidth = ScreenUtil.getScreenWidth(context) - simpleDraweeViewMargin[0] - simpleDraweeViewMargin[2]
        }
        //2 MATCH_PARENT
        if (resizeHeight != null && resizeHeight == -1) {
            // Uses indices 1 and 3 (top, bottom) of the same margin array, subtracted from the
            // full screen height.
            val simpleDraweeViewMargin = getSimpleDraweeViewMargin(simpleDraweeView.layoutParams)
            //把Margin去除掉
            resizeHeight = ScreenUtil.getScreenHeight(context) - simpleDraweeViewMargin[1] - simpleDraweeViewMargin[3]
        }
        //-----计算宽和高（去除margin）end-----
        //---设置参数start---
        //1 图片加载完成渐入渐出时间为100ms
        //2 设置加载中和加载失败的图片
        //3 设置图片圆角、圆形和边框
        val roundingParams = RoundingParams()
        roundingParams
                .setBorder(borderColor, borderWidth.toFloat())
                .setRoundAsCircle(isRoundAsCircle)
        // The corner radius is set even when isRoundAsCircle is true; a radius of 0 leaves square
        // corners.
        roundingParams.setCornersRadius(roundedCornerRadius.toFloat())
        //4、实例化DraweeHierarchy
        val genericDraweeHierarchy = GenericDraweeHierarchyBuilder(context!!.resources)
                .setFadeDuration(100)
                //设置加载时的placeHolder图片
                .setPlaceholderImage(loadingDrawable)
                .setFailureImage(loadingFailureDrawable)
                .setRoundingParams(roundingParams)
                .setActualImageScaleType(scaleType)
                .build()
        //5、实例化DraweeController
        //PipelineDraweeController
        val draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
        val request: ImageRequest?
        //宽高都大于0时按宽高缩放
        if (resizeWidth != null && resizeWidth > 0 && resizeHeight != null && resizeHeight > 0) {
            val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            //6、实例化ImageRequest，设置下载图片的宽和高（单位：px）
            request = imageRequestBuilder
                    .setResizeOptions(ResizeOptions(resizeWidth, resizeHeight))
                    .build()
        } else { //宽或高为空或不大于0
            // A missing or non-positive value in either dimension means no resize hint, so the
            // image is decoded at its own size.
            request = ImageRequest.fromUri(uri)
        }
        // The low-res request is set only when fromUri returns one for lowImageUri, so a null
        // lowImageUri leaves it unset.
        ImageRequest.fromUri(lowImageUri)?.let { draweeControllerBuilder.setLowResImageRequest(it) }
        //---设置参数end---
        //7、设置DraweeController
        draweeControllerBuilder.setImageRequest(request)
        // Handing over the view's current controller lets the builder reuse it rather than
        // allocate a fresh one for every load.
        draweeControllerBuilder.setOldController(simpleDraweeView.controller)
        // A null listener means no load callbacks are delivered.
        draweeControllerBuilder.setControllerListener(controllerListener)

        //8 设置占位图等
        simpleDraweeView.hierarchy = genericDraweeHierarchy
        //9 设置Controller
        simpleDraweeView.controller = draweeControllerBuilder.build()
    }

    /**
     * 获取SimpleDraweeView的Margin（left, top, right, bottom）
     */
    fun getSimpleDraweeViewMargin(layoutParams: ViewGroup.LayoutParams?): IntArray {
        // The result is ordered left, top, right, bottom; the loader subtracts [0] and [2] from
        // the width and [1] and [3] from the height.
        val simpleDraweeViewMargin = IntArray(4)
        if (layoutParams == null) {
            simpleDraweeViewMargin[0] = 0 //left
            simpleDraweeViewMargin[1] = 0 //top
            simpleDraweeViewMargin[2] = 0 //right
            simpleDraweeViewMargin[3] = 0 //bottom
        } else {
            // Only these four LayoutParams types are read; null or any other type, including other
            // margin-carrying ones, yields all zeros, so a -1 size then becomes the full screen
            // dimension.
            if (layoutParams is LinearLayout.LayoutParams) {
                simpleDraweeViewMargin[0] = layoutParams.leftMargin
                simpleDraweeViewMargin[1] = layoutParams.topMargin
                simpleDraweeViewMargin[2] = layoutParams.rightMargin
                simpleDraweeViewMargin[3] = layoutParams.bottomMargin
            } else if (layoutParams is RelativeLayout.LayoutParams) {
                simpleDraweeViewMargin[0] = layoutParams.leftMargin
                simpleDraweeViewMargin[1] = layoutParams.topMargin
                simpleDraweeViewMargin[2] = layoutParams.rightMargin
                simpleDraweeViewMargin[3] = layoutParams.bottomMargin
            } else if (layoutParams is FrameLayout.LayoutParams) {
                simpleDraweeViewMargin[0] = layoutParams.leftMargin
                simpleDraweeViewMargin[1] = layoutParams.topMargin
                simpleDraweeViewMargin[2] = layoutParams.rightMargin
                simpleDraweeViewMargin[3] = layoutParams.bottomMargin
            } else if (layoutParams is TableLayout.LayoutParams) {
                simpleDraweeViewMargin[0] = layoutParams.leftMargin
                simpleDraweeViewMargin[1] = layoutParams.topMargin
                simpleDraweeViewMargin[2] = layoutParams.rightMargin
                simpleDraweeViewMargin[3] = layoutParams.bottomMargin
            } else {
                simpleDraweeViewMargin[0] = 0 //left
                simpleDraweeViewMargin[1] = 0 //top
                simpleDraweeViewMargin[2] = 0 //right
                simpleDraweeViewMargin[3] = 0 //bottom
            }
        }
        return simpleDraweeViewMargin
    }

}
