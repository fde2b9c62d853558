/*
 * Shows four collection lists as pages of a ViewPager linked to a tab strip, with the tab titles
 * paired to the pages by position. business chooses whose collections apply by storing a user id
 * as UserHelper's POST_PERSON_UID, then attaches the adapter. The child fragments, their list and
 * the adapter are created lazily on first access. The adapter uses childFragmentManager, so the
 * pages are nested inside this fragment. The layout depends on whether the host is
 * MyCollectActivity.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect.fragment

import android.view.View
import com.evdanix.duiabang.mainpage.mine.collect.adapter.ViewPagerAdapter
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectExerciseFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectNewsFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectRadioFragment
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity
import unnamed.ForumNavigation.createCollectPostFragment
import kotlinx.android.synthetic.main.lt_fragment_my_collect.*

/**
 *<pre>
 *描述： 帖子收藏，活动收藏，辅材收藏，电台收藏
 *</pre>
 */
class MyCollectFragment : BaseFragment() {

    private val collectAdapter by lazy {
        ViewPagerAdapter(childFragmentManager, collectFragments)
    }

    private val collectPostFragment: BaseFragment by lazy {
        createCollectPostFragment()
    }

    private val collectExerciseFragment by lazy {
        CollectExerciseFragment()
    }

    private val collectNewsFragment by lazy {
        CollectNewsFragment()
    }

    private val collectRadioFragment by lazy {
        CollectRadioFragment()
    }

    // The list order sets the page order, and that order must match the titles given in
    // handleView.
    private val collectFragments by lazy {
    arrayListOf<com.evdanix.duiba.duiabang_core.baseui.BaseFragment>(collectPostFragment, collectExerciseFragment, collectNewsFragment, collectRadioFragment) }

    override fun setLayoutRes(): Int {
        // A different layout is used when this fragment is embedded in any host other than
        // MyCollectActivity.
        return if (activity is MyCollectActivity) {
            R.layout.lt_fragment_my_collect
        } else {
            R.layout.lt_fragment_my_collect_not_lt_collectactivity
        }
    }

    override fun handleView() {
        fragent_mine_collect_navigationtabstrip?.setTitles("帖子", "活动", "辅材", "电台")
    }

    override fun business() {
        // The result is null when there are no arguments, and 0 when the key is absent. For
        // example, 0 or -5 falls through to the current user's id, while 42 is stored as is.
        val otherUserId = arguments?.getLong(MyCollectActivity.OTHER_USER_ID)
        if (otherUserId != null && otherUserId > 0) {
            UserHelper.setPOST_PERSON_UID(otherUserId)
        } else {
            UserHelper.setPOST_PERSON_UID(UserHelper.getUSERID())
        }
        fragent_mine_collect_vp?.adapter = collectAdapter
        // With four pages, a limit of three or more keeps every page alive, so switching tabs does
        // not recreate them.
        fragent_mine_collect_vp?.offscreenPageLimit = 4
        fragent_mine_collect_vp?.let {
            fragent_mine_collect_navigationtabstrip?.setViewPager(it)
        }

    }


    override fun click(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
