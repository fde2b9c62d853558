/*
 * Splits a flat gift list into ViewPager pages of eight, each page a RecyclerView grid with its
 * own GiftRecyclerViewAdapter. All page views are built once in init and kept in
 * giftPagerAdapterViews; instantiateItem and destroyItem only attach and detach those views and
 * never rebuild them. A tap on any grid item stores that gift in
 * GiftGivingBottomSheetDialog.SELECTED_GIFT and refreshes every page, so the selection is shared
 * across the whole pager.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.divider.SpacesGridLayoutManagerItemDecoration
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.tencent.mars.xlog.Log

class GiftPagerAdapter(val mContext: Context, goodsDetails: List<GoodsDetail>?) : PagerAdapter() {


    companion object {
        private const val TAG = "GiftPagerAdapter"
    }

    /**
     * getCount derives the page count from this list's size, and that count has to equal the
     * number of views built in init.
     */
    val goodsDetails: List<GoodsDetail>?
    var giftPagerAdapterViews = mutableListOf<View>()

    /**
     * position indexes giftPagerAdapterViews directly, which relies on getCount matching that
     * list's size.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewPagerItem = giftPagerAdapterViews[position]
        container.addView(viewPagerItem)
        return viewPagerItem
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * This is ceiling division by eight: 16 items give 2 pages, 17 give 3, and an empty or null
     * list gives 0.
     */
    override fun getCount(): Int {
        if (goodsDetails == null) {
            return 0
        } else if (goodsDetails.size % 8 == 0) {
            return goodsDetails.size / 8
        } else {
            return goodsDetails.size / 8 + 1
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


    /////////////////inner class////////////////
    private class GiftItemClickListener(private val giftAdapter: GiftRecyclerViewAdapter, val pagerAdapter: GiftPagerAdapter) : BaseQuickAdapter.OnItemClickListener {


        /**
         * Every page is refreshed, not only the tapped one, because the previously selected gift
         * may be on a different page.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            //当前点击的obj
            val o = giftAdapter.data[position]
            //更新选择的礼物obj
            GiftGivingBottomSheetDialog.SELECTED_GIFT = o as GoodsDetail

            pagerAdapter.giftPagerAdapterViews.forEach { viewPagerItem ->
                //页面
                val rvGift = viewPagerItem.findViewById<View>(R.id.lt_vp_item_gift_rv) as RecyclerView
                //更新所有viewpager item的状态( 选中状态是互斥的 )
                rvGift.adapter?.notifyDataSetChanged()
            }
        }
    }
    /////////////////inner class////////////////


    ////////////////codes///////////////
    init {
        this.goodsDetails = goodsDetails
        //生成分页显示的View集合
        if (goodsDetails != null) {
            // i takes the values 0, 8, 16 and so on, and endIndex is capped at the list size, so
            // 19 gifts give the sublists 0–8, 8–16 and 16–19.
            for (i in goodsDetails.indices step 8) {
                Log.e(TAG, "init goodsDetails.size = " + goodsDetails.size + " , step = 8 current i = $i")
                var endIndex = i + 8
                if (endIndex > goodsDetails.size) {
                    endIndex = goodsDetails.size
                }
                val item = goodsDetails.subList(i, endIndex)
                // The page is inflated with no parent because the ViewPager adds it later, in
                // instantiateItem.
                val viewPagerItem = LayoutInflater.from(mContext).inflate(R.layout.lt_vp_item_gift, null, false)
                val rvGift = viewPagerItem.findViewById<View>(R.id.lt_vp_item_gift_rv) as RecyclerView
                rvGift.addItemDecoration(SpacesGridLayoutManagerItemDecoration(GiftRecyclerViewAdapter.LAYOUT_MARGIN / 2, GiftRecyclerViewAdapter.LAYOUT_MARGIN))
                rvGift.layoutManager = GridLayoutManager(mContext, GiftRecyclerViewAdapter.GRID_ROW_NUM)
                val giftAdapter = GiftRecyclerViewAdapter(item.toMutableList<Any>())
                rvGift.adapter = giftAdapter
                //给这个giftAdapter设置点击监听
                giftAdapter.setOnItemClickListener(GiftItemClickListener(giftAdapter, this@GiftPagerAdapter))
                giftPagerAdapterViews.add(viewPagerItem)

            }
        }


    }


}
