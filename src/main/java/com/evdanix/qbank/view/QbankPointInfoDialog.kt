/*
 * Shows a knowledge-point text and a frequency rating taken from the "key_point" and
 * "key_ponitFrequency" arguments. Tapping the dialog's root view or touching outside it closes the
 * dialog. initView fills the views from onActivityCreated, after onCreateView has read the
 * arguments and inflated mView.
 */
package com.evdanix.qbank.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R

class QbankPointInfoDialog : DialogFragment() {
    lateinit var mView:View
    lateinit var tv_point:TextView
    lateinit var rb_lev:RatingBar
    var point:String=""
    var ponitFrequency:Int=0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (arguments != null) {
            // When arguments exist they must hold "key_point", or the !! throws
            // NullPointerException.
            point = arguments!!.getString("key_point")!!
            // getInt returns 0 for a missing key, giving an empty rating.
            ponitFrequency=arguments!!.getInt("key_ponitFrequency")
        }

        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        mView= inflater.inflate(R.layout.nqbank_dialog_pint_frequency, container)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }
    private fun initView() {
        tv_point=mView.findViewById(R.id.tv_point)
        rb_lev=mView.findViewById(R.id.rb_lev)
        tv_point.text=point
        // The integer frequency becomes the star count directly, for example 3 becomes 3.0 stars.
        rb_lev.rating=ponitFrequency.toFloat()
        // The listener sits on the root view, so a tap anywhere on the content closes the dialog.
        mView.setOnClickListener( object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
