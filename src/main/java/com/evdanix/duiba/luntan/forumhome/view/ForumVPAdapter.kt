/*
 * Builds the forum tabs for a ViewPager by mapping each title to a page fragment. It also keeps
 * every fragment it creates so a sku change can be pushed to all of them. FragmentPagerAdapter
 * calls getItem only for pages it has to instantiate. Each such call appends the new fragment to
 * fragmentList, which onSkuChange then walks.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.duiba.luntan.R
import com.tencent.mars.xlog.Log

class ForumVPAdapter(private val fragmentManager: FragmentManager, private val context: Context, private val titles: List<String>) : FragmentPagerAdapter(fragmentManager) {
    private var fragmentList: MutableList<Fragment> = mutableListOf()

    override fun getItem(position: Int): Fragment {
        val title = titles.get(position)
        // Titles are compared with localized resource strings, so they must come from the same
        // resources as context. Any title that matches none of the four opens a home page
        // fragment.
        return when (title) {
            context.getString(R.string.lt_forum_fm_tip_home_page) -> {
                val fragment = ForumHomePageFragment()
                fragmentList.add(fragment)
                fragment
            }
            context.getString(R.string.lt_forum_fm_tip_qiu_zhu) -> {
                val fragment = ForumQiuZhuFragment()
                fragmentList.add(fragment)
                fragment
            }
            context.getString(R.string.lt_forum_fm_tip_dian_tai) -> {
                val fragment = ForumDianTaiFragment()
                fragmentList.add(fragment)
                fragment
            }
            context.getString(R.string.lt_forum_fm_tip_shai_zheng) -> {
                val fragment = ForumShaiZhengFragment()
                fragmentList.add(fragment)
                fragment
            }
            else -> {
                val fragment = ForumHomePageFragment()
                fragmentList.add(fragment)
                fragment
            }
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * The setter replaces the list object itself, so later getItem appends and onSkuChange use
     * whatever list was set.
     */
    var forumVPAdapterFragmentList: MutableList<Fragment>
        get() = fragmentList
        set(fragmentList) {
            this.fragmentList = fragmentList
        }


    val fm: FragmentManager
        get() = fragmentManager


    /**
     * sku更换
     *
     */
    fun onSkuChange() {
        // Each tracked fragment gets its own onSkuChange. getItem only ever adds the four handled
        // classes, so other types appear only through a list passed to the setter.
        for (fragment in fragmentList) {

            if (fragment is ForumHomePageFragment) {
                fragment.onSkuChange()
            } else if (fragment is ForumQiuZhuFragment) {
                fragment.onSkuChange()
            } else if (fragment is ForumDianTaiFragment) {
                fragment.onSkuChange()
            } else if (fragment is ForumShaiZhengFragment) {
                fragment.onSkuChange()
            } else {
                Log.e("ForumVPAdapter", "onSkuChange时未匹配到adapter中的Fragment")
            }
        }
    }
}
