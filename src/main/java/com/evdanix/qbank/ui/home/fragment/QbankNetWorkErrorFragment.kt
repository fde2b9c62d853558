/*
 * Shows a network-error page whose underlined retry text calls onRetry on a
 * QbankNetWorkRetryListener taken from the fragment arguments. The listener is stored as a
 * Parcelable under the key "listener" and read in initView. The arguments must be set before the
 * view is created, for example through getInstance.
 */
package com.evdanix.qbank.ui.home.fragment

import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.listener.QbankNetWorkRetryListener

class QbankNetWorkErrorFragment : QbankBaseFragment() {
    lateinit var qbankNetWorkTv:TextView
    var listener: QbankNetWorkRetryListener?=null
    /**
     * This is an instance method: it ignores the fragment it is called on and returns a new one
     * that carries the given bundle.
     */
    fun getInstance(bundle: Bundle): QbankNetWorkErrorFragment {
        val errorFragment= QbankNetWorkErrorFragment()
        errorFragment.arguments=bundle
        return errorFragment
    }
    override fun getLayoutId(): Int = R.layout.nqbank_fragment_net_error_data2

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    override fun initViewModel(): QbankBaseViewModel? =null

    override fun initView(view: View) {
        if (arguments != null) {
            listener = arguments?.getParcelable<Parcelable>("listener") as QbankNetWorkRetryListener
        }
        qbankNetWorkTv=(view.findViewById(R.id.qbank_status_retry))
        qbankNetWorkTv.paintFlags= Paint.UNDERLINE_TEXT_FLAG
        qbankNetWorkTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Without arguments the listener stays null, so a tap does nothing.
                listener?.onRetry()
            }
        })
    }

    override fun initAfterView() {

    }

    override fun initListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
