/*
 * Lists wrong-answer records from data, one row per TitleEntity, showing the type name, time,
 * question text, error count and attempt count. The layout to inflate is fixed in
 * onCreateViewHolder. Row clicks go through RxView.clicks with throttleFirst(1, SECONDS), so only
 * the first click in each one-second window reaches listener.onClick. The listener receives the
 * adapter position that was captured when the row was bound.
 */
package com.evdanix.qbank.adpater.wrongset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.listener.QbankItemClickListener
import com.evdanix.qbank.view.richtext.QbankRichTextView
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

/**
 * 错题集Adapter
 */
class QbankWrongNewsetAdapter(
        var data: List<TitleEntity>,
        var resource: Int,
        var listener: QbankItemClickListener
) : RecyclerView.Adapter<QbankWrongNewsetAdapter.MyHolder>() {


    /**
     * Taken from the parent in onCreateViewHolder.
     */
    lateinit var context: Context

    /**
     * 自定义Holder
     */
    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        //底部线条
        var itemBottomLine: View = view.findViewById(R.id.qbank_wrong_netset_item_bottom_line2)

        //题类型
        var itemType: TextView = view.findViewById(R.id.qbank_wrong_newset_item_type)

        //时间
        var itemTime: TextView = view.findViewById(R.id.qbank_wrong_newset_item_time)

        //错误次数
        var itemErrorNum: TextView = view.findViewById(R.id.qbank_wrong_newset_item_tv2)

        //做题次数
        var itemTotalNum: TextView = view.findViewById(R.id.qbank_wrong_newset_item_tv4)

        //题干内容
        var itemTopicView: QbankRichTextView = view.findViewById(R.id.qbank_wrong_newset_item_topic_view)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // 初始化itemView
        context = parent.context
        var inflater = LayoutInflater.from(context)
        var myView = inflater.inflate(R.layout.nqbank_item_wrong_newset, parent, false)
        return MyHolder(myView)
    }

    override fun getItemCount(): Int {
        // The row count follows data directly, so the last index is data.size - 1, and the
        // bottom-line check in onBindViewHolder depends on that.
        return data.size
    }

    /**
     * Every field is read from data[position], and the two counts are turned into text with
     * toString before they are shown.
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        //题目类型
        holder.itemType.text = data[position].typeName
        //时间
        holder.itemTime.text = data[position].didTime
        //题干
        holder.itemTopicView.banClick()
        // banClick is called on the rich text view before its question text is set from des.
        holder.itemTopicView.setTitleDes(data[position].des)
        //错误次数
        holder.itemErrorNum.text = data[position].errorCount.toString()
        //做题次数
        holder.itemTotalNum.text = data[position].doCount.toString()
        //最后一项不显示底部线条
        if (data.size - 1 == position) {
            holder.itemBottomLine.visibility = View.GONE
        } else {
            holder.itemBottomLine.visibility = View.VISIBLE
        }
        //设置点击监听
        RxView.clicks(holder.view).throttleFirst(1, TimeUnit.SECONDS).subscribe { listener.onClick(position) }
    }

}
