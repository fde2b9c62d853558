/*
 * A RecyclerView adapter that shows one row per SkuInfo in datas. Each bind sets the row's icon
 * through Fresco, using the selected or unselected URL. It sets the title text and its selected
 * state, then attaches a click handler that reports the row's position to itemclick. The caller
 * decides what a click means and can update the selection before the rows are bound again.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiabang.R
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.ViewClickHelper

class MainSlideSkuSelectAdapter(
    val context: Context, var datas: List<SkuInfo>,
    val itemclick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<MainSlideSkuSelectAdapter.SkuviewHold>() {
    class SkuviewHold(itemview: View) : RecyclerView.ViewHolder(itemview)

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: SkuviewHold, position: Int) {
        val skuInfo = datas[position]
        // Selected rows use icons and other rows use icond. Each URL is completed by
        // checkTuUrlIsCompleteAlsoCompletion before Fresco loads it. If the chosen URL is null
        // nothing is set, so a recycled view keeps the image it last showed.
        if (skuInfo.isselect) {
            skuInfo.icons?.let {
                FrescoApi.setImageURI(
                    //设置fresco显示
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_mainslide_skuicon),
                    FrescoApi.getUriByNetUrl(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(it))
                )
            }
        } else {
            skuInfo.icond?.let {
                FrescoApi.setImageURI(
                    //设置fresco显示
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_mainslide_skuicon),
                    FrescoApi.getUriByNetUrl(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(it))
                )
            }
        }
        // Both the text and the selected flag are updated only when groupName is non-null, and
        // setSelected changes the view's drawable state to match the selection.
        skuInfo.groupName?.let {
            holder.itemView.findViewById<TextView>(R.id.tv_mainslide_skutitle).setText(it)
            holder.itemView.findViewById<TextView>(R.id.tv_mainslide_skutitle).setSelected(skuInfo.isselect)

        }
        // A new handler is attached on every bind and reports the position captured then, so a row
        // bound at position 2 calls itemclick(2).
        ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
            override fun click(view: View) {
                itemclick(position)

            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuviewHold {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.mainslide_skuselect_item, parent, false)
        return SkuviewHold(inflate)
    }
}
