/*
 * Shows courses as cards with a cover image and a title, and opens video playback when a card is
 * tapped. Each bind loads the cover through FrescoApi after passing coverUrl through HttpUrlUtils,
 * sets the title, sizes the image to half the screen width and subscribes a throttled click
 * listener. A click logs a MobclickAgent event and calls jumpVideoPlayActivity with the course's
 * id and courseTitle. The course list is only read, never changed.
 */
package com.evdanix.duiabang.mainpage.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.bean.CourseList
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import unnamed.jumpVideoPlayActivity

/**
 *
 *
 * 热门视频点击跳转adapter
 */
class LearnHomeVideoAdapter(private val context: Context,
                            private val courseList: List<CourseList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Screen width in pixels taken once at construction and used by imgSize.
     */
    var width: Int = ScreenUtil.getScreenWidth(context)


    // 内部类 ViewHolder
    inner class EveryPraceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    
        val contentView: View
        val simledraweeview_learnhome_recycle: SimpleDraweeView
        val text_learnhome_recycle: TextView
    
        init {
            this.contentView = view
            simledraweeview_learnhome_recycle = contentView.findViewById(R.id.simledraweeview_learnhome_video_recycle) as SimpleDraweeView
            text_learnhome_recycle = contentView.findViewById(R.id.text_learnhome_video_recycle) as TextView
        }
    
    }

    
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learn_video_recycler, viewGroup, false)

        // 当 ViewHolder 数中没有可使用的视图时会自动调用这个方法
        return EveryPraceViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder1: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val holder = viewHolder1 as EveryPraceViewHolder

        // A null coverUrl or title skips that update, so the view keeps what it showed before.
        if (courseList[position].coverUrl!=null){
            var tu = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(courseList[position].coverUrl)
            val uri = Uri.parse(tu)
            FrescoApi.setImageURI(holder.simledraweeview_learnhome_recycle, uri)
        }

        if (courseList[position].title!=null){
            holder.text_learnhome_recycle.text="${courseList[position].title}"
        }



        imgSize(holder.simledraweeview_learnhome_recycle)
        // Only the first click per 1000 ms reaches onNext; the position inside is the one captured
        // at this bind.
        RxView.clicks(holder.contentView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Any) {

                        // The event id is SkuHelper.GROUP_ID followed by spxx.
                        MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}spxx")

                        // context must be an Activity, and courseId and courseTitle must be
                        // non-null, or the cast or !! throws; the title shown on the card comes
                        // from title, not courseTitle.
                        jumpVideoPlayActivity(context as Activity,-1,courseList[position].courseId!!,courseList[position].courseTitle!!)

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun getItemCount(): Int {
        return courseList.size
    }

    /**
     * Example: a width of 1080 and a spacing value of 135 from dip2px give (1080-135)/2 = 472 wide
     * and 472/18*10 = 260 high, since 472/18 truncates to 26 before the multiply.
     */
    fun imgSize(view: SimpleDraweeView) {
        //宽为 2分之一屏幕减去间距
        //宽比高的比例为 18/10
        val imgWidth = (width - ScreenUtil.dip2px(context,45f))/2
        val imgHeight = imgWidth/18*10
    
        val layoutParams = LinearLayout.LayoutParams(imgWidth, imgHeight)
        view.layoutParams = layoutParams
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only recycled back
     * into the same position, and onCreateViewHolder ignores the type it is given.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
