/*
 * Supplies the answer-card grid with one numbered cell per TitleEntity, reusing cells through
 * GridViewHolder. setUpdateData swaps the list and refreshes the grid, and setIndex sets an offset
 * that getView adds to each position when a cell's number is first assigned. Each title's number
 * is cached by titleId in QbankAnswerCardAdapter.map, so a title with a nonzero entry keeps that
 * number on later redraws even if the offset changes. setStatus picks the background and text
 * colour from the title's status, with one scheme when paperStatus is 100 and another otherwise.
 */
package com.evdanix.qbank.view.answercard

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity

/**
 * 答题卡题号网格适配器
 */
class QbankAnswerCardGridAdapter(private val  context:Context,private val paperStatus: Int) : BaseAdapter() {
    private var inflater: LayoutInflater
    private var titles:List<TitleEntity> = ArrayList<TitleEntity>()
    /**
     * Offset used only when a number is first cached, so call setIndex before the grid draws.
     */
    private var index: Int = 0

    private var displayNumber: Int = 0

    init {
        inflater = LayoutInflater.from(context)
    }
    /**
     * A null list is ignored and the current titles stay shown.
     */
    fun setUpdateData(mData : List<TitleEntity>?){
        if (mData != null){
            this.titles = mData
            notifyDataSetChanged()
        }
    }


    fun setIndex(index: Int) {
        this.index = index
    }

    override fun getItemId(position: Int): Long {
        return titles.get(position).titleId;

    }

    override fun getItem(position: Int): TitleEntity {
        return titles.get(position);

    }

    override fun getCount(): Int {
        Log.e("qbank-position", titles.size.toString() + "")
        return titles.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val holder: GridViewHolder
        var convertView:View? = convertView
        Log.e("qbank-position", position.toString() + "---" + titles.size)
        // Inflate and attach a holder only when no recycled view is passed; a recycled view
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nqbank_item_answercard_content, parent, false)
            holder = GridViewHolder()
            holder.qbank_tv_card_gridview_icon = (convertView!!.findViewById(R.id.qbank_tv_card_gridview_icon) as TextView)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as GridViewHolder
        }



        val data = QbankAnswerCardAdapter.map
        val key = titles.get(position).titleId
        // A missing or zero entry counts as unassigned: position 2 with index 10 stores and shows
        // 13; otherwise the stored number is reused.
        if (data[key] == null || data[key] == 0) {
            data[key] = position + 1 + index
            displayNumber = position + 1 + index

        } else {
            displayNumber = data[key]!!
        }

        // Outside paperStatus 100, a title with hadMarked 1 shows a question mark in place of its
        // number.
        if (paperStatus != 100 && titles.get(position).hadMarked == 1) {
            holder.qbank_tv_card_gridview_icon.setText("?")
        } else {
            holder.qbank_tv_card_gridview_icon.setText(displayNumber.toString() + "")
        }

        setStatus(titles.get(position).status, holder.qbank_tv_card_gridview_icon)

        return convertView
    }

    fun setStatus(status: Int, textView: TextView) {
        // With paperStatus 100, only statuses -1, 5, 1 and 0 set a style, so any other status
        // keeps the recycled cell's previous look.
        if (paperStatus == 100) {

            when (status) {

                -1 -> {
                    textView.setBackgroundResource(R.drawable.nqbank_answercard_large_unanswer)
                    textView.setTextColor(context.getResources().getColor(R.color.nqbank_daynight_group22))
                }
                5 -> {
                    textView.setBackgroundResource(R.drawable.nqbank_answer_card_01_daynight)
                    textView.setTextColor(context.getResources().getColor(R.color.nqbank_daynight_group11))
                }
                1 -> {
                    textView.setBackgroundResource(R.drawable.nqbank_answer_card_02_daynight)
                    textView.setTextColor(context.getResources().getColor(R.color.qbank_c_ffffff))
                }
                0 -> {
                    textView.setBackgroundResource(R.drawable.nqbank_answer_card_03_daynight)
                    textView.setTextColor(context.getResources().getColor(R.color.qbank_c_ffffff))
                }
            }
        } else {
            // Here 5, 1 and 0 share one style and every other status gets the style used for -1
            // above.
            when (status) {
                5, 1, 0 -> {
                    textView.setBackgroundResource(R.drawable.nqbank_answer_card_01_daynight)
                    textView.setTextColor(context.getResources().getColor(R.color.nqbank_daynight_group11))
                }
                else -> {
                    textView.setBackgroundResource(R.drawable.nqbank_answercard_large_unanswer)
                    textView.setTextColor(context.getResources().getColor(R.color.nqbank_daynight_group22))
                }
            }
        }
    }


    class GridViewHolder {
        lateinit var qbank_tv_card_gridview_icon: TextView

    }

}
