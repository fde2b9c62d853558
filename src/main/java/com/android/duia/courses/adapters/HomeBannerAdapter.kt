/*
 * Adapts a list of BannerBean items to full-size image pages for a banner, loading each image from
 * the URL that PicUrlHelper builds from the bean and forwarding taps to an optional listener.
 */
package com.android.duia.courses.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.customize.banner.adapter.BannerAdapter
import com.android.duia.courses.model.BannerBean
import com.facebook.drawee.view.SimpleDraweeView

import unnamed.PicUrlHelper

class HomeBannerAdapter(private val context: Context, var data: ArrayList<BannerBean>) : BannerAdapter<BannerBean, HomeBannerAdapter.HomeBannerViewHolder>(data) {
    var listener: BannerItemClickedListener? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeBannerViewHolder {
        // Pages are built in code with no layout inflation, and fill the banner page in both
        // directions.
        val view = SimpleDraweeView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return HomeBannerViewHolder(view)
    }

    override fun onBindView(holder: HomeBannerViewHolder?, bean: BannerBean?, position: Int, size: Int) {
        (holder?.itemView as SimpleDraweeView).setImageURI(PicUrlHelper.getPicUrl(bean?.image))

        // The listener captures the bean bound for this position, so a tap reports that item;
        // while no listener is set, taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.onItemClicked(bean)
        }
    }

    class HomeBannerViewHolder(itemView: SimpleDraweeView) : RecyclerView.ViewHolder(itemView)

    interface BannerItemClickedListener {
        fun onItemClicked(bean: BannerBean?)
    }
}
