/*
 * Binds TopicGeneral items into post rows and, only when a removal listener is set, shows each
 * row's option button, which opens a delete action sheet and then a confirm dialog. On confirm,
 * the item at that position is recorded in pendingRemovals and the listener gets its id and
 * position. The caller then passes that position to removeSuccess, which removes the recorded item
 * by identity.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.duiabang_core.view.ActionSheetDialog
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import unnamed.DialogUtils

/**
 * 我的帖子 主题item 适配器
 */
class MyPostAdapter(context: Context, data: List<TopicGeneral>) :
        BaseQuickAdapter<TopicGeneral, BaseViewHolder>(R.layout.lt_activity_mine_my_post_item, data) {
    var context: Context = context

    override fun convert(helper: BaseViewHolder, item: TopicGeneral) {
        convertItem(helper, item)
    }


    protected fun convertItem(helper: BaseViewHolder, general: TopicGeneral?) {
        helper.setText(R.id.activity_mine_my_post_title_tv, general?.title)
        helper.setText(R.id.activity_mine_reply_me_content_tv, general?.content)
        helper.setText(R.id.activity_mine_my_post_time_tv, general?.getDuiaTopicTime())
        helper.setText(R.id.activity_mine_my_post_categary_tv, general?.groupName)
        // The button is only shown and wired if a listener is already set when the row binds, so
        // set it before data is bound.
        if (removeClickListener != null) {
            //展示小三角号和点击弹窗的方法
            setDeleteBtnVisible(helper)
        }
    }

    /**
     * 展示小三角号并设置点击弹窗
     */
    private fun setDeleteBtnVisible(holder: BaseViewHolder?) {
        var bt_delete = holder?.itemView?.findViewById<TextView>(R.id.option_ic)
        bt_delete?.visibility = View.VISIBLE
        bt_delete?.setOnClickListener { //点击展示弹窗
            // The position is read when the click happens, not at bind time.
            openSelDialog(holder!!.position) }
    }

    /**
     * 展示弹窗，删除当前帖子
     */
    private fun openSelDialog(position: Int) {
        ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, DeleteClickHandler(this, position))
                .show()
    }

    /**
     * The position is fixed when the action sheet opens, and the confirm callback uses that value.
     */
    private class DeleteClickHandler(private val adapter: MyPostAdapter, private val position: Int) : ActionSheetDialog.OnSheetItemClickListener {
        override fun onClick(which: Int) {
            DialogUtils.showTwoChoseDialog(adapter.context, "取消", "确认", "确认删除？", false, {
                /*接口回调*/
                adapter.pendingRemovals[position] = adapter.mData[position]
                adapter.removeClickListener?.OnRemoveClickListener(adapter.mData[position].id, position)
            }
            ) { /*this should be empty*/ }

        }
    }

    /**
     * 删除成功刷新
     */
    fun removeSuccess(position: Int) {
        /*任务删除以后刷新UI*/
        // The reported position is mapped back to the item it pointed at when reported.
        val item = pendingRemovals.remove(position)
        // Example: position 3 is reported, but row 1 was removed in the meantime. The recorded
        // item now sits at index 2, so index 2 is removed. An unrecorded position falls back to
        // the raw index.
        val index = if (item != null) mData.indexOfFirst { it === item } else position
        // Returns when the recorded item is no longer in mData.
        if (index < 0) return
        mData.removeAt(index)
        // mData is changed first so the removal animation matches the data.
        this.notifyItemRemoved(index)  //刷新被删除的地方
    }

    /**
     * 删除所有的成功刷新
     */
    fun removeAllData() {
        /*任务删除以后刷新UI*/
        mData.clear()
        notifyDataSetChanged()
    }

    //删除帖子的 接口
    var removeClickListener: RemoveClickListener? = null
    /**
     * Keyed by reported position. A second confirm for the same position overwrites the first
     * entry.
     */
    private val pendingRemovals = HashMap<Int, TopicGeneral>()

    interface RemoveClickListener {
        fun OnRemoveClickListener(id: Long, position: Int)
    }

    fun setRemoveListener(removeClickListener: RemoveClickListener) {
        this.removeClickListener = removeClickListener
    }
}
