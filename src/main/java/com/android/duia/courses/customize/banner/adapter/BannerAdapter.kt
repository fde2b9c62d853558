/*
 * Adapts a fixed data list into RecyclerView pages and routes RecyclerView's callbacks to
 * onCreateHolder and onBindView, which also receive the item, its position and the list size.
 */
package com.android.duia.courses.customize.banner.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The pages of a [com.android.duia.courses.customize.banner.Banner]: one data item a page. */
abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder>(private val datas: List<T>) : RecyclerView.Adapter<VH>() {

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindView(holder: VH?, bean: T?, position: Int, size: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    /**
     * Indexes datas directly, so the list's size must match what getItemCount last reported.
     */
    override fun onBindViewHolder(holder: VH, position: Int) = onBindView(holder, datas[position], position, datas.size)

    override fun getItemCount(): Int = datas.size
}
