/*
 * Serves a replaceable list of fragments to a ViewPager, with fixed tab titles for the first three
 * pages; update swaps in a new list and notifies the pager.
 */
package com.evdanix.openlive.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OpenLivePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Holds its own copies of the references, so later changes to the caller's list are not seen
     * until update is called again.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Titles depend only on position; pages past index 2 get an empty title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "今日直播"
            1 -> "近期回放"
            2 -> "近期预告"
            else -> ""
        }
    }

    fun update(fragments: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

}
