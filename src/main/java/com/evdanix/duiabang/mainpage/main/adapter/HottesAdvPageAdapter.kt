/*
 * Builds one full-size picture page per advert when the pager asks for it. The advert's image URL
 * passes through HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion before Fresco loads it. A tap
 * hands that advert to the main page's ad jump, and each page is removed again when the pager
 * destroys it.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.mainFragmentAdvToDetail

/**
 * The main page's banner pages: one picture per advert; a tap opens what the advert leads to through the main
 * page's ad jump (unnamed.mainFragmentAdvToDetail).
 */
class HottesAdvPageAdapter(private val context: Activity, private val advlist: List<HottestAdvertiseInfo>) : PagerAdapter() {

    override fun getCount(): Int = advlist.size

    /**
     * The page view itself is the key that instantiateItem returns, so an identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val adv = advlist[position]
        val page = SimpleDraweeView(context)
        FrescoApi.setImageURI(page, FrescoApi.getUriByNetUrl(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(adv.adImgUrl)))
        // The click lambda captures this advert rather than the position, so a tap still opens the
        // right one.
        page.setOnClickListener { openAdvert(adv) }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    private fun openAdvert(adv: HottestAdvertiseInfo) {
        mainFragmentAdvToDetail(context, adv)
    }
}
