/*
 * Renders the second level of a wrong-question tree: each row shows a point's name and question
 * count, and can expand into a nested list of its child points drawn by
 * QbankWrongTopicSetThreeAdapter. All row state lives on the entities in data: isExpandState
 * controls expansion and isExportPdfState controls export selection, and onBindViewHolder redraws
 * entirely from those flags. Click handlers change the flags and then notify, so each change
 * appears on the next bind. Selection changes pass upward through pdfTwoListener, and navigation
 * and deletion go to CollectSetListener.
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
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

/**
 * adapterMode 2 is a selection mode, with checkmarks and swipe disabled; any other value is browse
 * mode, where a tap opens the point and the swipe menu is enabled. lashIndex only matters for the
 * last row, where true keeps its bottom lines hidden when it is collapsed.
 */
class QbankWrongTopicSetTwoAdapter(testingData: ArrayList<TestingPointsEntity>, lashIndex: Boolean, listener: CollectSetListener, adapterMode: Int = 1, pdfListener: (Int, Boolean?) -> Unit) :
        RecyclerView.Adapter<QbankWrongTopicSetTwoAdapter.PointsOneViewHolder>() {
    var data: ArrayList<TestingPointsEntity> = testingData
    var adapterMode = adapterMode // 默认一般模式
    var listener = listener
    var lashIndex = lashIndex
    var pdfTwoListener = pdfListener
    /**
     * Set in onCreateViewHolder, which runs before any bind, so it is ready when the nested
     * LinearLayoutManager is built.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsOneViewHolder {
        context = parent.context
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_wrong_topic_set_two, parent, false)
        return PointsOneViewHolder(view)
    }

    var selIndex = -1 // 选中索引

    class PointsOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemContent: TextView
        var itemStatusIv: ImageView
        var itemCenterCl: LinearLayout
        var itemZk: LinearLayout
        var itemTopicCount: TextView
        var itemCloseRl: RelativeLayout
        var itemRv: RecyclerView
        var itemTopLine: View
        var itemBottomLine: View
        var itemBottomLine2: View
        var itemIntoIv: ImageView
        var qbank_wrong_item_exported_select_iv: ImageView
        var qbank_wrong_slide_sml_one: SwipeMenuLayout

        /**
         * Each id must exist in nqbank_item_wrong_topic_set_two, because every property is
         * non-null and a missing view makes holder construction fail.
         */
        init {
            itemTopicCount = itemView.findViewById(R.id.qbank_wrong_item_two_into_tv)
            itemCloseRl = itemView.findViewById(R.id.qbank_wrong_item_two_close_rl)
            itemCenterCl = itemView.findViewById(R.id.qbank_item_wrong_item_two_center_ll)     //空白处进入
            itemZk = itemView.findViewById(R.id.qbank_item_wrong_item_two_left_ll)     //展开状态
            itemStatusIv = itemView.findViewById(R.id.qbank_item_wrong_item_two_add_iv)         //状态
            itemContent = itemView.findViewById(R.id.qbank_item_wrong_item_two_tv)
            itemRv = itemView.findViewById(R.id.qbank_item_wrong_item_two_rv)
            itemTopLine = itemView.findViewById(R.id.qbank_item_wrong_item_two_top_line)
            itemBottomLine = itemView.findViewById(R.id.qbank_item_wrong_item_two_bottom_line)
            itemBottomLine2 = itemView.findViewById(R.id.qbank_item_wrong_item_two_bottom_line2)
            itemIntoIv = itemView.findViewById(R.id.qbank_wrong_item_into_iv)
            qbank_wrong_item_exported_select_iv = itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv)
            qbank_wrong_slide_sml_one = itemView.findViewById(R.id.qbank_wrong_slide_sml_one)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PointsOneViewHolder, position: Int) {
        holder.itemContent.text = data[position]?.name
        holder.itemTopicCount.text = "${data[position]!!.doTitleCount}" + "道"
        // A row counts as expandable only when it has at least one child point; otherwise it gets
        // the no-children icon and no nested list.
        if (data[position]?.childPoints != null && data[position]?.childPoints!!.size >= 1) {
            if (data[position].isExpandState) {
                holder.itemRv.layoutManager = LinearLayoutManager(context)
                // A fresh child adapter is attached on every bind of an expanded row, and it is
                // told whether this row is the last. Its callback rebuilds this row's selection as
                // the AND of all children: it starts at true, and any unselected child sets it to
                // false. For example, children [true, false] give false and the unselected icon.
                // It then reports -1 instead of a position, marking the change as coming from a
                // child.
                holder.itemRv.adapter = QbankWrongTopicSetThreeAdapter(data[position].childPoints, position == data.size - 1, listener, adapterMode, { _: Int, _: Boolean ->
                    data[position]?.isExportPdfState = true
                    data[position].childPoints.map {
                        if (!it.isExportPdfState) {
                            data[position]?.isExportPdfState = false
                        }
                    }
                    if (data[position]?.isExportPdfState!!) {
                        holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_select)
                    } else {
                        holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_unselect)
                    }
                    pdfTwoListener(-1, data[position]?.isExportPdfState)
                })
                // The subtract icon marks an expanded row; the add icon in the branch below marks
                // a collapsed one.
                holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_substact) //关闭状态 ++   展开状态 --
                //展开数据显示
                holder.itemBottomLine.visibility = View.VISIBLE
                holder.itemBottomLine2.visibility = View.VISIBLE
                holder.itemRv.visibility = View.VISIBLE
            } else {
                //收缩
                //展开数据 hide
                holder.itemRv.visibility = View.GONE
                holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_add) //关闭状态 ++   展开状态 --
                holder.itemBottomLine.visibility = View.INVISIBLE
                holder.itemBottomLine2.visibility = View.INVISIBLE
            }
        } else {
            holder.itemRv.visibility = View.GONE
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_nol_substact) //关闭状态 ++   展开状态 --
            holder.itemBottomLine.visibility = View.INVISIBLE
            holder.itemBottomLine2.visibility = View.INVISIBLE
        }

        //最后一个 隐藏线
        if (position == data.size - 1) {
            // For the last row, lines are hidden only when lashIndex is true; otherwise they keep
            // the state set above. Every other row always shows its lines here.
            if (lashIndex) {
                holder.itemBottomLine.visibility = View.INVISIBLE
                holder.itemBottomLine2.visibility = View.INVISIBLE
            }
        } else {
            holder.itemBottomLine.visibility = View.VISIBLE
            holder.itemBottomLine2.visibility = View.VISIBLE
        }
        //展开数据线
        if (data[position].isExpandState) {
            // This runs after the last-row rule, so an expanded row always shows its lines, even
            // when it is last.
            holder.itemBottomLine.visibility = View.VISIBLE
            holder.itemBottomLine2.visibility = View.VISIBLE
        }
        //底层点击
        RxView.clicks(holder.itemCenterCl)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//限制500豪秒内的重复点击
                .subscribe {
                    // In selection mode a tap flips this row's flag and copies it to every child.
                    // The nested adapter is then notified so the child checkmarks redraw. The
                    // handler uses the position captured at bind time. Repeat taps within 500 ms
                    // are dropped.
                    if (adapterMode == 2) {
                        //选中操作
                        data[position]?.isExportPdfState = !(data[position]?.isExportPdfState!!)
                        if (data[position]?.isExportPdfState!!) {
                            holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_select)//选中
                            if (data[position].childPoints != null && !data[position].childPoints.isEmpty()) {
                                data[position].childPoints.map {
                                    it.isExportPdfState = true
                                }
                                holder.itemRv.adapter?.notifyDataSetChanged()
                            }
                        } else {
                            holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_unselect) //未选中
                            if (data[position].childPoints != null && !data[position].childPoints.isEmpty()) {
                                data[position].childPoints.map {
                                    it.isExportPdfState = false
                                }
                                holder.itemRv.adapter?.notifyDataSetChanged()
                            }
                        }
                        pdfTwoListener(position, data[position]?.isExportPdfState)
                    } else {
                        //进入
                        listener.twoItemClick(data[position]!!.id)
                    }
                }

        //左侧展开
        RxView.clicks(holder.itemZk)
                .throttleFirst(1, TimeUnit.SECONDS)//限制1秒内的重复点击
                .subscribe {
                    //展开
                    if (data[position]?.childPoints != null && data[position]?.childPoints!!.size > 0) {
                        // Only rows with children toggle. notifyDataSetChanged rebinds every row,
                        // which attaches or hides the nested list according to the new flag.
                        data[position].isExpandState = !data[position].isExpandState
                        notifyDataSetChanged()
                    }
                }
        //删除
        RxView.clicks(holder.itemCloseRl)
                .throttleFirst(1, TimeUnit.SECONDS)//限制1秒内的重复点击
                .subscribe {
                    // Deletion is left to the listener, which receives the position, the backing
                    // list and this adapter, so it can change the list and refresh the view
                    // itself.
                    listener.twoCloseClick(position, data, this)
                }
        // In mode 2 the arrow is swapped for a checkmark, and swipe is disabled so the delete menu
        // cannot open while selecting. Other modes restore the arrow and swipe.
        when (adapterMode) {
            2 -> {
                holder.itemIntoIv.visibility = View.GONE
                holder.qbank_wrong_item_exported_select_iv.visibility = View.VISIBLE
                holder.qbank_wrong_slide_sml_one.setSwipeEnable(false)
                // The checkmark is drawn from the stored flag, so a rebind shows the same
                // selection the click handlers and the child callback left behind.
                if (data[position]?.isExportPdfState!!) {
                    holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_select) // 选中
                } else {
                    holder.qbank_wrong_item_exported_select_iv.setImageResource(R.drawable.qbank_exported_error_unselect) // 未选中
                }
            }
            else -> {
                holder.itemIntoIv.visibility = View.VISIBLE
                holder.qbank_wrong_item_exported_select_iv.visibility = View.GONE
                holder.qbank_wrong_slide_sml_one.setSwipeEnable(true)
            }
        }
    }
}
