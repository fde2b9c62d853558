/*
 * Gives a shizhefei IndicatorViewPager a tab strip of four titles and one LearnReportFragment per
 * tab. mList supplies each tab's text and also sets the page count. Each fragment gets its
 * position as "index" and the shared ClassListBean as "classBean". setUpdateData swaps in a new
 * title list. Because getItemPosition reports every page unchanged, the pager keeps fragments it
 * already made instead of rebuilding them.
 */
package com.evdanix.ai_class.ui_new.report.adapter

import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.ui_new.report.view.LearnReportFragment
import com.evdanix.tool_core.helper.AppHelper
import com.shizhefei.view.indicator.IndicatorViewPager

class ReportTabAdapter(fragmentManager: FragmentManager?, var classListBean: ClassListBean) :
    IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {

    var mList: MutableList<String> = ArrayList()

    /**
     * The order of these strings sets both the tab order and the "index" each fragment gets. For
     * example, the third title, ai_report_sr_video, pairs with index 2.
     */
    init {
        mList.add(AppHelper.context().getString(R.string.ai_report_sr_course))
        mList.add(AppHelper.context().getString(R.string.ai_report_sr_work))
        mList.add(AppHelper.context().getString(R.string.ai_report_sr_video))
        mList.add(AppHelper.context().getString(R.string.ai_report_sr_qbank))
    }

    /**
     * A recycled convertView is reused as is, and the layout root must be a TextView or the cast
     * throws. Fake bold is cleared on every call, so a reused tab never keeps an earlier bold
     * state.
     */
    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {
        val view: View =
            convertView ?: LayoutInflater.from(AppHelper.context())
                .inflate(R.layout.ai_view_report_tab, container,false)
        (view as TextView).text = mList[position]
        val paint: TextPaint = view.paint
        paint.isFakeBoldText = false
        return view
    }


    /**
     * Each call builds a new fragment with its own Bundle, so no arguments are shared between
     * pages.
     */
    override fun getFragmentForPage(position: Int): Fragment {
        val fragment = LearnReportFragment()
        val bundle = Bundle()
        bundle.putInt("index", position)
        bundle.putParcelable("classBean",classListBean)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItemPosition(`object`: Any?): Int {
        // -1 is PagerAdapter.POSITION_UNCHANGED: existing pages stay in place
        return -1
    }


    /**
     * The caller's list is kept by reference, so later changes the caller makes to it also change
     * the titles and the count.
     */
    fun setUpdateData(list: MutableList<String>) {
        mList = list
        notifyDataSetChanged()
    }
}
