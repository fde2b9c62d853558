package com.evdanix.duiba.luntan.sendtopic.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment

/**
 * The pages of the face panel: five FaceFragments (24 faces a page, the page index in "facePageIndex"), each telling
 * the given listener of the face tapped.
 */
class MyFacePagerAdapter(fm: FragmentManager, private val listener: FaceFragment.FaceListener)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 5

    override fun getItem(position: Int): Fragment {
        val fragment = FaceFragment()
        fragment.arguments = Bundle().apply { putInt("facePageIndex", position) }
        fragment.setFaceFragmentListener(listener)
        return fragment
    }
}
