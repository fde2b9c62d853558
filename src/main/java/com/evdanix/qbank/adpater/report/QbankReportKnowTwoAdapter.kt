/*
 * Shows second-level knowledge points as rows with a title, a coloured count line and, for the one
 * expanded row, a nested list of its children. selIndex holds that row, or -1 for none; tapping a
 * row with children toggles it and rebinds all rows through notifyDataSetChanged. The expanded row
 * gets a QbankReportKnowThreeAdapter, reused from the recycled holder when one is present. getView
 * sets the divider in three passes, and each later pass overrides the earlier ones.
 */
package com.evdanix.qbank.adpater.report

import android.content.Context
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

class QbankReportKnowTwoAdapter(mDataList: List<ReportEntity.PointInfos>,
                                 lastIndex: Boolean): RecyclerView.Adapter<QbankReportKnowTwoAdapter.KnowTwoViewHolder>(){

    var mDataList:List<ReportEntity.PointInfos> = mDataList
    /**
     * Set in onCreateViewHolder and read by getView, so binding relies on a holder having been
     * created first.
     */
    lateinit var mContext: Context
    /**
     * Whether this list's last row hides its divider; init copies the constructor value in.
     */
    var lastIndex = false
    //选中的位置
    var selIndex = -1
    lateinit var threeAdapter: QbankReportKnowThreeAdapter

    init {
        this.lastIndex = lastIndex
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: KnowTwoViewHolder, position: Int) {
        getView(holder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnowTwoViewHolder {
        mContext = parent.getContext()
        val view: View =LayoutInflater.from(parent.getContext()).inflate(R.layout.nqbank_item_report_know_two,parent,false)
        return KnowTwoViewHolder(view)
    }

   fun getView(holder: KnowTwoViewHolder, position: Int) {
        holder.qbank_tv_itwo_title.text= mDataList[position].pointName
        val hasNumberMap = mDataList[position].hasNumberMap
        val spannableStringBuilder= QbankReportKnowOneAdapter.spannableStrColor(mContext,hasNumberMap?.totleCount.toString(),hasNumberMap?.rightCount.toString())
        holder.qbank_tv_itwo_content.text=spannableStringBuilder
        // A leaf row (null or empty children) gets no nested list and a fixed icon. The divider
        // state set here can be overridden further down.
        if (mDataList[position].children==null||mDataList[position].children!!.size<1){
            holder.qbank_rv_itwo_list.visibility=View.GONE
            holder.qbank_iv_itwo_icon.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.qbank_v_itwo_line.visibility=View.INVISIBLE
        }else{
                when(position){
                    //展开的2级，给下一级适配器赋值
                    selIndex->{
                        holder.qbank_v_itwo_line.visibility=View.VISIBLE
                        holder.qbank_rv_itwo_list.visibility=View.VISIBLE
                        // A recycled holder keeps its nested adapter, which is reused with new
                        // data instead of being rebuilt.
                        if (holder.qbank_rv_itwo_list.adapter==null){
                            threeAdapter= QbankReportKnowThreeAdapter()
                            holder.qbank_rv_itwo_list.adapter=threeAdapter
                        }else{
                            threeAdapter= holder.qbank_rv_itwo_list.adapter as QbankReportKnowThreeAdapter
                        }
                        if (mDataList[position].children!=null){
                            threeAdapter.setNewData(mDataList[position].children)
                        }
                        // Tells the nested list whether its parent is this list's final row;
                        // position 4 with 5 rows gives true.
                        threeAdapter.setParentLastIndex(position==mDataList.size-1)
                        holder.qbank_iv_itwo_icon.setImageResource(R.drawable.nqbank_report_sub_daynight)
                    }
                    else->{
                        holder.qbank_iv_itwo_icon.setImageResource(R.drawable.nqbank_report_add_daynight)
                        holder.qbank_rv_itwo_list.visibility=View.GONE
                        holder.qbank_v_itwo_line.visibility=View.INVISIBLE
                    }

                }
            }
        //2级分割线
        when(position){
            // Every row but the last shows its divider. The last row hides it only when lastIndex
            // is true; otherwise it keeps the state set above. With 3 rows, lastIndex true and
            // selIndex 2, row 2 is hidden here and shown again by the check below.
            mDataList.size-1->{
                if (lastIndex){
                    holder.qbank_v_itwo_line.visibility=View.INVISIBLE
                }
            }
            else->{
                holder.qbank_v_itwo_line.visibility=View.VISIBLE
            }
        }
        if (selIndex==position){
            holder.qbank_v_itwo_line.visibility=View.VISIBLE
        }

       // position is captured at bind time; each toggle rebinds all rows, so the listeners stay
       // current.
       holder.qbank_cl_itwo.setOnClickListener {
           //有子集且子集不为空
           if (mDataList[position].children!=null&&mDataList[position].children?.size?:0>0){
               // Tapping the expanded row collapses it; tapping another row expands it and
               // collapses the previous one.
               selIndex=if (selIndex==position) -1 else position
               notifyDataSetChanged()
           }
       }
    }

     class KnowTwoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
         var qbank_iv_itwo_icon: ImageView
         var qbank_v_itwo_line: View
         var qbank_tv_itwo_title: TextView
         var qbank_tv_itwo_content: TextView
         var qbank_rv_itwo_list: RecyclerView
         var qbank_cl_itwo: ConstraintLayout
         init {
             qbank_iv_itwo_icon=itemView.findViewById(R.id.qbank_iv_itwo_icon)
             qbank_v_itwo_line=itemView.findViewById(R.id.qbank_v_itwo_line)
             qbank_tv_itwo_title=itemView.findViewById(R.id.qbank_tv_itwo_title)
             qbank_tv_itwo_content=itemView.findViewById(R.id.qbank_tv_itwo_content)
             qbank_rv_itwo_list=itemView.findViewById(R.id.qbank_rv_itwo_list)
             // Set once per holder; the nested list shows nothing without a layout manager.
             qbank_rv_itwo_list.layoutManager=LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
             qbank_cl_itwo=itemView.findViewById(R.id.qbank_cl_itwo)
         }
    }



}
