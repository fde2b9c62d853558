/*
 * Binds each TestingPointsEntity in data to one swipeable row that shows its name and its
 * doTitleCount followed by "道". adapterMode decides both the row's look and what a tap on its
 * center does. In mode 2 the into arrow is hidden, a selection icon is shown and swiping is
 * disabled. A tap there flips the entry's exportPdfState, redraws the icon and reports the
 * position and new state to pdfThreeListener. In any other mode the tap opens the entry through
 * listener.threeItemClick, and the close area always goes to listener.threeCloseClick.
 */
package com.evdanix.qbank.adpater.wrongset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.CollectSetListener
import com.evdanix.qbank.ui.wrongset.view.SwipeMenuLayout
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

/**
 * data is read by index on every bind and click, so the list it holds must stay in step with the
 * notifications the adapter receives.
 */
class QbankWrongTopicSetThreeAdapter(
        /**
         * 三级错题集
         */
        var data: ArrayList<TestingPointsEntity>,

        var lashIndex:Boolean,
        /**
         * 回调
         */
        var listener: CollectSetListener,
        /**
         * 模式[1，默认模式；2，导出模式]
         */
        var adapterMode:Int = 1,
        var pdfThreeListener:(position: Int, isSelect: Boolean) -> Unit
) : RecyclerView.Adapter<QbankWrongTopicSetThreeAdapter.PointsThreeViewHolder>() {

    private lateinit var context: Context

    class PointsThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //三级列表
        var itemTopicCount: TextView = itemView.findViewById(R.id.qbank_wrong_item_three_into_tv)     //三级列表右侧内容

        var itemCloseRl: RelativeLayout = itemView.findViewById(R.id.qbank_wrong_item_three_close_rl)
        var itemCenterCl: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_three_center_ll)
        var itemZk: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_three_left_ll)
        var itemStatusIv: ImageView = itemView.findViewById(R.id.qbank_item_wrong_item_three_add_iv)
        var itemContent: TextView = itemView.findViewById(R.id.qbank_item_wrong_item_three_tv)
        var itemTopLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_three_top_line)
        var itemBottomLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_three_bottom_line)
        var itemBottomLine2:View = itemView.findViewById(R.id.qbank_item_wrong_item_three_bottom_line2)

        var itemIntoIv: ImageView = itemView.findViewById(R.id.qbank_wrong_item_into_iv)
        var qbank_wrong_item_exported_select_iv: ImageView = itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv)

        var qbank_wrong_slide_sml_one: SwipeMenuLayout = itemView.findViewById(R.id.qbank_wrong_slide_sml_one)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsThreeViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_wrong_topic_set_three, parent, false)
        return PointsThreeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The row's visible state is rebuilt from data[position], lashIndex and adapterMode each time
     * this runs.
     */
    override fun onBindViewHolder(holder: PointsThreeViewHolder, position: Int) {
        holder.itemContent.text = data[position]?.name
        holder.itemTopicCount.text = "${data[position]?.doTitleCount}道"

        // With 5 items only position 4 reaches this branch, and its divider lines are hidden only
        // when lashIndex is true; otherwise this branch leaves their visibility unchanged.
        if (position == data.size - 1){
            if (lashIndex){
                holder.itemBottomLine.visibility = View.INVISIBLE
                holder.itemBottomLine2.visibility = View.INVISIBLE
            }
        }else{
            holder.itemBottomLine.visibility = View.VISIBLE
            holder.itemBottomLine2.visibility = View.VISIBLE
        }

        //进入
        RxView.clicks(holder.itemCenterCl).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            if (adapterMode == 2){//导出模式
                // A null flag is treated as false, so the first tap on an unset entry selects it,
                // and the icon is changed in place without a rebind.
                data[position]?.exportPdfState = !(data[position]?.exportPdfState?:false)
                if (data[position]?.exportPdfState?:false){
                    holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_select)
                }else{
                    holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_unselect)
                }
                pdfThreeListener(position,data[position]?.exportPdfState?:false)
            }else{
                // The !! throws if the entry at position is null.
                listener.threeItemClick(data[position]!!.id)
            }
        }

        //关闭
        RxView.clicks(holder.itemCloseRl).throttleFirst(1,TimeUnit.SECONDS).subscribe {
            listener.threeCloseClick(position,data,this@QbankWrongTopicSetThreeAdapter)
        }

        // Setting the icon from the stored flag here, and not only on tap, keeps recycled rows
        // from showing another entry's selection.
        if (adapterMode == 2){//导出模式
            holder.itemIntoIv.visibility = View.GONE
            holder.qbank_wrong_item_exported_select_iv.visibility = View.VISIBLE
            holder.qbank_wrong_slide_sml_one.setSwipeEnable(false)
            if (data[position]?.exportPdfState?:false){
                holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_select)
            }else{
                holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_unselect)
            }
        }else{//正常模式
            holder.itemIntoIv.visibility = View.VISIBLE
            holder.qbank_wrong_item_exported_select_iv.visibility = View.GONE
            holder.qbank_wrong_slide_sml_one.setSwipeEnable(true)
        }
    }
}
