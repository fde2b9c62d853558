/*
 * Binds the top level of a two-level list of testing points, where each row shows a name and a
 * count and can expand to show its child points in a nested RecyclerView driven by
 * QbankWrongTopicSetTwoAdapter. At most one row is expanded at a time; selIndex records which one,
 * and each toggle rebinds the whole list. The adapter has two modes. In mode 1, taps go to
 * CollectSetListener. In mode 2, rows carry a selection icon whose state lives in each entity's
 * exportPdfState, is kept in step with the children in both directions, and is reported through
 * pdfOneListener.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.CollectSetListener
import com.evdanix.qbank.ui.wrongset.view.SwipeMenuLayout
import com.evdanix.qbank.utils.TestingPointsUtils
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

class QbankWrongTopicSetOneAdapter(
    var data:  ArrayList<TestingPointsEntity>,
    var listener: CollectSetListener,
    var adapterMode: Int=1,//1-练习模式 2-pdf选择题模式
    var pdfOneListener: (Int, Boolean) -> Unit,
) :
    RecyclerView.Adapter<QbankWrongTopicSetOneAdapter.PointsOneViewHolder>() {
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder for the nested layout managers, so it
     * is always assigned before any bind runs.
     */
    private lateinit var context: Context
    /**
     * Adapter position of the expanded row, or -1 when none is expanded.
     */
    var selIndex: Int = -1
    /**
     * Rebinds every row so that the mode-dependent icons, swipe setting and click behaviour all
     * take the new value.
     */
    fun setMode(adapterMode: Int) {
        this.adapterMode = adapterMode
        notifyDataSetChanged()
    }

    /**
     * Returns the same list the adapter binds from, so changes made to it show up on the next
     * notify.
     */
    fun getAdapterData(): ArrayList<TestingPointsEntity> {
        return data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsOneViewHolder {
        context = parent.context
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.nqbank_item_wrong_topic_set_one, parent, false)
        return PointsOneViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PointsOneViewHolder, position: Int) {
        holder.apply {
            itemContent.text = data[position]?.name
            itemTopicCount.text = "${data[position]!!.doTitleCount}道"
            // A row is expandable only when it has at least one child point; rows with a null or
            // empty list get the plain icon and no nested list.
            if (data[position]?.childPoints != null && data[position]?.childPoints!!.size >= 1) {
                if (selIndex == position) {
                    itemLine.visibility = View.GONE
                    itemRv.layoutManager = LinearLayoutManager(context)
                    // A new nested adapter is built on every bind of the expanded row. Its
                    // callback makes the parent selected only when every child is selected. For
                    // example, with three children of which two are selected, the parent becomes
                    // false, shows the unselect icon and reports (position, false).
                    itemRv.adapter = QbankWrongTopicSetTwoAdapter(
                        data[position]?.childPoints!!,
                        position == data.size - 1,
                        listener,
                        adapterMode,
                        pdfListener = { _, _ ->
                            //更新数据：只有所有的数据都是选中的，这一级才选中
                            data[position]?.exportPdfState = true
                            data[position]!!.childPoints.forEach {
                                //遍历2级
                                if (!it.isExportPdfState){
                                    data[position]?.exportPdfState = false
                                }
                            }
                            if (data[position]?.isExportPdfState!!){
                                qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_select)
                                pdfOneListener(position,true)
                            }else{
                                qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_unselect)
                                pdfOneListener(position,false)
                            }
                        })
                    itemRv.layoutManager = LinearLayoutManager(context)
                    itemStatusIv.setImageResource(R.drawable.nqbank_item_substact)
                    itemBottomLine.visibility = View.VISIBLE
                    itemBottomLine2.visibility = View.VISIBLE
                    itemRv.visibility = View.VISIBLE
                } else {
                    itemLine.visibility = View.VISIBLE
                    itemRv.visibility = View.GONE
                    itemStatusIv.setImageResource(R.drawable.nqbank_item_add)
                    itemBottomLine.visibility = View.INVISIBLE
                    itemBottomLine2.visibility = View.INVISIBLE
                }
            } else {
                itemRv.visibility = View.GONE
                itemStatusIv.setImageResource(R.drawable.nqbank_item_nol_substact)
                itemBottomLine.visibility = View.INVISIBLE
                itemBottomLine2.visibility = View.INVISIBLE
            }
            // This runs after both branches above, so it decides the separator's final visibility:
            // hidden under the last row and shown under every other row.
            if (position == data.size - 1) {
                itemLine.visibility = View.INVISIBLE
            } else {
                itemLine.visibility = View.VISIBLE
            }
            // When the last row is the expanded one, its separator is shown again, overriding the
            // line before.
            if (selIndex == data.size - 1)
                itemLine.visibility = View.VISIBLE
            // throttleFirst ignores further taps for one second after the first, so quick double
            // taps fire once.
            RxView.clicks(itemCenterCl).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                if (adapterMode==2){
                    // In mode 2 a tap flips the row's own selection, reports it, and pushes the
                    // new state down to the children before returning, so oneItemClick is never
                    // called in this mode.
                    data[position]?.exportPdfState = !data[position]?.isExportPdfState!!
                    if (data[position]?.isExportPdfState!!){
                        qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_select)
                        pdfOneListener(position,true)
                        if (data[position]?.childPoints?.isNotEmpty() == true) {
                            TestingPointsUtils.iterationDataToChoice(data[position]?.childPoints)
                            // Only the nested adapter is refreshed. The outer row already shows
                            // the right icon because it was set just above.
                            itemRv.adapter?.notifyDataSetChanged()
                        }
                    }else{
                        qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_unselect)
                        pdfOneListener(position,false)
                        if (data[position]?.childPoints?.isNotEmpty() == true) {
                            TestingPointsUtils.iterationDataToUnChoice(data[position]?.childPoints)
                            itemRv.adapter?.notifyDataSetChanged()
                        }
                    }
                    return@subscribe
                }
                // Mode 1 path: forwards the row's id rather than its position.
                listener.oneItemClick(data[position]!!.id)
            }
            // The expand toggle does nothing for rows without children, which matches the check in
            // the bind code.
            RxView.clicks(itemZk).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                if (data[position]?.childPoints != null&&data[position]?.childPoints!!.size>0) {
                    // Tapping the expanded row collapses it (back to -1). Tapping another row, for
                    // example row 4 while row 2 is open, makes row 4 the expanded one, and row 2
                    // collapses on the full rebind below.
                    selIndex = if (selIndex == position) -1 else position
                    listener.oneUnfoldClick(data[position]!!.id, itemRv)
                    notifyDataSetChanged()
                }
            }
            // Passes the position, the live list and this adapter, so the listener can change the
            // data and notify the adapter itself.
            RxView.clicks(itemCloseRl).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                listener.oneCloseClick(position, data, this@QbankWrongTopicSetOneAdapter)
            }
            // Mode 2 swaps the enter arrow for the selection icon and turns off swiping on the
            // row. The icon reflects the stored exportPdfState so it stays correct after rebinds.
            if (adapterMode == 2) {
                itemIntoIv.visibility = View.GONE
                qbank_wrong_item_exported_select_iv.visibility = View.VISIBLE
                qbank_wrong_slide_sml_one.setSwipeEnable(false)
                if (data[position]?.isExportPdfState!!){
                    qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_select)
                }else{
                    qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_unselect)
                }
            } else {
                itemIntoIv.visibility = View.VISIBLE
                qbank_wrong_item_exported_select_iv.visibility = View.GONE
                qbank_wrong_slide_sml_one.setSwipeEnable(true)
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse these references instead of
     * searching the layout again.
     */
    class PointsOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemTopicCount: TextView = itemView.findViewById(R.id.qbank_wrong_item_one_into_tv)
        var itemCloseRl: RelativeLayout = itemView.findViewById(R.id.qbank_wrong_item_one_close_rl)
        var itemCenterCl: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_one_center_ll)
        var itemZk: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_one_left_ll)
        var itemStatusIv: ImageView = itemView.findViewById(R.id.qbank_item_wrong_item_one_add_iv)
        var itemContent: TextView = itemView.findViewById(R.id.qbank_item_wrong_item_one_tv)
        var itemRv: RecyclerView = itemView.findViewById(R.id.qbank_item_wrong_item_two_rv)
        var itemTopLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_one_top_line)
        var itemBottomLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_one_bottom_line)
        var itemBottomLine2: View=itemView.findViewById(R.id.qbank_item_wrong_item_one_bottom_line2)
        var itemLine: View = itemView.findViewById(R.id.qbank_item_wrong_one_line)
        var itemIntoIv: ImageView=itemView.findViewById(R.id.qbank_wrong_item_into_iv)
        var qbank_wrong_item_exported_select_iv: ImageView=itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv)
        var qbank_wrong_slide_sml_one: SwipeMenuLayout=itemView.findViewById(R.id.qbank_wrong_slide_sml_one)
    }
}
