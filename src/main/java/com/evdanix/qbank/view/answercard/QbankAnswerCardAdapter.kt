/*
 * Turns a list of AnswerCardEntity sections into RecyclerView rows, each row showing an optional
 * section title and a grid of that section's sheets. Each bind creates a new
 * QbankAnswerCardGridAdapter with the current paperStatus, gives it the count of sheets in earlier
 * sections, then the section's sheets. Taps in a grid go to the registered listener along with the
 * tapped sheet. setPaperStatus and setTopLineVisible only reach rows bound after they are called,
 * so call them before setNewData. The companion map is shared by every instance and is emptied
 * whenever an adapter is created.
 */
package com.evdanix.qbank.view.answercard

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.AnswerCardEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.view.ExpandableGridView

/** 正式答题-答题卡适配器
 */
class QbankAnswerCardAdapter(private val context: Context) : RecyclerView.Adapter<QbankAnswerCardAdapter.AnswerCardViewHolder>() {

    private var items: List<AnswerCardEntity> = ArrayList()
    private var clickListener: OnAnswerCardClickListener? = null
    /**
     * Refers only to the grid adapter of the most recently bound row, because each bind replaces
     * it.
     */
    var gridViewAdapter: QbankAnswerCardGridAdapter? = null
    private var topLineVisible = View.GONE
    /**
     * Count of the sheets in the sections before the row being bound, summed afresh on each bind
     * whatever the bind order. For example, sections of 5, 3 and 4 sheets give offsets 0, 5 and
     * then 8.
     */
    private var lastIndex: Int = 0
    private var paperStatus: Int = 0
    companion object{
        /**
         * Shared by all adapters in the process; emptied by init here and by
         * QbankAnswerCardView.destroy.
         */
        var map = HashMap<Long, Int>()
    }

    init {
        map.clear()
    }

    /**
     * 更新数据 刷新界面
     */
    fun setNewData(list: List<AnswerCardEntity>) {
        lastIndex = 0
        items = list
        notifyDataSetChanged()
    }

    fun setPaperStatus(paperStatus: Int) {
        this.paperStatus = paperStatus
    }

    /**
     * 是否显示每个顶部的线
     */
    fun setTopLineVisible(visible: Int) {
        topLineVisible = visible
    }

    /**
     * 设置题目点击监听
     */
    fun setOnItemClickListener(clickListener: OnAnswerCardClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerCardViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.nqbank_item_answercard_list, parent, false)
        return AnswerCardViewHolder(itemView)
    }

    override fun onBindViewHolder(helper: AnswerCardViewHolder, position: Int) {
        val item = items[position]
        //每个item使用单独的适配器
        gridViewAdapter = QbankAnswerCardGridAdapter(context, paperStatus)
        if (!TextUtils.isEmpty(item.typeName)) {
            helper.qbank_tv_item_card_title?.visibility = View.VISIBLE
            helper.qbank_tv_item_card_title?.text = item.typeName
        } else {
            helper.qbank_tv_item_card_title?.visibility = View.GONE
        }
        // Row 0 never calls setIndex, so its grid keeps the grid adapter's own starting index;
        // later rows re-sum every earlier section on each bind, so cost grows with position.
        if (position > 0) {
            lastIndex = 0
            for (i in 0 until position) lastIndex += items[i].sheets.size
            gridViewAdapter?.setIndex(lastIndex)
        }

        helper.qbank_gv_item_card?.adapter = gridViewAdapter
        gridViewAdapter?.setUpdateData(item.sheets)
        // position2 is the index inside this row's grid, not across the whole card; the sheet
        // comes from the section captured by this bind.
        helper.qbank_gv_item_card?.setOnItemClickListener { _, view, position2, _ ->
            lastIndex = 0
            if (clickListener != null){
                clickListener!!.onItemClick(view, position2, item.sheets[position2])
            }
        }
        // Takes a View visibility constant from setTopLineVisible, GONE until set.
        helper.qbank_v_item_endLine?.visibility = topLineVisible
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnAnswerCardClickListener {
        /** grid 每题被点击的监听事件
         * @param view           被点击的view
         * @param position       点击view的位置
         * @param entity         点击view对应的标题数据
         */
        fun onItemClick(view: View, position: Int, entity: TitleEntity?)
    }

    /**
     * Looks up the three child views once per inflated row so binds reuse them.
     */
    class AnswerCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var qbank_tv_item_card_title: TextView? = null
        var qbank_gv_item_card: ExpandableGridView? = null
        var qbank_v_item_endLine: View? = null

        init {
            qbank_tv_item_card_title = itemView.findViewById(R.id.qbank_tv_item_card_title)
            qbank_gv_item_card = itemView.findViewById(R.id.qbank_gv_item_card)
            qbank_v_item_endLine = itemView.findViewById(R.id.qbank_v_item_endLine)
        }
    }
}
