/*
 * Binds the first-level rows of a two-level points list. Each row shows a name, done/total counts,
 * a star rating and an entry label, and rows that have children can expand to show a nested list.
 * `selIndex` records the one expanded row, and the shared second-level adapter is attached to that
 * row's nested RecyclerView when it is bound. `setTwoData` must therefore run before that bind for
 * the nested list to have content. Taps on the entry label, the centre area or the expand area are
 * throttled and passed to the listener.
 */
package com.evdanix.qbank.adpater.points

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
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.QbankPointListener
import com.evdanix.qbank.utils.StarRatingHelper
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankPointOneAdapter( testingData: ArrayList<TestingPointsEntity>, listener: QbankPointListener) : RecyclerView.Adapter<QbankPointOneAdapter.PointsOneViewHolder>() {

    /**
     * Row source; it can be swapped by `setOneAdapterData`.
     */
    var data: ArrayList<TestingPointsEntity>
    var listener: QbankPointListener
    /**
     * Position of the expanded row, or -1 when no row is expanded; at most one row can be expanded
     * at a time.
     */
    var selIndex = -1
    /**
     * Second-level adapter shared by whichever row is expanded; it stays null until `setTwoData`
     * runs.
     */
    var adapter: QbankPointTwoAdapter? = null
    /**
     * Set in `onCreateViewHolder`, which always runs before any bind, so bind code can use it for
     * colours and toasts.
     */
    private lateinit var context: Context

    /**
     * 更新list
     */
    fun setOneAdapterData(testingData: ArrayList<TestingPointsEntity>) {
        // Only swaps the reference; the caller must notify for the rows to redraw.
        data = testingData
    }

    init {
        data = testingData
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsOneViewHolder {
        context = parent.context
        return PointsOneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_points_one, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * 更新data
     */
    fun setTwoData(twoData: ArrayList<TestingPointsEntity>, listener: QbankPointListener?) {
        // A new instance replaces the old one, and no row shows it until the expanded row is bound
        // again.
        adapter = QbankPointTwoAdapter(twoData, listener)
        adapter?.notifyDataSetChanged()
    }

    fun setTwoAdapterData( twoData: ArrayList<TestingPointsEntity>){
        // Updates the existing nested adapter in place; this does nothing if `setTwoData` was
        // never called.
        adapter?.setTwoAdapterData(twoData)
        adapter?.notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: PointsOneViewHolder, position: Int) {

        holder.itemContent.text = data[position]?.name
        // For example, with `titleCount` 20 and `doTitleCount` 5, the row reads "5" and "/20".
        holder.itemTotal.text = "/" + data[position].titleCount
        holder.itemCurrent.text = data[position].doTitleCount.toString()
        // Stars show the rating once at least one question in the point has been done; else none.
        if (data[position].doTitleCount > 0) {
            // When nothing has been done, zero stars are shown even if `starNum` is, say, 3.
            StarRatingHelper.starNum(data[position]?.starNum, holder)
        } else {
            StarRatingHelper.starNum(0, holder)
        }
        if (data[position].titleCount > 0) {
            holder.itemIntoIv.visibility = View.VISIBLE
            // A `lastDoStatus` of 0 or 2 shows the "continue practice" label in the main colour;
            // any other status gets a blank run of spaces.
            when (data[position].lastDoStatus) {
                0, 2 -> {
                    holder.itemIntoTv.text = "继续练习"
                    holder.itemIntoTv.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                }
            else -> {
                holder.itemIntoTv.text = "       "
            }
        }
        } else {
            // Rows with no questions show "no questions yet" in grey and hide the arrow icon.
            holder.itemIntoTv.text = "暂无题目"
            holder.itemIntoTv.setTextColor(context.resources.getColor(R.color.qbank_c_909399))
            holder.itemIntoIv.visibility = View.INVISIBLE
        }

        // A row without children can never expand: its nested list, expand icon state and
        // connector lines are all hidden.
        if (data[position].childCount < 1) {
            holder.itemRv.visibility = View.GONE
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.itemCenterLine.visibility = View.INVISIBLE
            holder.itemBottomLine.visibility = View.INVISIBLE
        } else {
            if (selIndex == position) {
                // The expanded row gets a fresh layout manager on every bind.
                holder.itemRv.layoutManager = LinearLayoutManager(context)
                // Removes the listener stored by the previous bind of this holder, so listeners do
                // not pile up. The new one intercepts nothing, because it returns false.
                holder.touchListener?.let { holder.itemRv.removeOnItemTouchListener(it) }
                holder.itemRv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    }
                }.also { holder.touchListener = it })
                holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_substact)
                holder.itemCenterLine.visibility = View.VISIBLE
                holder.itemBottomLine.visibility = View.VISIBLE
                // The nested adapter is attached only if `setTwoData` has created one.
                adapter?.apply {
                    holder.itemRv.adapter = this
                }
                holder.itemRv.visibility = View.VISIBLE
            } else {
                // A collapsible row that is not selected shows the "add" icon and hides its
                // connector lines.
                holder.itemRv.visibility = View.GONE
                holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_add)
                holder.itemCenterLine.visibility = View.INVISIBLE
                holder.itemBottomLine.visibility = View.INVISIBLE

            }
        }

        //分析入口
        RxView.clicks(holder.itemIntoTv).throttleFirst(1, TimeUnit.SECONDS).subscribe({
            // Entry label taps are throttled to one per second. Status 0 or 2 goes to
            // `OneInfoClick` and other statuses go to `OneItemClick`; a row with no questions
            // shows a toast instead.
            if (data[position].titleCount > 0) {
                when (data[position].lastDoStatus) {
                    0, 2 -> {
                        listener.OneInfoClick(data[position])
                    }
                else -> {
                    listener.OneItemClick(data[position])
                }
            }

            } else {
                Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
            }
        })

        // Only the last row hides its divider.
        if (position == data.size - 1) {
            holder.itemLine.visibility = View.INVISIBLE
        } else {
            holder.itemLine.visibility = View.VISIBLE
        }
        // If the last row is the expanded one, every row shows its divider. For example, with 4
        // rows and `selIndex` 3, row 3 keeps its line.
        if (selIndex == data.size - 1) {
            holder.itemLine.visibility = View.VISIBLE
        }

        //一级进入测试
        RxView.clicks(holder.itemCenterCl).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // A centre-area tap, throttled to one per two seconds, always goes to `OneItemClick`,
            // whatever the row's `lastDoStatus`.
            if (data[position].titleCount > 0) {
                listener.OneItemClick(data[position])
            } else {
                Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
            }
        }

        //展开
        RxView.clicks(holder.itemZk).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Expanding or collapsing needs a network connection; without one, only a toast is
            // shown.
            val isConnected = NetworkUtils.isConnected()
            if (!isConnected) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
            } else {
                if (data[position].childCount > 0) {
                    if (selIndex == position) {
                        // When collapsing, the full redraw is queued here but runs only after
                        // `selIndex` is reset below, so the rebind sees every row collapsed.
                        notifyDataSetChanged()
                    }
                    // This toggles the expanded row. With `selIndex` 2, tapping row 2 sets it to
                    // -1, and tapping row 4 sets it to 4.
                    selIndex = if (selIndex == position) -1 else position
                    // The last argument is true only when this tap expanded the row; the listener
                    // also gets the row's nested RecyclerView.
                    listener.OneUnfoldClick(data[position].id, holder.itemRv, selIndex == position)
                }
            }
        }
    }

    /**
     * Holds each row's views. `touchListener` remembers the listener added at the last bind so the
     * next bind can remove it.
     */
    class PointsOneViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemCenterCl: ConstraintLayout = itemView.findViewById(R.id.qbank_item_points_item_one_center_cl)
        var itemZk: ConstraintLayout = itemView.findViewById(R.id.qbank_item_points_one_cl)
        var itemStatusIv: ImageView = itemView.findViewById(R.id.qbank_item_points_item_one_add_iv)
        var itemContent: TextView = itemView.findViewById(R.id.qbank_item_points_item_one_tv)
        var itemRv: RecyclerView = itemView.findViewById(R.id.qbank_item_points_item_two_rv)
        var itemCurrent: TextView = itemView.findViewById(R.id.qbank_item_points_item_one_current)
        var itemTotal: TextView = itemView.findViewById(R.id.qbank_item_points_item_one_total)
        var itemStar1: ImageView = itemView.findViewById(R.id.qbank_item_points_item_one_start1)
        var itemStar2: ImageView = itemView.findViewById(R.id.qbank_item_points_item_one_start2)
        var itemStar3: ImageView = itemView.findViewById(R.id.qbank_item_points_item_one_start3)
        var itemStar4: ImageView = itemView.findViewById(R.id.qbank_item_points_item_one_start4)
        var itemStar5: ImageView = itemView.findViewById(R.id.qbank_item_points_item_one_start5)
        var itemIntoTv: TextView = itemView.findViewById(R.id.qbank_point_item_into_tv)
        var itemTopLine: View = itemView.findViewById(R.id.qbank_item_points_item_one_top_line)
        var itemCenterLine: View = itemView.findViewById(R.id.qbank_item_points_item_one_center_line)
        var itemBottomLine: View = itemView.findViewById(R.id.qbank_item_points_item_one_bottom_line)
        var itemLine: View = itemView.findViewById(R.id.qbank_item_points_one_line)
        var itemIntoIv: ImageView = itemView.findViewById(R.id.qbank_points_item_into_iv)
        var touchListener: RecyclerView.OnItemTouchListener? = null
    }
}
