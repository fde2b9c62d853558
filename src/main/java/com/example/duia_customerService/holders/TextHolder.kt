/*
 * Shows a row's Options as a vertical nested list. The constructor sets up the inner RecyclerView
 * once, with a TextHolderAdapter and a gap under each item. render only hands the row's options to
 * that adapter.
 */
package com.example.duia_customerService.holders

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.R
import com.example.duia_customerService.adapter.TextHolderAdapter
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Options

class TextHolder: RecyclerView.ViewHolder {
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.tv_recyclerview)
    private val adapter = TextHolderAdapter(itemView.context)
    
    /**
     * Property initializers have already run, so recyclerView and adapter are set here; adding the
     * decoration once keeps the gap from stacking when the holder is rebound.
     */
    constructor(itemView: View):super(itemView){
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL,false)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpaceDecoration(30))
    }

    fun render(chatInfo: ChatInfo<Any>){
        val data = chatInfo.dada as MutableList<Options>
        adapter.addData(data)
    }
    /**
     * 设置 recyclerView 里面的 item 的间距
     */
    inner class SpaceDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item, the last one included, gets 30 pixels below it, and the other sides keep
            // what the superclass set.
            outRect.bottom=spacing
        }
    }
}
