package com.evdanix.qbank.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page (onLoadNextPage) when a list that scrolled down comes to rest with its last row shown.
 */
abstract class EndlessRecyclerOnScrollListener : RecyclerView.OnScrollListener() {
    private var scrolledDown = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolledDown = dy > 0
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown &&
            manager.findLastCompletelyVisibleItemPosition() >= manager.itemCount - 1) {
            onLoadNextPage(recyclerView)
        }
    }

    open fun onLoadNextPage(view: View) {
    }
}
