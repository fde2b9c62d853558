/*
 * Builds a tabbed screen with an ad banner. onCreateView inflates the layout and then calls
 * findView and doView, in that order, because doView reads the lateinit views that findView binds.
 * The banner callbacks show or hide the banner's frame.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLivePagerAdapter
import com.evdanix.openlive.base.BaseFragment
import com.example.ad_banner.ADBannerFragment
import com.example.ad_banner.ADBannerVisibilityListener
import com.flyco.tablayout.SlidingTabLayout

import unnamed.LiveUtil

class OpenLiveFragment : BaseFragment(), ADBannerVisibilityListener {

    private lateinit var mTabView: SlidingTabLayout
    private lateinit var mListVP: ViewPager
    private lateinit var mADBannerFl: ViewGroup
    private lateinit var mInflateView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves the view unattached, since the fragment machinery adds the returned
        // view to the container itself.
        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live, container, false)
        findView()
        doView()
        return mInflateView
    }

    fun findView() {
        mTabView = mInflateView.findViewById(R.id.ol_open_live_tab)
        mListVP = mInflateView.findViewById(R.id.ol_open_live_vp)
        mADBannerFl = mInflateView.findViewById(R.id.ol_open_live_ad_fl)
    }

    fun doView() {
        // Tab order follows this list, so the pages built with 1, 3 and 2 sit at positions 0, 1
        // and 2.
        val fragments = arrayListOf<Fragment>(
            OpenLivePageFragment.getInstance(1),
            OpenLivePageFragment.getInstance(3),
            OpenLivePageFragment.getInstance(2)
        )

        val manager = childFragmentManager
        val adapter = OpenLivePagerAdapter((manager))
        // A limit of 2 keeps two pages on each side alive, so with three pages none is ever
        // destroyed.
        mListVP.offscreenPageLimit = 2
        mListVP.adapter = adapter
        adapter.update(fragments)
        mTabView.setViewPager(mListVP)
        val adBannerFragment =
            ADBannerFragment.newInstance(
                LiveUtil.getADPosition(),
                LiveUtil.getADOrder(),
                340,
                70
            )
        // Using the child manager ties the banner fragment to this fragment's lifecycle.
        manager.beginTransaction()
            .add(R.id.ol_open_live_ad_fl, adBannerFragment)
            .show(adBannerFragment)
            .commit()


    }

    /**
     * GONE removes the frame from layout, so it takes no space while no ad shows.
     */
    override fun onADHide() {
        mADBannerFl.visibility = View.GONE
    }

    override fun onADShow() {
        mADBannerFl.visibility = View.VISIBLE
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
