/*
 * Positions below the inner adapter's count go to it unchanged; the positions after it are
 * footers. Footer i gets the view type FOOTER_TYPE minus i, and onCreateViewHolder maps that type
 * back to footers[i]. With a null inner adapter the count is 0, so every row is a footer.
 */
package com.evdanix.qbank.adpater.wrongset

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list's adapter and adds footer rows after its items (the paged lists' "loading / no more
 * / retry" footer). Changes of the inner adapter are passed on.
 */
class QbankWrongNewsetRecyclerViewAdapter(val innerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Footers in the order they were added; this class only adds to the list.
     */
    private val footers = ArrayList<View>()

    init {
        innerAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyItemMoved(fromPosition, toPosition)
        })
    }

    val footerViewsCount: Int
        get() = footers.size

    val footerView: View?
        get() = footers.firstOrNull()

    fun addFooterView(view: View) {
        footers.add(view)
        // A full refresh, because a footer appears after all inner rows.
        notifyDataSetChanged()
    }

    private fun innerCount() = innerAdapter?.itemCount ?: 0

    override fun getItemCount(): Int = innerCount() + footers.size

    /**
     * With 10 inner items, position 11 is footer 1, of type FOOTER_TYPE - 1; inner types must stay
     * above FOOTER_TYPE to keep clear of these.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < innerCount()) innerAdapter!!.getItemViewType(position) else FOOTER_TYPE - (position - innerCount())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Takes only types within the footer range; any other type is left to the inner adapter.
        if (viewType <= FOOTER_TYPE && FOOTER_TYPE - viewType < footers.size) {
            val footer = footers[FOOTER_TYPE - viewType]
            (footer.parent as? ViewGroup)?.removeView(footer)
            return object : RecyclerView.ViewHolder(footer) {}
        }
        return innerAdapter!!.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows are already-built views, so they need no binding.
        if (position < innerCount()) innerAdapter!!.onBindViewHolder(holder, position)
    }

    companion object {
        /**
         * Equals -1073741824, which leaves room to subtract footer indices without overflowing
         * past Int.MIN_VALUE.
         */
        private const val FOOTER_TYPE = Int.MIN_VALUE / 2
    }
}
