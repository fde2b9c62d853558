/*
 * A RecyclerView adapter that shows a one-column list of either subject names or exam city names
 * and highlights one selected row. The constructor used sets `type` and fills only the matching
 * list, so `getItemCount` and `onBindViewHolder` must branch on `type` before reading a list;
 * reading the other `lateinit` list would throw. `mContext` is set when a holder is created and is
 * then read while binding. A tap stores the new selection, reports the position to the listener,
 * rebinds every row and, if a popup was passed in, dismisses it.
 */
package com.evdanix.qbank.adpater.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import unnamed.SubjectPopup

class QbankSubjectListAdapter : RecyclerView.Adapter<QbankSubjectListAdapter.SubjectListHolder> {
    lateinit var mContext: Context
    private lateinit var listener: SubjectPopup.PopClickListener
    private lateinit var subjectData: ArrayList<HomeSubjectEntity>
    private lateinit var examInfosData : ArrayList<HomeExamInfosEntity>
    var type = 0
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted; the exam-info
     * constructor leaves it at -1.
     */
    var selIndex = -1
    var popupwindow: PopupWindow? = null


    /**
     * Subject mode (type 1): `g` is the row highlighted at first, and `popup` is dismissed after a
     * tap.
     */
    constructor(listener: SubjectPopup.PopClickListener, data: ArrayList<HomeSubjectEntity>, g: Int,popup:PopupWindow) : super() {
        popupwindow = popup
        this.subjectData = data
        this.listener = listener
        type = 1
        selIndex = g
    }

    /**
     * Exam-info mode (type 2) has no popup, so a tap only updates the selection and calls the
     * listener.
     */
    constructor(listener: SubjectPopup.PopClickListener, data:ArrayList<HomeExamInfosEntity>) : super() {
        this.listener = listener
        this.examInfosData = data
        type = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectListHolder {
        // Binding reads colours through `mContext`, so it relies on this having run first, which
        // RecyclerView does by creating a holder before binding it.
        mContext=parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_home_pop_subject_item, parent, false)
        return SubjectListHolder(itemView)
    }

    override fun getItemCount(): Int {
        return if (type==1)
            subjectData.size
        else
            examInfosData.size
    }

    override fun onBindViewHolder(holder: SubjectListHolder, position: Int) {
        // Subject names longer than 10 characters are cut: a 12-character name shows its first 10
        // characters plus "...", while a 10-character name shows in full.
        holder.itemTv.text = if (type==1)
             if (subjectData.get(position).subName.length>10)
                subjectData.get(position).subName.substring(0,10)+"..."
            else
                subjectData.get(position).subName
        else
            examInfosData.get(position).cityName

        if (selIndex==position){
            holder.itemTv.setBackgroundColor(mContext.getResources().getColor(R.color.qbank_c_f2f3f5))
            holder.itemTv.setTextColor(mContext.getResources().getColor(R.color.qbank_c_303133))
        }else{
            holder.itemTv.setBackgroundColor(mContext.getResources().getColor(R.color.qbank_c_ffffff))
            holder.itemTv.setTextColor(mContext.getResources().getColor(R.color.qbank_c_6c6f76))
        }
        // Subject rows always show the divider; exam rows hide it only on the last row.
        if (type==1)
            holder.itemLine.visibility=View.VISIBLE
        else{
            if (position==examInfosData.size-1)
                holder.itemLine.visibility=View.INVISIBLE
            else
                holder.itemLine.visibility=View.VISIBLE
        }
        // repeated taps within one second are ignored
        RxView.clicks(holder.itemTv)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    selIndex=position
                    listener.onClick(position)
                    // Rebinding every row clears the old highlight and draws the new one from the
                    // updated `selIndex`.
                    notifyDataSetChanged()
                    if (popupwindow!=null) popupwindow?.dismiss()
                }
    }

    /**
     * Looks up the row's text view and bottom divider once, so binding does not search the layout
     * again.
     */
    class SubjectListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var itemTv :TextView
        lateinit var itemLine :View
        init {
            itemTv=itemView.findViewById(R.id.qbank_home_pop_subject_item_tv)
            itemLine=itemView.findViewById(R.id.qbank_home_pop_subject_item_bottom_line)
        }
    }
}
