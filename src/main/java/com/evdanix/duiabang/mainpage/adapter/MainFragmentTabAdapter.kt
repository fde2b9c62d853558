/*
 * Backs a FragmentPagerAdapter with a list of BaseFragment: position n returns the list's n-th
 * fragment as is, and the page count is the list size.
 */
package com.evdanix.duiabang.mainpage.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.evdanix.duiba.duiabang_core.baseui.BaseFragment

import java.util.ArrayList

class MainFragmentTabAdapter(fm: FragmentManager,
                             var arrayList: ArrayList<BaseFragment>
) : FragmentPagerAdapter(fm) {

    /**
     * 获取position位置的fragment
     */
    override fun getItem(position: Int): Fragment {
        return arrayList[position]
    }

    override fun getCount(): Int {
        return arrayList.size
    }


}
