/*
 * Binds a list of SkuInfo entries to RecyclerView rows inflated from skuselect_item, showing an
 * icon, a title and an English title. Taps are reported back through the itemclick callback as the
 * row index. onCreateViewHolder inflates a row, onBindViewHolder fills it from datas by position,
 * and getItemCount sizes the list from datas.
 */
package com.evdanix.duiabang.sku.adapter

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

class SkuSelectAdapter(val context: Context, var datas: List<SkuInfo>, val itemclick:(pos:Int) ->Unit):RecyclerView.Adapter<SkuSelectAdapter.SkuviewHold>() {
    override fun onBindViewHolder(holder: SkuviewHold, position: Int) {
        val data = datas[position]
        // A null field leaves its view untouched, so a reused row keeps whatever the previously
        // bound item set there.
        data.icon?.let {
            FrescoApi.setImageURI(holder.itemView.findViewById<SimpleDraweeView>(R.id.sdv_skuicon),FrescoApi.getUriByNetUrl(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(it)))

        }
        data.groupName?.let {
            holder.itemView.findViewById<TextView>(R.id.sku_tv_title).text = it

        }
        data.enName?.let {
            holder.itemView.findViewById<TextView>(R.id.sku_tv_title_en).text = it

        }
        ViewClickHelper.clicks(holder.itemView, object : ClickHandler {
            override fun click(view: View) {
                // This passes the position captured when the row was bound, so it can differ from
                // the row's current index after later list changes.
                itemclick(position)
            }
        })

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuviewHold {
        return SkuviewHold(LayoutInflater.from(context).inflate(R.layout.skuselect_item,parent,false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class SkuviewHold(itemview: View): RecyclerView.ViewHolder(itemview){

    }
}
