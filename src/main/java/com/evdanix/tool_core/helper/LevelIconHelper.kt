/*
 * Maps a membership level from 1 to 6 to a bundled level drawable and loads a level icon from a
 * URL in one of two ways. setLevelHeaderFresco hands the URL straight to a SimpleDraweeView
 * through FrescoImageUtils. getNetLevelIcon fetches a decoded bitmap through the Fresco pipeline
 * and passes a BitmapDrawable, with the level, to a LevelIconCallback. The level-to-drawable
 * lookup appears twice, and only getDefualtDid falls back to the level-one drawable for zero or
 * negative levels.
 */
package com.evdanix.tool_core.helper

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import com.evdanix.tool_core.R
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

class LevelIconHelper {
    companion object {
        fun setLevelHeaderFresco(
            level: Int,
            url: String,
            view: SimpleDraweeView
        ){
            // Levels outside 1..6 give 0, which means no placeholder.
            val resId:Int =
            when(level){
                1 -> R.drawable.app_me_vip_one_level
                2 -> R.drawable.app_me_vip_two_level
                3 -> R.drawable.app_me_vip_three_level
                4 -> R.drawable.app_me_vip_four_level
                5 -> R.drawable.app_me_vip_five_level
                6 -> R.drawable.app_me_vip_six_level
                else -> 0
            }
            // For an unknown level such as 7 nothing is loaded, and the view keeps whatever it
            // already showed.
            if (resId!=0){
                FrescoImageUtils.setImageUri(view,url,resId)
            }
        }

        /**
         * 获取默认图片
         */
        fun getDefualtDid(level: Int):Int{
            // Levels of 0 or below get the level-one drawable, but a positive level above 6, such
            // as 9, falls through to 0, so callers must treat 0 as no resource.
            return if (level>0){
                when(level){           //级别一样则传入响应的did
                    1 -> R.drawable.app_me_vip_one_level
                    2 -> R.drawable.app_me_vip_two_level
                    3 -> R.drawable.app_me_vip_three_level
                    4 -> R.drawable.app_me_vip_four_level
                    5 -> R.drawable.app_me_vip_five_level
                    6 -> R.drawable.app_me_vip_six_level
                    else -> 0
                }
            }else{
                R.drawable.app_me_vip_one_level
            }
        }


        /**
         * 用Fresco直接获取远程等级图片资源
         */
        fun getNetLevelIcon(level: Int,url: String, levelInconCallBack: LevelIconCallback){
            var uri: Uri? = null
            // An empty URL leaves uri null, and it is passed to the builder unchanged.
            if (!TextUtils.isEmpty(url)){
                uri = Uri.parse(url)
            }
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build()
            // The companion object is passed as the caller context of the fetch.
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,this)
            // CallerThreadExecutor runs the subscriber on the thread that produced the result, so
            // the callback is not posted to the main thread.
            dataSource.subscribe(LevelIconSubscriber(levelInconCallBack,level),CallerThreadExecutor.getInstance())
        }

        /**
         * Forwards the decoded bitmap together with the level it was created for.
         */
        class LevelIconSubscriber(private val levelIconCallback: LevelIconCallback?,private val level:Int) : BaseBitmapDataSubscriber(){
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // The bitmap is copied because the pipeline releases its own bitmap once this
                // method returns; the copy keeps the source config, or uses ARGB_8888 when the
                // config is null.
                levelIconCallback?.levelIconBack(level,BitmapDrawable(AppHelper.context().resources,bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)))
            }
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            }
        }
    }

    /**
     * Implemented by callers of getNetLevelIcon; drawable wraps the copied bitmap with the
     * application's resources.
     */
    interface LevelIconCallback{
        fun levelIconBack(level: Int,drawable: Drawable?)
    }
}
