/*
 * Reports the page a fling will snap to by passing the snap helper's chosen target position to a
 * callback before returning it unchanged.
 */
package com.evdanix.qbank.utils

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 监听 横向ViewPage 状态在
 */
class PagerSnapVPHelper: PagerSnapHelper(){

    var onPageChange: ((position: Int) -> Unit)? = null

    fun setOnPageChangeLis(lis: (position: Int) -> Unit) {
        this.onPageChange = lis
    }


    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        // onPageChange must be set before any fling reaches here; the position passed on may be
        // RecyclerView.NO_POSITION.
        onPageChange!!(position)
        return position
    }

}
