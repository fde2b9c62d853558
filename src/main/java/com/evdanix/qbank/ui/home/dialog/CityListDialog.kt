/*
 * Shows a non-cancelable dialog listing exam entries, remembers the last tapped row and hands its
 * index to a CityListListener when confirm is tapped. The adapter's click callback stores the
 * index through setPostion, and the confirm handler reads it back through getPostion. Both buttons
 * notify the listener first and then dismiss.
 */
package com.evdanix.qbank.ui.home.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.home.QbankSubjectListAdapter
import com.evdanix.qbank.bean.home.HomeExamInfosEntity

import unnamed.SubjectPopup

class CityListDialog(context: Context, data: ArrayList<HomeExamInfosEntity>, listener: CityListListener) : Dialog(context, R.style.qbank_dialogTheme) {
    /**
     * Index of the last tapped row; it stays 0 if confirm is tapped before any row, so the first
     * entry is reported.
     */
    private var position = 0
    init {
        setContentView(R.layout.nqbank_dialog_city_list)
        window?.setWindowAnimations(R.style.qbank_popAnimTop)
        // Back press and outside taps are ignored, so only the cancel or confirm text closes the
        // dialog.
        setCancelable(false)
        val view = findViewById<RecyclerView>(R.id.qbank_dialog_city_rv)
        view.layoutManager = LinearLayoutManager(context)
        val homeSubjectPop = QbankSubjectListAdapter(object : SubjectPopup.PopClickListener {
            override fun onClick(index: Int) {
                setPostion(index)
            }
        }, data)
        view.adapter = homeSubjectPop
        val radius = RecyclerViewCornerRadius(view)
        // Rounds only the top corners by 10dp; this must happen before the first layout, when the
        // decoration builds its clip path.
        radius.setCornerRadius(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), 0, 0)
        view.addItemDecoration(radius)
        findViewById<TextView>(R.id.qbank_dialog_city_cancel).setOnClickListener {
            listener.onCancel()
            dismiss()
        }
        findViewById<TextView>(R.id.qbank_dialog_city_confirm).setOnClickListener {
            listener.onConfirm(getPostion())
            dismiss()
        }
    }

    fun getPostion(): Int {
        return position;
    }

    fun setPostion(index: Int) {
        position = index
    }

    interface CityListListener {
        fun onCancel()
        fun onConfirm(index: Int)
    }
}
