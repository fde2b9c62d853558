/*
 * Serves a fixed list of fragments to a ViewPager, one page each in list order and titled by the
 * fragment itself; the user-visible-hint behavior makes the pager call setUserVisibleHint as pages
 * change.
 */
package com.android.duia.courses.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.android.duia.courses.BaseFragment

/** The course tabs' pages; each page's title is its fragment's title. */
class CourseFragmentPagerAdapter<T : BaseFragment>(private val fragments: List<T>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): T = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = fragments[position].getTitle()
}
