/*
 * Supplies the items for one page of a paged grid of home-screen modules, drawn from one shared
 * list. Each instance is fixed to page curIndex with pageSize slots, so getCount, getItem,
 * getItemId and getView all offset the grid position by curIndex * pageSize into mData. getView
 * reuses inflated item views through a ViewHolder kept in the view tag, then binds the icon, name
 * and VIP badge.
 */
package com.prilania

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.home.HomeModelInfoEntity

class GridViewAdapter(
    context: Context, private var mData: ArrayList<HomeModelInfoEntity>,//所有数据
    private var curIndex: Int,//页数下标，从0开始(当前是第几页)
    private var pageSize: Int//每一页的个数
) : BaseAdapter() {
    private val inflater: LayoutInflater
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val v: View
        if (convertView == null) {
            v = inflater.inflate(R.layout.nqbank_home_item_gridview, parent, false)
            holder = ViewHolder()
            holder.tv = v.findViewById(R.id.qbank_gv_tv) as TextView
            holder.vip = v.findViewById(R.id.qbank_gv_vip) as ImageView
            holder.iv = v.findViewById(R.id.qbank_gv_iv) as ImageView
            // Storing the holder in the tag lets the recycled path below skip the findViewById
            // lookups.
            v.tag = holder
        } else {
            v = convertView
            /* 如果view已经存在，取出绑定的holder直接操作其中需要变化的视图 */holder = v.tag as ViewHolder
        }

        /**
         * 页面中GridView的Item位置，与数据源中数据的位置，不能有一一对应
         * 例，在第2页的第一个GridView的Item，其下标为0，但它对应的数据是第9个数据
         * 故，在页面中Item的位置为0，但在数据源中则为8
         */
        val pos = position + curIndex * pageSize
        imgMatching(holder.iv, mData[pos].code)
        holder.tv.text = mData[pos].modelName
        // The badge shows only when isVip is 2; every other value sets GONE, which also clears a
        // badge left on a recycled view.
        holder.vip.visibility = if (mData[pos].isVip == 2) View.VISIBLE else View.GONE
        return v
    }

    /**
     * Unmatched codes set a null drawable, so a recycled view does not keep the previous item's
     * icon.
     */
    fun imgMatching(iv: ImageView, code: Int) {
        when (code) {
            1 -> iv.setImageResource(R.drawable.nqbank_home_gvp_khlx)
            2 -> iv.setImageResource(R.drawable.nqbank_home_gvp_zjcs)
            3 -> iv.setImageResource(R.drawable.nqbank_home_gvp_lszt)
            5 -> iv.setImageResource(R.drawable.nqbank_home_gvp_nbyt)
            8 -> iv.setImageResource(R.drawable.nqbank_home_gvp_zxlx)
            12 -> iv.setImageResource(R.drawable.nqbank_home_gvp_kslx)
            20 -> iv.setImageResource(R.drawable.nqbank_home_gvp_txjx)
            21 -> iv.setImageResource(R.drawable.nqbank_home_gvp_kdlx)
            else -> iv.setImageDrawable(null)
        }
    }

    override fun getItem(position: Int): Any {
        return mData[position + curIndex * pageSize]
    }

    override fun getItemId(position: Int): Long {
        return (position + curIndex * pageSize).toLong()
    }

    override fun getCount(): Int {
        // A full page returns pageSize and the last page returns the remainder. For example, with
        // 20 items and pageSize 8, page 2 gives 3 * 8 = 24 > 20, so the count is 20 - 16 = 4.
        return if ((curIndex + 1) * pageSize <= mData.size) pageSize else mData.size - curIndex * pageSize
    }

    class ViewHolder {
        lateinit var tv: TextView
        lateinit var iv: ImageView
        lateinit var vip: ImageView
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
