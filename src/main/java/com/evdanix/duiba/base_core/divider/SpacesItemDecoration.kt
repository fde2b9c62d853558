package com.evdanix.duiba.base_core.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a list: space after every item but the last (to the right in a horizontal list, below in a
 * vertical one), top above every item.
 */
class SpacesItemDecoration(private val space: Int, private val top: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        val horizontal = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.orientation ==
                RecyclerView.HORIZONTAL
        if (!last) {
            if (horizontal) outRect.right = space else outRect.bottom = space
        }
        outRect.top = top
    }
}
