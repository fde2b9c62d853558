/*
 * Lists knowledge points for the analysis page in a RecyclerView. For each entry it shows the name
 * of a leaf point, found by following first children. Callers replace the whole list through
 * setNewData, which redraws every row. The click listener is lateinit and invoked directly, so it
 * must be set before any point is tapped.
 */
package com.evdanix.qbank.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 描述：解析页知识点列表适配器
 */
class QbankAnalyzePointAdapter (context: Context) : RecyclerView.Adapter<QbankAnalyzePointAdapter.ViewHolder>(){
    var mContext: Context = context
    var mInflater: LayoutInflater = LayoutInflater.from(mContext)
    lateinit var onItemClickListenter: ((TitleEntity.PointsEntity) -> Unit)
    var mDatas: List<TitleEntity.PointsEntity> = mutableListOf()

    fun setItemClickListener(lis: (TitleEntity.PointsEntity) -> Unit) {
        onItemClickListenter = lis
    }

    fun setNewData(data:List<TitleEntity.PointsEntity>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.nqbank_item_analyze_exam_ponit,null))
    }

    override fun getItemCount(): Int {
        return if (mDatas.size > 0) mDatas.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click handler captures the position at bind time and reads mDatas at that index when
        // tapped.
        holder.tv_point.setOnClickListener {onItemClickListenter.invoke(mDatas[position])}
        holder.bindTo(mDatas[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
         var rl_point: RelativeLayout
         var tv_point: TextView

        fun bindTo(point: TitleEntity.PointsEntity) {
            tv_point.text = getPoints(point)

            //修改item宽度为自适应
            var params = rl_point.layoutParams
            // A grow factor of 1 lets each chip stretch to fill leftover width in its flexbox
            // line; any other kind of layout params is left as it is.
            if(params is FlexboxLayoutManager.LayoutParams){
                params.setFlexGrow(1F)
            }
        }

        init {
            rl_point = itemView.findViewById(R.id.rl_point)
            tv_point = itemView.findViewById(R.id.tv_point)
        }
    }

    /**
     * Example: a point whose child A has a child B with no children yields B's name. A chain
     * deeper than three levels yields an empty string, and a null name at the chosen level passes
     * through.
     */
    fun getPoints(point: TitleEntity.PointsEntity): String? {
        //沿第一个下级知识点向下查找（最多三级），返回首个无下级的知识点名称
        if(point.childrenPoints.isNullOrEmpty()){
            return point.epName
        } else if(point.childrenPoints[0].childrenPoints.isNullOrEmpty()){
            return point.childrenPoints[0].epName
        } else if(point.childrenPoints[0].childrenPoints[0].childrenPoints.isNullOrEmpty()){
            return point.childrenPoints[0].childrenPoints[0].epName
        }
        return ""
    }
}
