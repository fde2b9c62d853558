/*
 * Shows the subjects as equally sized cells, one per entry of subjectList.getAs(), and lets the
 * user pick exactly one. Each bind sizes the cell from the screen width read at construction,
 * colours it by the item's select flag and subscribes a throttled click listener. A click rewrites
 * the select flags of the shared list in place, then calls notifyDataSetChanged so every visible
 * cell is rebound and recoloured.
 */
package com.evdanix.duiabang.mainpage.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.KjbSubject
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.library.duia_utils.ScreenUtil
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 *
 *科目切换
 */
class LearnHomeSubjectAdapter(private val activity: Activity,
                              private val context: Context,
                              private val subjectList: QbankASList<KjbSubject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
   
    /**
     * Screen width in pixels, read once when the adapter is built; imgSize derives every cell size
     * from it.
     */
    var width: Int = ScreenUtil.getScreenWidth(context)

    // 内部类 ViewHolder
    inner class EveryPraceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    
        val contentView: View
        val text_learnhome_recycle: TextView
        val text_learnhome_re: RelativeLayout
        
        init {
            this.contentView = view
            text_learnhome_recycle = contentView.findViewById(R.id.text_learnhome_subject_recycle) as TextView
            text_learnhome_re = contentView.findViewById(R.id.recyclerview_subject_re) as RelativeLayout
        }
        
    }
    
    
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_homesubject, viewGroup, false)
        
        // 当 ViewHolder 数中没有可使用的视图时会自动调用这个方法
        return EveryPraceViewHolder(view)
    }
    
    
    override fun onBindViewHolder(viewHolder1: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val holder = viewHolder1 as EveryPraceViewHolder
        // A null name leaves the TextView with whatever text it already had.
        if (subjectList.getAs()?.get(position)?.subjectName != null) {
            holder.text_learnhome_recycle.text= "${subjectList.getAs()?.get(position)?.subjectName}" +""
        }
        imgSize(holder.text_learnhome_re)
        
        
        // Flag 0 means not selected and gets bang_learn_subject; any other value gets bang_color1.
        if (subjectList.getAs()?.get(position)?.getIsSelect()==0){
            holder.text_learnhome_re.setBackgroundColor(context.resources.getColor(R.color.bang_learn_subject))
        }else{
            holder.text_learnhome_re.setBackgroundColor(context.resources.getColor(R.color.bang_color1))
        }
        // throttleFirst passes the first click and drops further clicks on this view for 1000 ms.
        // The position used inside the listener is the one captured at this bind.
        RxView.clicks(holder.contentView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    
                    }
    
                    override fun onNext(t: Any) {
                        // getAs() must be non-null here, since !! throws otherwise; clearing every
                        // flag to 0 before setting the tapped one to 1 keeps at most one entry
                        // selected.
                        subjectList.getAs()?.indices!!.forEach {
                            subjectList.getAs()?.get(it)?.isSelect=0
                        }
                        subjectList.getAs()?.get(position)?.isSelect=1
                        notifyDataSetChanged()

                    }
    
                    override fun onError(e: Throwable) {
                    
                    }
    
                    override fun onComplete() {
                    
                    }
                })
    }
    
    override fun getItemCount(): Int {
        // A null list from getAs() shows no cells.
        return subjectList.getAs()?.size?: 0
    }
    
    /**
     * Example: a width of 1080 and a spacing value of 135 from dip2px give (1080-135)/3 = 315 wide
     * and 315/15*10 = 210 high; the integer division by 15 runs before the multiply, so its
     * remainder is dropped.
     */
    fun imgSize(view: RelativeLayout) {
        //宽为 3分之一屏幕减去间距
        val imgWidth = (width - ScreenUtil.dip2px(context,45f))/3
        //宽比高的比例为 15/10
        val imgHeight = imgWidth/15*10

        val layoutParams = RelativeLayout.LayoutParams(imgWidth, imgHeight)
        view.setLayoutParams(layoutParams)
    }
    
    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    
    
}
