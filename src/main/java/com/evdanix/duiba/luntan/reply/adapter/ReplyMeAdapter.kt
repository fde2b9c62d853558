/*
 * Binds reply items into rows that show expression-rendered content, the time and an unread dot.
 * When the adapter joins a RecyclerView it attaches an ItemSlideHelper so rows can slide open.
 * Deletion takes two steps: removeData remembers the item and reports its id and position to
 * RemoveClickListener, and the owner later calls removeSuccess to drop the row. removeAllData
 * clears every row at once.
 */
package com.evdanix.duiba.luntan.reply.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.view.ItemSlideHelper
import com.evdanix.duiba.luntan.sendtopic.view.FaceEdiText
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe

class ReplyMeAdapter(var context: Context, data: List<TopicGeneralRelyMe>?) :
        BaseQuickAdapter<TopicGeneralRelyMe, BaseViewHolder>(R.layout.lt_item_mine_reply_me_item, data), ItemSlideHelper.Callback {

    /**
     * This is set in onAttachedToRecyclerView, and the slide callbacks return null until then.
     */
    private var recyclerView: RecyclerView? = null//RecyclerView
    var removeClickListener: RemoveClickListener? = null
    /**
     * Holds items awaiting removeSuccess, keyed by the position reported for them; a second
     * request at the same position replaces the stored item.
     */
    private val pendingRemovals = HashMap<Int, TopicGeneralRelyMe>()

    override fun getChildViewHolder(childView: View) = recyclerView?.getChildViewHolder(childView)

    override fun findTargetView(x: Float, y: Float) = recyclerView?.findChildViewUnder(x, y)

    override fun getHorizontalRange(holder: RecyclerView.ViewHolder): Int {
        // The slide range is the declared layout width of the row's second child, and rows whose
        // root is not a LinearLayout get 0.
        if (holder.itemView as? LinearLayout != null) {
            val mContainer = (holder.itemView as ViewGroup).getChildAt(1)
            return mContainer.layoutParams.width
        }
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        this.recyclerView?.addOnItemTouchListener(ItemSlideHelper(this.recyclerView?.context, this))
    }

    override fun convert(helper: BaseViewHolder, item: TopicGeneralRelyMe?) {
        var contentExpressions = FaceEdiText.getExpressionString(mContext, item?.replyContent)
        helper
                .setText(R.id.activity_mine_reply_me_content_tv, contentExpressions)
                .setText(R.id.activity_mine_reply_me_time_tv, item?.duiaTopicTime)
                .setVisible(R.id.activity_mine_reply_me_reddot_sdv, item != null && item.isRead ==0)

        val deleteTv = helper.itemView?.findViewById<TextView>(R.id.tv_delete)
        deleteTv?.setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves since binding.
            removeData(helper.adapterPosition)
        }

    }

    /**
     * 删除一条信息
     *
     * @param position
     */
    fun removeData(position: Int) {
        // Without a listener, nothing is recorded or reported.
        if (removeClickListener != null) {
            pendingRemovals[position] = mData[position]
            removeClickListener!!.OnRemoveClickListener(mData[position].id, position)
        }
    }

    /**
     * 全部删除
     */
    fun removeAllData(){
        mData.clear()
        notifyDataSetChanged()
    }

    fun setRemoveListener(removeClickListener: RemoveClickListener){
        this.removeClickListener = removeClickListener
    }
    interface RemoveClickListener{
        fun OnRemoveClickListener(id :Long, position: Int)
    }

    /**
     * 删除成功后移除该条数据
     */
    fun removeSuccess(position: Int){
        // The reported position is mapped back to the item it pointed at when reported.
        val item = pendingRemovals.remove(position)
        // Matching by identity follows the item when rows shift. Suppose a request is made at
        // position 3 for item A, then a row above it is removed, so A is now at 2;
        // removeSuccess(3) then removes index 2. If A is already gone, for example after
        // removeAllData, index is -1 and nothing changes.
        val index = if (item != null) mData.indexOfFirst { it === item } else position
        if (index < 0) return
        mData.removeAt(index)
        notifyItemRemoved(index)
    }
}
