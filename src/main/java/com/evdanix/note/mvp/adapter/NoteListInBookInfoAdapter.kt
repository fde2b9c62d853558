/*
 * Binds notes into the rows of a book's note list: it chooses which of two cover views shows,
 * fills the expandable text, and wires state syncing and clicks. Expansion state is kept on each
 * NoteBean. ExpandStateSyncListener writes it on every toggle, and ResetExpandStateTask, posted
 * 100 ms after binding, reapplies it. The pending task is stored as the row's tag, so a rebind
 * cancels the earlier one before posting a new task.
 */
package com.evdanix.note.mvp.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.note.R
import com.evdanix.note.mvp.data.NoteBean
import com.evdanix.note.mvp.ui.NoteDetailActivity
import com.evdanix.note.mvp.widget.TextViewExpandableAnimation
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.covert2Date

/**
 * 书籍详情中笔记列表适配器
 */
class NoteListInBookInfoAdapter(datas: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.note_bookinfo_rv_item, datas) {
    /**
     * Every item is cast to NoteBean, so any other type in the list throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: Any) = bindNoteItem(helper, item as NoteBean)

    /**
     * 绑定笔记列表item数据
     */
    protected fun bindNoteItem(helper: BaseViewHolder, item: NoteBean) {
        // With neither digest nor content, only the alternate cover view is shown, and it is given
        // picUrl even when that is empty.
        if(item.digest.isNullOrEmpty() && item.content.isNullOrEmpty()){//既没有选中文字也没有内容
            //展示 note_sdv_notecover_resct
            helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover).visibility = View.GONE
            helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover_resct).visibility = View.VISIBLE
            //加载图片
            helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover_resct).setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.picUrl))
        }else{//有一个或者都有 图片为空与否问题
            helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover_resct).visibility = View.GONE
            // When there is text, the normal cover shows only for a non-empty picUrl, and the
            // alternate cover stays hidden.
            if(item.picUrl.isNullOrEmpty()){
                helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover).visibility = View.GONE
            }else{
                helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover).visibility = View.VISIBLE
                helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover).setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.picUrl))
            }
        }

        // After the text is set, any reset still pending from this row's previous note is
        // cancelled, so it cannot apply that note's state to this one.
        helper.getView<TextViewExpandableAnimation>(R.id.note_tv_detail).setText(item.digest, item.content)
        (helper.itemView.getTag(R.id.note_tv_detail) as? Runnable)?.let { helper.itemView.removeCallbacks(it) }
        if (!item.digest.isNullOrEmpty() || !item.content.isNullOrEmpty()) { //如果文字或者笔记内容都为空则不进行折叠展开状态还原
            val resetTask = ResetExpandStateTask(helper, item)
            // The task is kept as the row's tag so the next bind can find and cancel it.
            helper.itemView.setTag(R.id.note_tv_detail, resetTask)
            helper.itemView.postDelayed(resetTask, 100)
        }
        // A new listener on each bind ties toggles to the current note rather than to the note
        // this recycled row showed before.
        helper.getView<TextViewExpandableAnimation>(R.id.note_tv_detail).setOnStateChangeListener(ExpandStateSyncListener(item))
        helper.getView<TextViewExpandableAnimation>(R.id.note_tv_detail).setOnClickListener {
            NoteDetailActivity.startActivity(mContext, item)
        }
        helper.setText(R.id.note_tv_pagenum,"第${item.pageNo}页")
        // updateTime is shown as year/month/day, then three spaces, then 24-hour time with
        // seconds.
        helper.setText(R.id.note_tv_time, item.updateTime.covert2Date("yyyy/MM/dd   HH:mm:ss"))
    }
}
