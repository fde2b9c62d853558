/*
 * Shows each entry of data.titleTypes as a tile and lets the user select up to three of them by
 * tapping. Selection is kept in two parallel lists: selNum holds the adapter positions and selStrs
 * holds the matching type names, added and removed together on each tap. Every tap calls
 * notifyDataSetChanged, so each tile is rebound and picks the selected or unselected style from
 * selNum. Callers read the result through topicType (names) or topicIds (bigTitleType values), and
 * clearAll resets both lists.
 */
package com.evdanix.qbank.adpater.training

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity

/**
 * 专项练习标题分类
 */
class QbankTopicTrainingGvAdapter constructor(var data: QbankTopicTrainingEntity) :
    RecyclerView.Adapter<QbankTopicTrainingGvAdapter.MyHolder>() {

    /**
     * Assigned from the parent in onCreateViewHolder, which runs before any onBindViewHolder, so
     * it is set by the time binding uses it for colors and drawables.
     */
    lateinit var context: Context

    //选中的分类位置集合
    private var selNum = arrayListOf<Int>()

    //选中的分类名称集合
    private var selStrs = arrayListOf<String>()

    /**
     * 自定义Holder
     */
    class MyHolder(var view: View) : RecyclerView.ViewHolder(view) {
        //文字
        var itemTv: TextView = view.findViewById(R.id.qbank_training_gv_item_tv)

        //选中状态图标
        var itemIv: ImageView = view.findViewById(R.id.qbank_training_gv_item_iv)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        context = parent.context
        val inflater = LayoutInflater.from(context)
        val myView = inflater.inflate(R.layout.nqbank_item_training_gv, parent, false)
        return MyHolder(myView)
    }
    //清空所有
    fun clearAll(){
        // Both lists are emptied together so positions and names stay paired, and the full redraw
        // resets every tile to the unselected style.
        selNum.clear()
        selStrs.clear()
        notifyDataSetChanged()
    }

    //获取带"-"的分类名
    val topicType: String get() {
        // Starts with the selection count and then each name followed by two spaces; for names "A"
        // and "B" the result is "2-A  B  ", and with nothing selected it is "0-".
        var buffer = StringBuffer()
        // 获取个数
        buffer.append("${selStrs.size}-")
        for(item in selStrs){
            // 获取名称
            buffer.append("$item  ")
        }
        return buffer.toString()
    }

    //获取带","的分类id
    val topicIds: String get() {
        // Maps each selected position to its bigTitleType, with a comma after each one; positions
        // whose values are 5 and 7 give "5,7,", and an empty selection gives "".
        var buffer = StringBuffer()
        // 获取id
        for(item in selNum){
            val tempItem = data.titleTypes[item]
            buffer.append("${tempItem.bigTitleType},")
        }
        return buffer.toString()
    }

    override fun getItemCount(): Int {
        return data.titleTypes.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = data.titleTypes[position]
        holder.itemTv.text = item.typeName
        // Marks the tile as selected when its position appears in selNum.
        var flag = false
        //遍历已选中的分类
        for (num in selNum) {
            if (num == position) {
                flag = true
            }
        }
        if (flag) {
            //选中
            holder.itemIv.visibility = View.VISIBLE
            holder.itemTv.setTextColor(context.resources.getColor(R.color.qbank_color_main))
            holder.itemTv.background = context.resources.getDrawable(R.drawable.nqbank_topic_training_gv_sel)
        } else {
            //未选中
            holder.itemIv.visibility = View.GONE
            holder.itemTv.setTextColor(context.resources.getColor(R.color.qbank_c_303133))
            holder.itemTv.background = context.resources.getDrawable(R.drawable.nqbank_topic_training_gv_nor)

        }
        // The lambda captures the position from this bind, and the full redraw after each change
        // rebinds every tile.
        holder.view.setOnClickListener {
            var has = false
            for (num in selNum) {
                if (num == position) {
                    has = true
                }
            }
            if (has) {
                //移除position
                selNum.remove(position)
                selStrs.remove(data.titleTypes[position].typeName)
                notifyDataSetChanged()
            } else {
                //表示没有选中
                if (selNum.size < 3) {
                    // The position and the name are appended in the same order, so both lists keep
                    // matching entries.
                    selNum.add(position)
                    selStrs.add(data.titleTypes[position].typeName)
                    notifyDataSetChanged()
                } else {
                    // Shown when the tap would add a fourth selection; nothing is added.
                    ToastUtils.showShort("最多选择三个")
                }
            }
        }

    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller affect the
     * selection directly.
     */
    fun getSelNum(): ArrayList<Int> {
        return selNum
    }

    /**
     * Replaces the list without a redraw, so the caller needs to call notifyDataSetChanged for the
     * tiles to update.
     */
    fun setSelNum(selNum: ArrayList<Int>) {
        this.selNum = selNum
    }

    fun getSelStrs(): ArrayList<String> {
        return selStrs
    }

    fun setSelStrs(selStrs: ArrayList<String>) {
        this.selStrs = selStrs
    }

}
