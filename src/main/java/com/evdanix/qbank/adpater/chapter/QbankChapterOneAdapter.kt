/*
 * Shows a list of chapters in which at most one row, the one at selIndex, is expanded to show a
 * nested list of papers. Tapping a collapsed row records it as selected and passes its id and
 * position to the OneItemClickListener. The nested data arrives through setTwoData, which builds
 * the adapter that the expanded row attaches on its next bind. Tapping the expanded row collapses
 * it and redraws the list. context is captured in onCreateViewHolder and used by later binds and
 * clicks.
 */
package com.evdanix.qbank.adpater.chapter

import android.content.Context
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
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.listener.OneItemClickListener

class QbankChapterOneAdapter(
    var data: ArrayList<TestChapterEntity>,
    var listener: OneItemClickListener,
    var modelVipState: Boolean = false,
    var mfragmentManager: FragmentManager? = null
) : RecyclerView.Adapter<QbankChapterOneAdapter.ChapterOneViewHolder>() {
    /**
     * Position of the expanded row; -1 means no row is expanded.
     */
    var selIndex = -1
    /**
     * Built by setTwoData. It must have run before the row equal to selIndex is bound, because
     * that bind reads this lateinit field.
     */
    lateinit var adapter: QbankChapterTwoAdapter
    private lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterOneViewHolder {
        context = parent.context
        var view =
            LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_chapter_one, parent, false)
        return ChapterOneViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Replaces the nested adapter instead of updating the old one, so rows that already hold the
     * previous adapter keep showing it until they are bound again.
     */
    fun setTwoData(twoData: ArrayList<TestChapterEntity.PaperVoBean>) {
        adapter = QbankChapterTwoAdapter(twoData, modelVipState, mfragmentManager)
        adapter.notifyDataSetChanged()
    }

    class ChapterOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemStatusIv: ImageView
        var itemContent: TextView
        var itemRv: RecyclerView
        var itemTopLine: View
        var itemCenterLine: View
        var itemBottomLine: View
        var itemLine: View
        var itemLine2: View
        var view: View = itemView
        var itemDifficulty:TextView;
        var itemNumber:TextView;
        /**
         * Keeps a recycled holder from getting another touch listener each time it is bound as the
         * expanded row.
         */
        var touchListenerAdded = false

        init {
            itemStatusIv = itemView.findViewById(R.id.qbank_item_chapter_item_one_add_iv)
            itemContent = itemView.findViewById(R.id.qbank_item_chapter_item_one_tv)
            itemRv = itemView.findViewById(R.id.qbank_item_chapter_item_two_rv)
            itemTopLine = itemView.findViewById(R.id.qbank_item_chapter_item_one_top_line)
            itemCenterLine = itemView.findViewById(R.id.qbank_item_chapter_item_one_center_line)
            itemBottomLine = itemView.findViewById(R.id.qbank_item_chapter_item_one_bottom_line)
            itemLine = itemView.findViewById(R.id.qbank_item_chapter_one_line)
            itemLine2 = itemView.findViewById(R.id.qbank_item_chaper_one_line2)
            itemDifficulty = itemView.findViewById(R.id.qbank_item_chapter_one_difficulty)
            itemNumber = itemView.findViewById(R.id.qbank_item_chapter_one_number)
        }

    }

    override fun onBindViewHolder(holder: ChapterOneViewHolder, position: Int) {
        holder.itemContent.setText(data.get(position)?.name)
        holder.itemDifficulty.setText(data[position].difficulty.toString())
        holder.itemNumber.setText(data[position]?.doCountString)
        // Each bind sets a fresh layout manager, replacing the one from the holder's previous
        // binding.
        holder.itemRv.layoutManager = LinearLayoutManager(context)
        if (selIndex == position) {
            holder.itemRv.visibility = View.VISIBLE
            holder.itemLine2.visibility=View.VISIBLE
            if (!holder.touchListenerAdded) {
            holder.touchListenerAdded = true
            // This listener intercepts nothing and handles nothing, so touches go on to the nested
            // list.
            holder.itemRv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })
            }
            holder.itemRv.adapter = adapter;
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_substact)
            holder.itemCenterLine.visibility=View.VISIBLE
            holder.itemBottomLine.visibility=View.VISIBLE
        }
        else{
            holder.itemRv.visibility = View.GONE
            holder.itemStatusIv.setImageResource(R.drawable.nqbank_item_add)
            holder.itemCenterLine.visibility=View.INVISIBLE
            holder.itemBottomLine.visibility=View.INVISIBLE
            holder.itemLine2.visibility=View.GONE
        }


        // The last row hides its divider and the divider under the nested list. Every other row
        // shows the first divider.
        if (position == data.size - 1) {
            holder.itemLine.visibility = View.INVISIBLE
            holder.itemLine2.visibility=View.GONE
        } else  {
            holder.itemLine.visibility = View.VISIBLE
        }

        // When the expanded row is the last one, its divider is shown after all. For example, with
        // 5 rows and selIndex 4, row 4 keeps itemLine visible; the other rows already have it
        // visible.
        if (selIndex == data.size - 1) {
            holder.itemLine.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener(View.OnClickListener {

            // Without a connection, the tap only shows a toast and leaves selIndex unchanged.
            if (!NetworkUtils.isConnected()) {
                Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show()
                return@OnClickListener

            }

            // Expanding a different row sets selIndex and calls the listener but does not notify
            // this adapter, so rows redraw only when a notify comes from elsewhere.
            if (selIndex != position) {

                val indexTemp = selIndex
                // In this branch selIndex differs from position, so this always sets selIndex to
                // position.
                selIndex =
                     if (indexTemp == position) -1
                     else position

                val entity = data.get(position)
                listener.OneItemClick(
                    entity!!.id,
                    position
                )//回调

            } else {
                // Here selIndex equals position, so it becomes -1, and notifyDataSetChanged
                // redraws the row collapsed.
                val indexTemp = selIndex
                selIndex =
                    if (indexTemp == position) -1
                    else position
                notifyDataSetChanged();

            }
        })

    }


}
