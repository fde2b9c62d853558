/*
 * Shows a report's top-level knowledge points as rows, and each row can expand in place into a
 * nested list of its children. updateData replaces the whole list and redraws it. onBindViewHolder
 * hands each row to getView, which fills in the title and count text and picks the expanded,
 * collapsed or childless look from selIndex. A click on a row toggles selIndex and redraws every
 * row, so at most one row is open at a time. The spanHelper companion also formats the count text
 * for QbankReportKnowThreeAdapter rows.
 */
package com.evdanix.qbank.adpater.report

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

class QbankReportKnowOneAdapter : RecyclerView.Adapter<QbankReportKnowOneAdapter.KnowOneViewHolder>(){


    /* 标示当前选中的位置*/
    var selIndex : Int = -1
    /* 设置数据*/
    var mDataList: List<ReportEntity.PointInfos> = ArrayList()
    /**
     * Taken from the parent in onCreateViewHolder, and getView reads it for the colour lookup, so
     * binding relies on a holder having been created first.
     */
    lateinit var mContext :Context
    /**
     * A new instance replaces this and threeAdapter each time an expanded row binds, so only the
     * latest one is held.
     */
    lateinit var twoAdapter: QbankReportKnowTwoAdapter
    lateinit var threeAdapter: QbankReportKnowThreeAdapter
    /**
     * Selects the child adapter: 3 or 5 use QbankReportKnowThreeAdapter, and any other value uses
     * QbankReportKnowTwoAdapter. Setting it does not redraw, so the new value applies from the
     * next binding.
     */
    var paperSource:Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnowOneViewHolder {

        mContext = parent.context
        return KnowOneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_report_know_one,parent,false))
    }

    override fun onBindViewHolder(holder: KnowOneViewHolder, position: Int) {

        getView(holder,position)

    }

    /**
     * Both overloads keep the given list by reference and redraw every row without touching
     * selIndex.
     */
    fun updateData(mDataList: List<ReportEntity.PointInfos>) {
        this.mDataList = mDataList
        notifyDataSetChanged()
    }

    fun updateData(mDataList: ArrayList<ReportEntity.PointInfos>) {
        this.mDataList = mDataList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mDataList.size


    public  class KnowOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var qbank_iv_ione_icon: ImageView
        var qbank_iv_ione_line: View
        var qbank_tv_ione_title: TextView
        var qbank_tv_ione_content : TextView
        var qbank_rv_ione_list : RecyclerView
        var qbank_cl_ione : ConstraintLayout
        init {
            qbank_iv_ione_icon = itemView.findViewById(R.id.qbank_iv_ione_icon)
            qbank_iv_ione_line = itemView.findViewById(R.id.qbank_iv_ione_line)
            qbank_tv_ione_title = itemView.findViewById(R.id.qbank_tv_ione_title)
            qbank_tv_ione_content = itemView.findViewById(R.id.qbank_tv_ione_content)
            qbank_rv_ione_list = itemView.findViewById(R.id.qbank_rv_ione_list)
            qbank_cl_ione = itemView.findViewById(R.id.qbank_cl_ione)
            // Each nested list lays out vertically; it only gets an adapter when its row binds as
            // expanded.
            qbank_rv_ione_list.layoutManager = LinearLayoutManager(itemView.context,RecyclerView.VERTICAL,false)

        }

    }

    fun setpaperSource(paperSource: kotlin.Int ) {
        this.paperSource = paperSource
    }

    fun  getView(viewholder:KnowOneViewHolder,position: Int ){
        viewholder.qbank_tv_ione_title.text = mDataList.get(position).pointName
        val hasNumberMap = mDataList.get(position).hasNumberMap

        // A null hasNumberMap makes both counts the text "null" through the safe calls, rather
        // than throwing.
        var  stringBuilder:SpannableStringBuilder = spanHelper.spannableStrColor(mContext,hasNumberMap?.totleCount.toString(),hasNumberMap?.rightCount.toString())

        viewholder.qbank_tv_ione_content.text = stringBuilder

        if (position == (mDataList.size -1)){
            viewholder.qbank_iv_ione_line.visibility = View.INVISIBLE
        }
        // A row without children can never open: it shows the neutral icon and no nested list,
        // even if selIndex points at it.
        if (mDataList.get(position).children == null || mDataList.get(position).children!!.size < 1){  //没有子标签  children 为null
            viewholder.qbank_rv_ione_list.visibility = View.GONE
            viewholder.qbank_iv_ione_icon.setImageResource(R.drawable.nqbank_item_nol_substact)
            viewholder.qbank_iv_ione_line.visibility = View.INVISIBLE

        }else if (position == selIndex){
            viewholder.qbank_iv_ione_line.visibility = View.VISIBLE
            viewholder.qbank_rv_ione_list.visibility = View.VISIBLE
            viewholder.qbank_iv_ione_icon.setImageResource(R.drawable.nqbank_report_sub_daynight)
            // The three-level adapter is told its parent is last, so its final child hides its
            // divider. The two-level adapter instead gets whether this row really is the last one.
            if (paperSource == 3 || paperSource == 5){
                threeAdapter = QbankReportKnowThreeAdapter()
                viewholder.qbank_rv_ione_list.adapter = threeAdapter
                threeAdapter.setParentLastIndex(true)
                threeAdapter.setNewData(mDataList.get(position).children)
            }else {
                twoAdapter = QbankReportKnowTwoAdapter(mDataList.get(position).children ,position == mDataList.size -1)
                viewholder.qbank_rv_ione_list.adapter = twoAdapter
            }

        } else{
            // A collapsed row that has children shows the add icon and hides both its nested list
            // and its connector line.
            viewholder.qbank_iv_ione_icon.setImageResource(R.drawable.nqbank_report_add_daynight)
            viewholder.qbank_rv_ione_list.visibility = View.GONE
            viewholder.qbank_iv_ione_line.visibility = View.INVISIBLE
        }

        // The listener captures the position from this binding. Every click calls
        // notifyDataSetChanged, so all rows rebind and get fresh listeners. Clicking the open row
        // sets -1 and closes it, clicking another row opens that one instead, and rows without
        // children ignore clicks.
        viewholder.qbank_cl_ione.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (mDataList.get(position).children != null && mDataList.get(position).children!!.size > 0){
                    selIndex = if (selIndex == position) -1 else position
                    notifyDataSetChanged()
                }

            }
        })
    }


    companion object spanHelper{

        /**
         * Builds "共{total}道试题，答对{right}道" and colours both numbers with qbank_color_main. For
         * total "12" and right "9", the first span covers indices 1 to 3 ("12"). After the append,
         * the first 对 sits at index 8, so the second span covers 9 to 10 ("9").
         */
        fun spannableStrColor(context:Context,totalCount:String,rightCount : String): SpannableStringBuilder {
            val str = "共$totalCount"
            val str2 = "道试题，答对$rightCount"+"道"
            val builder = SpannableStringBuilder(str)
            val colorGray = ForegroundColorSpan(context.resources.getColor(R.color.qbank_color_main))
            val colorB = ForegroundColorSpan(context.resources.getColor(R.color.qbank_color_main))
            builder.setSpan(colorB, 1, 1+totalCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(str2)
            val dui = builder.indexOf("对")+1
            val dao = dui + rightCount.length
            Log.e("knowone","str2:"+ builder.length+"dui: "+dui)
            builder.setSpan(colorGray,dui,dao, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            return builder
        }

    }
}
