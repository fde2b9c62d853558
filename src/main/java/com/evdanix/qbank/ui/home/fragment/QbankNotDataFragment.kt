/*
 * Shows a fixed empty-data layout with no view model. Every setup hook is empty, so the fragment
 * gives the base class only its layout id.
 */
package com.evdanix.qbank.ui.home.fragment

import android.os.Bundle
import android.view.View

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel

class QbankNotDataFragment : QbankBaseFragment() {
    override fun getLayoutId(): Int = R.layout.nqbank_fragment_not_data2

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    override fun initViewModel(): QbankBaseViewModel? =null

    override fun initView(view: View) {

    }

    override fun initAfterView() {

    }

    override fun initListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
