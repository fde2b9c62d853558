/*
 * Collects a score as text and checks it against a maximum. The maximum comes from the "max_num"
 * argument or from setMaxNumber and is shown in tv_max_num. A TextWatcher turns a lone "." into
 * "0." and trims input to one fractional digit. Finish rejects values above maxNum with a toast
 * and otherwise passes the string to onGradeBackLis and dismisses. Cancel only dismisses.
 */
package com.evdanix.qbank.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R

class QbankGradeDialog : DialogFragment() {
    lateinit var mView: View
    lateinit var et_grade: EditText
    lateinit var tv_max_num: TextView
    lateinit var tv_cancel: TextView
    lateinit var tv_finish: TextView
    /**
     * With no arguments the maximum stays 0.0, so only zero or empty input passes the finish
     * check.
     */
    var maxNum: Double = 0.0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (arguments != null) {
            // getDouble returns 0.0 when the key is absent.
            maxNum = arguments!!.getDouble("max_num")
        }
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.nqbank_dialog_grade, container)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        tv_finish = mView.findViewById(R.id.tv_finish)
        tv_cancel = mView.findViewById(R.id.tv_cancel)
        et_grade = mView.findViewById(R.id.et_grade)
        tv_max_num = mView.findViewById(R.id.tv_max_num)
        tv_max_num.text = "(最大分为" + maxNum + "分)"
        tv_finish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var score = et_grade.text.toString()
                // An empty field counts as "0", so finishing without typing reports a score of
                // "0".
                if (score.isEmpty()) {
                    score="0"
                }
                // For example, with maxNum 10.0 an entry of "10.5" shows the toast and the dialog
                // stays open, while "10" or "10.0" passes.
                if (score.toDouble() > maxNum) {
                    Toast.makeText(activity, "超过最大分值", Toast.LENGTH_LONG).show()
                } else {

                    if (onGradeBackLis != null) {
                        // Only the exact text "0." is normalised; an entry such as "5." is passed
                        // on with its trailing dot.
                        if(score=="0."){
                            score="0"
                        }
                        onGradeBackLis?.onGradeBack(score)
                    }
                    // Dismisses even when no listener is set.
                    dismiss()
                }
            }
        })
        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        et_grade.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(edt: Editable?) {
                // setText fires this watcher again with "0."; that pass finds the dot at index 1
                // with nothing after it and deletes nothing.
                if(edt.toString()=="."){
                    et_grade.setText("0.")
                    et_grade.setSelection(2)
                }
                val temp: String = edt.toString()
                val posDot = temp.indexOf(".")
                // Text with no dot, or with the dot first, needs no trimming.
                if (posDot <= 0) return
                // keep at most one digit after the decimal point
                if (temp.length - posDot - 1 > 1) {
                    // For example, "3.45" has its dot at 1, and 4 - 1 - 1 = 2 exceeds 1, so index
                    // 3 ("5") is removed, leaving "3.4"; editing the Editable calls this method
                    // again, so a longer pasted fraction loses one character per pass.
                    edt!!.delete(posDot + 2, posDot + 3)
                }
            }

        })
    }

    /**
     * Optional: when it is null, a valid finish just closes the dialog.
     */
    var onGradeBackLis:OnGradeBackListener?=null

    fun setOnGradeBackListener(lis:OnGradeBackListener){
        onGradeBackLis=lis
    }

    interface OnGradeBackListener{
        fun onGradeBack(num:String?)
    }

    /**
     * tv_max_num is assigned in initView, so calling this before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    fun setMaxNumber(num: Double) {
        maxNum = num
        tv_max_num.text = "(最大分为" + maxNum + "分)"
    }
}
