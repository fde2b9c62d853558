/*
 * Shows a list of first-level special entries in which at most one row, the one at selIndex, is
 * expanded to show a nested list run by a second adapter. A tap on a collapsed row only records it
 * in selIndex and reports its id and position to the listener. setTwoData builds the nested
 * adapter that the selected row attaches when it is next bound, so it must run before that bind. A
 * tap on the expanded row clears selIndex and rebinds every row. Every tap first needs a network
 * connection.
 */
package com.evdanix.qbank.adpater.special

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.listener.OneItemClickListener
import com.evdanix.qbank.utils.NumberFormatter

/**
 * modelVipState and mfragmentManager are not read here; they are only passed on to each
 * QbankSpecialTwoAdapter that setTwoData builds.
 */
class QbankSpecialOneAdapter(var data: ArrayList<SpecialListEntity>,var listener: OneItemClickListener?,var modelVipState:Boolean=false,var mfragmentManager: FragmentManager?=null) : RecyclerView.Adapter<QbankSpecialOneAdapter.SpecialOneViewHolder>() {

    /**
     * Nested adapter for the expanded row; because it is lateinit, binding the row at selIndex
     * before setTwoData has run throws UninitializedPropertyAccessException.
     */
    lateinit var adapter:QbankSpecialTwoAdapter
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView always calls before it binds
     * a holder it created.
     */
    private lateinit var context: Context
    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    var selIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialOneViewHolder {
        context = parent.context
        return SpecialOneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_special_one, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Replaces the nested adapter with a new one over twoData. A row that is already shown keeps
     * its old adapter until it is bound again, because nothing here refreshes the outer list.
     */
    fun setTwoData(twoData: ArrayList<SpecialListEntity>,standardNum: Int){
        adapter=QbankSpecialTwoAdapter(twoData,standardNum,modelVipState,mfragmentManager)
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SpecialOneViewHolder, position: Int) {
        holder.itemContent.text = data?.get(position)?.name
        holder.tv_exam_part.text = NumberFormatter.doubleTrans(data[position].proportion)+"%"
        holder.tv_special_hot.text = data[position].hotDegree.toString()
        Typeface.createFromAsset(context.assets, "fonts/Qbank-DINCond-Bold.otf")
        holder.itemRv.layoutManager = LinearLayoutManager(context)
        if (selIndex == position) {
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_substact)
            holder.itemCenterLine.visibility = View.VISIBLE
            holder.itemBottomLine.visibility = View.VISIBLE
            holder.itemRv.visibility = View.VISIBLE
            holder.itemLine2.visibility = View.VISIBLE

            // Recycled holders still carry the listener from an earlier bind; removing it first
            // keeps exactly one listener on each nested list.
            holder.touchListener?.let { holder.itemRv.removeOnItemTouchListener(it) }
            // Intercepts no events, so touches still reach the nested rows.
            val touchListener = object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            }
            holder.touchListener = touchListener
            holder.itemRv.addOnItemTouchListener(touchListener)
            holder.itemRv.adapter=adapter
        } else {
            holder.itemRv.visibility = View.GONE
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_add)
            holder.itemCenterLine.visibility = View.INVISIBLE
            holder.itemBottomLine.visibility = View.INVISIBLE
            holder.itemLine2.visibility = View.GONE
        }
        // The last row hides both dividers, which also overrides the itemLine2 shown by the
        // expanded branch above.
        if (position == data?.size!! - 1) {
            holder.itemLine.visibility = View.INVISIBLE
            holder.itemLine2.visibility=View.GONE
        } else {
            holder.itemLine.visibility = View.VISIBLE
        }

        // When the last row is expanded, its divider is shown again. For example, with 3 rows and
        // selIndex 2, row 2 keeps itemLine visible under its nested list.
        if (selIndex == data.size - 1) {
            holder.itemLine.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener {
            // A tap with no connection changes nothing.
            if (!NetworkUtils.isConnected()) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Tap on another row: selIndex always becomes position here, but nothing is redrawn;
            // the listener gets the item's id and position.
            if (selIndex != position) {
                selIndex = if (selIndex == position) -1 else position
                if (listener != null) {
                    listener!!.OneItemClick(data!!.get(position)!!.id, position)
                }
            } else {
                // The expanded row was tapped again: selIndex always becomes -1, and every row is
                // rebound collapsed.
                selIndex = if (selIndex == position) -1 else position
                notifyDataSetChanged()

            }
        }
    }

    class SpecialOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemStatusIv: ImageView = itemView.findViewById(R.id.qbank_item_special_item_one_add_iv)
        var itemContent: TextView = itemView.findViewById(R.id.qbank_item_special_item_one_tv)
        var itemRv: RecyclerView = itemView.findViewById(R.id.qbank_item_special_item_two_rv)
        var itemTopLine: View = itemView.findViewById(R.id.qbank_item_special_item_one_top_line)
        var itemCenterLine: View = itemView.findViewById(R.id.qbank_item_special_item_one_center_line)
        var itemBottomLine: View = itemView.findViewById(R.id.qbank_item_special_item_one_bottom_line)
        var itemLine: View = itemView.findViewById(R.id.qbank_item_special_one_line)
        var itemLine2: View = itemView.findViewById(R.id.qbank_item_special_one_line2)
        val tv_exam_part:TextView =itemView.findViewById<TextView>(R.id.tv_exam_part)
        val tv_special_hot:TextView =itemView.findViewById<TextView>(R.id.tv_special_hot)
        var view: View = itemView
        /**
         * Listener currently attached to itemRv, kept so that the next bind can remove it.
         */
        var touchListener: RecyclerView.OnItemTouchListener? = null
    }


}
