/*
 * Draws sticky section headers over a vertical list. getItemOffsets reserves headerHeight above
 * each position keyed in the map, and onDraw paints a white band with its label in that gap.
 * onDrawOver paints a pinned band at the top with the label that getTag finds for the first
 * visible item. When the next item starts a different section and the first item's bottom rises
 * above headerHeight, the pinned band shifts up, so the incoming header appears to push it away.
 * All draw paths share the sizes and paints set once in init.
 */
package com.evdanix.ai_class.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.tool_core.helper.AppHelper
import com.evdanix.tool_core.utils.ToolUtils

class FloatingBarItemDecoration(map:Map<Int, String>):RecyclerView.ItemDecoration() {
    /**
     * Keys are adapter positions that start a section, and values are the labels drawn for them.
     */
    private val headerTags=map
    private var headerHeight:Int=0
    private var textHeight:Int=0
    private var textBottom:Int=0
    private var textStartOffset:Int=0
    private val backgroundPaint=Paint()
    private val textPaint=Paint()
    init {
        //默认悬浮条高度
        headerHeight = ToolUtils.dip2px(40f)
        backgroundPaint.apply {
            isAntiAlias=true
            color=ToolUtils.getColor(R.color.cl_ffffff)
        }
        textPaint.apply {
            isAntiAlias=true
            color=ToolUtils.getColor(R.color.cl_909399)
            textSize=AppHelper.context().resources.getDimension(R.dimen.ai_report_t_size_14)
        }
        val fontMetrics = textPaint.fontMetrics
        // The full glyph height is used with textBottom to center the label vertically inside the
        // band.
        textHeight = (fontMetrics.bottom - fontMetrics.top).toInt()
        textBottom = fontMetrics.bottom.toInt()
        textStartOffset= ToolUtils.dip2px( 30f)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // The cast throws if the list uses another kind of layout manager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        //找到列表第一个前置位置
        val position = layoutManager.findFirstVisibleItemPosition()
        if (-1 == position)
            return
        //利用ViewHolder找到自身大小的位置
        val view = parent.findViewHolderForAdapterPosition(position)!!.itemView
        //取出最上层的标记
        val tittle = getTag(position)
        if (tittle.isNullOrEmpty())
            return
        //当下一个条目和当前不同并且已经到达悬浮条该有的高度时时开始压缩当前画布，使得产生位移效果
        var layerId = false
        // Whenever the current tag is non-null, the tag at position + 1 is non-null too, so this
        // only checks whether the next item begins a new section.
        if (getTag(position + 1) != null && tittle != getTag(position + 1)) {
            // The band is pushed only once the first item's bottom rises above headerHeight. For
            // example, with bottom 25 and headerHeight 40, the canvas shifts up by 15.
            if (view.height + view.top < headerHeight) {
                //在现有画布的基础上在切出一个子画布
                c.save()
                c.translate(0f, (view.height + view.top - headerHeight).toFloat())
                layerId = true
            }
        }

        //修正悬浮条的宽高绘制一个矩形，和一个最左方的文字
        c.drawRect(
            parent.paddingLeft.toFloat(),
            parent.paddingTop.toFloat(),
            (parent.right - parent.paddingRight).toFloat(),
            (parent.paddingTop + headerHeight).toFloat(),
            backgroundPaint
        )
        // The baseline centers the text box in the band: with headerHeight 40, textHeight 20 and
        // textBottom 4, the baseline is paddingTop + 40 - 4 - 10 = paddingTop + 26.
        c.drawText(
            tittle,
            (view.paddingLeft + textStartOffset).toFloat(),
            (parent.paddingTop + headerHeight - textBottom - (headerHeight - textHeight) / 2).toFloat(),
            textPaint
        )
        //如果有位移，就取出子画布
        if (layerId)
            // Undoes the translate so later drawing on this canvas is not shifted.
            c.restore()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        //绘制遍历一遍所有的itemView
        val childCount = parent.childCount - 1
        if (childCount < 0)
            return
        for (index in 0..childCount) {
            val view = parent.getChildAt(index)
            val param = view.layoutParams as RecyclerView.LayoutParams
            //取出当前角标下的位置如果是所需要标记的。就根据要求进行绘制
            val position = param.viewAdapterPosition
            if (headerTags.containsKey(position)) {
                // The band fills the headerHeight gap that getItemOffsets left above the item and
                // its margin.
                val topForDecoration = view.top - param.topMargin
                c.drawRect(
                    parent.paddingLeft.toFloat(),
                    (topForDecoration - headerHeight).toFloat(),
                    (parent.right - parent.paddingRight).toFloat(),
                    topForDecoration.toFloat(),
                    backgroundPaint
                )
                val text=headerTags[position]
                c.drawText(
                    text,
                    (view.paddingLeft + textStartOffset).toFloat(),
                    (topForDecoration - (headerHeight - textHeight) / 2 - textBottom).toFloat(),
                    textPaint
                )
            }

        }

    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        //拿到当前的角标
        val position = parent.getChildAdapterPosition(view)
        // Only section-start positions get a top inset, and every other item gets none.
        outRect.set(0, if (headerTags.containsKey(position)) headerHeight else 0,0, 0)
    }

    /**
     * Walks back to the nearest key at or below position and returns its label, or null if there
     * is none. Items before the first key therefore get no pinned header.
     */
    fun getTag(position: Int):String?{
        //根据position去找具有该位置的view的headerView
        var position=position
        while (position>=0){
            //循环向前查找， 找到第一个包含的key的位置
            if(headerTags.containsKey(position)){
                return headerTags[position] //找到后立即返回
            }
            position--
        }
        return  null
    }
}
