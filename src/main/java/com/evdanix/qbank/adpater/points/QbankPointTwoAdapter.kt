/*
 * Binds the second level of a points tree to a RecyclerView. Each row shows a name, done and total
 * question counts, a star rating and an entry label, and can expand into a nested list driven by
 * QbankPointThreeAdapter. Expansion state lives in selIndex, so at most one row is open at a time.
 * Tapping a row's toggle area flips selIndex and rebinds every row. Taps are throttled to the
 * first one per second and passed to the listener as TwoInfoClick or TwoItemClick, depending on
 * the row's lastDoStatus.
 */
package com.evdanix.qbank.adpater.points

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.QbankPointListener
import com.evdanix.qbank.utils.StarRatingHelper
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankPointTwoAdapter(
    testingData: ArrayList<TestingPointsEntity>, listener: QbankPointListener?) : RecyclerView.Adapter<QbankPointTwoAdapter.PointsTwoViewHolder>() {
    var data: ArrayList<TestingPointsEntity> = testingData
    var listener: QbankPointListener? = listener
    /**
     * Captured in onCreateViewHolder. Binding and the click toasts read it, and RecyclerView
     * creates a holder before it binds one.
     */
    private lateinit var context: Context

    /**
     * Assigned only by the toggle click handler, so reading it before any toggle throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selRl: RecyclerView

    /**
     * Intercepts nothing and ignores every event. It is attached to each nested list during
     * binding.
     */
    private val childTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
    /**
     * Position of the expanded row, or -1 when every row is collapsed.
     */
    var selIndex = -1

    /**
     * 设置二级数据
     */
    fun setTwoAdapterData(testingData: ArrayList<TestingPointsEntity>) {
        // Only swaps the list reference; the caller must trigger a notify for rows to refresh.
        data = testingData
    }

    /**
     * 创建viewholder刷新布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsTwoViewHolder {
        context = parent.context;
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_points_two, parent, false)
        return PointsTwoViewHolder(view)
    }

    /**
     * 获得item的数量
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * viewHolder的色值、数据
     */
    override fun onBindViewHolder(holder: PointsTwoViewHolder, @SuppressLint("RecyclerView") position: Int) {
        /**
         * 设置标题内容、题目的总的数量、已经刷过题的数量
         */
        holder.itemContent.text = data[position]?.name
        // The total is prefixed with a slash, for example titleCount 12 shows "/12" next to the
        // done count.
        holder.itemTotal.text = "/" + data[position]?.titleCount
        holder.itemCurrent.text = data[position]?.doTitleCount.toString()
        // Stars show the rating once at least one question has been done; else none.
        if (data[position].doTitleCount > 0) {
            StarRatingHelper.starNum(data[position]?.starNum, holder)
        } else {
            StarRatingHelper.starNum(0, holder)
        }
        if (data[position].titleCount > 0) {
            holder.itemIntoIv.visibility = View.VISIBLE
            // Only statuses 0 and 2 get the continue label in the main color. Any other status
            // gets blank padding text and no color change.
            when (data[position]?.lastDoStatus) {
                0, 2 -> {
                    holder.itemIntoTv.setText("继续练习")
                    holder.itemIntoTv.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                }
                else -> holder.itemIntoTv.setText("       ")
            }
        } else {
            holder.itemIntoTv.setText("暂无题目")
            holder.itemIntoTv.setTextColor(context.resources.getColor(R.color.qbank_c_909399))
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not
            // shift.
            holder.itemIntoIv.visibility = View.INVISIBLE
        }

        /***
         * 初始化三级目录
         */
        holder.itemRv.layoutManager = LinearLayoutManager(context)
        // Removing first keeps this same listener object from piling up on a nested list each time
        // its holder is rebound.
        holder.itemRv.removeOnItemTouchListener(childTouchListener)
        holder.itemRv.addOnItemTouchListener(childTouchListener)
        if (data[position].childPoints != null) {
            // A new nested adapter is built on every bind. It is told whether this row is the last
            // one in the list.
            holder.itemRv.adapter = QbankPointThreeAdapter(data[position].childPoints, position == data.size-1, listener)
        }

        /**
         * 判断有没有--> 子集合
         */
        if (data[position].childCount < 1) {
            // Rows without children stay collapsed whatever selIndex holds. Their divider settings
            // here are overwritten by the divider block below unless the row is last; for example,
            // a childless row at position 2 of 5 ends with both lines visible.
            holder.itemRv.visibility = View.GONE
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.itemCenterLine.visibility = View.INVISIBLE
            holder.itemBottomLine.visibility = View.INVISIBLE
        } else if (selIndex == position) {
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_substact)
            holder.itemRv.visibility = View.VISIBLE
        } else {
            holder.itemRv.visibility = View.GONE
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_add)
        }

        /**
         * 判断分割线的显示
         */
        if (position == data.size-1) {
            holder.itemCenterLine.visibility = View.INVISIBLE
            holder.itemBottomLine.visibility = View.INVISIBLE
        } else {
            holder.itemCenterLine.visibility = View.VISIBLE
            holder.itemBottomLine.visibility = View.VISIBLE
        }
        // The expanded row always shows its dividers, even when it is the last row.
        if (selIndex == position) {
            holder.itemCenterLine.visibility = View.VISIBLE
            holder.itemBottomLine.visibility = View.VISIBLE
        }


        /**
         * 连续点击
         */

        RxView.clicks(holder.itemIntoTv).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // position is the value captured at bind time, and each tap goes to the first listener
            // call that matches the label set above: statuses 0 and 2 open via TwoInfoClick,
            // others via TwoItemClick.
            if (data[position].titleCount > 0) {
                when (data[position]?.lastDoStatus) {
                    0, 2 -> {
                        listener?.TwoInfoClick(data[position])
                    }
                    else -> {
                        listener?.TwoItemClick(data[position]);
                    }
                }
            } else {
                Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
            }
        }
        RxView.clicks(holder.itemCenterCl).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (data[position].titleCount > 0) {
                // Unlike the label, the center area ignores lastDoStatus and always calls
                // TwoItemClick when questions exist.
                listener?.TwoItemClick(data[position])
            } else {
                Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
            }
        }

        RxView.clicks(holder.itemZk).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Toggling only applies to rows with children. With selIndex 3, tapping row 3 sets -1
            // and collapses it; tapping row 1 sets 1, and the full rebind collapses row 3.
            if (data[position].childCount > 0) {
                selIndex = if (selIndex == position) -1 else position;
                selRl = holder.itemRv
                // A full rebind is needed because the previously expanded row must also redraw as
                // collapsed.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up every child view once per holder. The star image views are exposed because
     * StarRatingHelper.starNum receives the whole holder.
     */
    class PointsTwoViewHolder : RecyclerView.ViewHolder {

        var itemZk: ConstraintLayout
        var itemTopLine: View
        var itemCenterLine: View
        var itemBottomLine: View
        var itemStatusIv: ImageView
        var itemContent: TextView
        var itemRv: RecyclerView
        var itemIntoTv: TextView
        var itemIntoIv: ImageView
        var itemCenterCl:ConstraintLayout
        var itemCurrent: TextView
        var itemTotal: TextView
        var itemStar1: ImageView
        var itemStar2: ImageView
        var itemStar3: ImageView
        var itemStar4: ImageView
        var itemStar5: ImageView
        var view: View;

        constructor(itemView: View) : super(itemView) {
            itemCenterCl = itemView.findViewById(R.id.qbank_item_points_item_two_center_cl)
            itemZk = itemView.findViewById(R.id.qbank_item_points_two_cl)
            itemStatusIv = itemView.findViewById(R.id.qbank_item_points_item_two_add_iv)
            itemContent = itemView.findViewById(R.id.qbank_item_points_item_two_tv)
            itemRv = itemView.findViewById(R.id.qbank_item_points_item_two_rv)
            itemCurrent = itemView.findViewById(R.id.qbank_item_points_item_two_current)
            itemTotal = itemView.findViewById(R.id.qbank_item_points_item_two_total)
            itemStar1 = itemView.findViewById(R.id.qbank_item_points_item_two_start1)
            itemStar2 = itemView.findViewById(R.id.qbank_item_points_item_two_start2)
            itemStar3 = itemView.findViewById(R.id.qbank_item_points_item_two_start3)
            itemStar4 = itemView.findViewById(R.id.qbank_item_points_item_two_start4)
            itemStar5 = itemView.findViewById(R.id.qbank_item_points_item_two_start5)
            itemIntoTv = itemView.findViewById(R.id.qbank_point_item_into_tv)
            itemTopLine = itemView.findViewById(R.id.qbank_item_points_item_two_top_line)
            itemCenterLine = itemView.findViewById(R.id.qbank_item_points_item_two_center_line)
            itemBottomLine = itemView.findViewById(R.id.qbank_item_points_item_two_bottom_line)
            itemIntoIv = itemView.findViewById(R.id.qbank_points_item_into_iv)
            view = itemView
        }
    }

}
