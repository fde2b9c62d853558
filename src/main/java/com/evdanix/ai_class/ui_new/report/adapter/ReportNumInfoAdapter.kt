/*
 * Shows each row of mDataArrayList as a RecyclerView item with one or two entries, each drawn as a
 * colored view beside its text. onCreateViewHolder inflates the item layout, and ViewHolder looks
 * up the four views once per inflated item. onBindViewHolder fills the left pair from the first
 * NumInfo and fills the right pair from the second, or hides the right pair if there is no second.
 * mDataArrayList is a public var, so a caller that replaces it must notify the adapter itself.
 */
package com.evdanix.ai_class.ui_new.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import unnamed.NumInfo

class ReportNumInfoAdapter(
    private val mContext: Context,
    var mDataArrayList: List<List<NumInfo>>
) : RecyclerView.Adapter<ReportNumInfoAdapter.ViewHolder>() {
    /**
     * The id is just the position, so a row's id changes whenever rows before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return mDataArrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.ai_item_report_num_info,
                parent,
                false
            ),
            viewType = viewType
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataArrayList[position]
        // Only the first two entries of a row are shown, and an empty row throws at data[0].
        if (data.size > 1) {
            holder.tv_num_right.visibility = View.VISIBLE
            holder.iv_num_right.visibility = View.VISIBLE
            holder.iv_num_left.setBackgroundColor(data[0].color)
            holder.tv_num_left.text = data[0].content
            holder.iv_num_right.setBackgroundColor(data[1].color)
            holder.tv_num_right.text = data[1].content
        } else {
            // Holders are recycled, so the right pair is hidden here and made visible again above.
            // For example, a holder that showed a two-entry row must drop its right pair when it
            // binds a one-entry row.
            holder.tv_num_right.visibility = View.GONE
            holder.iv_num_right.visibility = View.GONE
            holder.iv_num_left.setBackgroundColor(data[0].color)
            holder.tv_num_left.text = data[0].content
        }
    }

    /**
     * The findViewById lookups run once, when the holder is built, and not on each bind.
     */
    class ViewHolder(var view: View, var viewType: Int) : RecyclerView.ViewHolder(view) {
        var iv_num_left: View = view.findViewById(R.id.iv_num_left)
        var tv_num_left: TextView = view.findViewById(R.id.tv_num_left)
        var iv_num_right: View = view.findViewById(R.id.iv_num_right)
        var tv_num_right: TextView = view.findViewById(R.id.tv_num_right)
    }

}
