/*
 * Binds a fixed list of goods to square image views that are built in code rather than from a
 * layout file. Each item shows its picture and carries its goods name as the content description.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The medals (goods the user owns) on another user's page, one picture each in a row.
 */
class OtherPersionMetalAdapter(private val medals: List<GoodsDetail>) : RecyclerView.Adapter<OtherPersionMetalAdapter.Holder>() {

    /**
     * The holder's whole item view is the image, so binding needs no view lookup.
     */
    class Holder(val image: SimpleDraweeView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * This is 36 dp converted to pixels. At density 2.0 it gives 72 px, and the end margin is
         * a quarter of that, 18 px.
         */
        val size = (36 * parent.resources.displayMetrics.density).toInt()
        val image = SimpleDraweeView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(size, size).apply { marginEnd = size / 4 }
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val medal = medals[position]
        holder.image.contentDescription = medal.goodsName
        holder.image.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(medal.imgUrl))
    }

    /**
     * The count reads the list passed at construction, and the adapter never changes that list
     * itself.
     */
    override fun getItemCount(): Int = medals.size
}
