/*
 * Draws a solid horizontal divider under RecyclerView items. getItemOffsets reserves dividerHeight
 * pixels below every item, and onDraw paints a rectangle of that height into the gap. The
 * rectangle is inset by the list's padding and the given side margins, and the Paint is created
 * once in init from dividerColor.
 */
package com.evdanix.duiba.base_core.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDividerDecoration(val dividerHeight: Int //分割线高度 px
                                    , val dividerColor: Int //分割线颜色
                                    , val needBottomDivider: Boolean = false //是否需要底部分割线 默认不需要
                                    , val leftMargin: Int = 0 //分割线左边margin 默认0
                                    , val rightMargin: Int = 0 //分割线右边margin 默认0
) : RecyclerView.ItemDecoration() {
    /**
     * 分割线画笔
     */
    private val dividerPaint: Paint


    /**
     * 通过Canvas来绘制Item分隔
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        //RecyclerView中的child的个数
        val childSize = parent.childCount
        //分割线左边x坐标
        val dividerLeft = parent.paddingLeft + leftMargin
        //分割线右边x坐标
        val dividerRight = parent.width - parent.paddingRight - rightMargin
        // childCount covers only attached children, so without a bottom divider it is the last
        // visible child that is skipped: 5 children draw 4 dividers, and 0 children give -1, an
        // empty range.
        val loopCount = if (needBottomDivider) childSize else childSize - 1
        for (index in 0 until loopCount) {
            //RecyclerView的每个item
            val items = parent.getChildAt(index)
            c.drawRect(
                    dividerLeft.toFloat(),
                    items.bottom.toFloat(),
                    dividerRight.toFloat(),
                    (items.bottom + dividerHeight).toFloat(),
                    dividerPaint
            )
        }
    }

    /**
     * 通过该方法设置每个条目 item 的内边距，来给每个分隔线区域腾出空间
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item, the last one included, gets this bottom gap whether or not needBottomDivider
        // is set.
        outRect.bottom = dividerHeight
    }

    init {
        //分割线画笔使用分割线颜色
        dividerPaint = Paint()
        dividerPaint.color = dividerColor
    }
}
