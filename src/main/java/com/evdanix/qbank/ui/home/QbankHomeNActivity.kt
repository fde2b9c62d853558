/*
 * Hosts QbankHomeFragment in fl_layout. The subject list from the data intent extra is passed on
 * as the fragment's data argument, but only when it is non-empty. No screen-specific view model is
 * used; a plain QbankBaseViewModel is returned.
 */
package com.evdanix.qbank.ui.home

import android.os.Bundle
import android.view.View
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeSubjectEntity

class QbankHomeNActivity : QbankBaseActivity() {
    var homeFragment: QbankHomeFragment? = null
    override fun getLayoutId(): Int = R.layout.nqbank_activity_home_n
    override fun initView(view: View?) {

        homeFragment = QbankHomeFragment()
        var list: ArrayList<HomeSubjectEntity>? = null
        // A missing extra leaves list null, and the fragment then gets no arguments.
        intent.getSerializableExtra("data")?.let {
            list = it as ArrayList<HomeSubjectEntity>
        }
        val bundle = Bundle()
        // An empty list is treated like a missing one, so the fragment is left without arguments.
        if (list != null && list!!.size > 0) {
            bundle.putSerializable("data", list)
            homeFragment?.arguments = bundle
        }


        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace swaps out any fragment already in fl_layout instead of stacking a second one.
        fragmentTransaction.replace(R.id.fl_layout, homeFragment!!)
                .commit()
    }

    override fun initViewModel(): QbankBaseViewModel? {
        return QbankBaseViewModel()
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
    }

    override fun initAfterView() {
    }

    override fun initListener() {
    }
}
