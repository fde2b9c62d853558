/*
 * Renders a scripted chat list with left rows of item type 35 and right rows of type 36, and
 * colours each bubble from the item's own colours. A left row may first play a frame loading
 * animation before its text appears. Whenever the last row is bound or finishes its animation,
 * transY slides the whole RecyclerView upward and fades out the row three from the end, so the
 * conversation seems to scroll by itself. restData empties the list for a new run.
 */
package com.evdanix.guide.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.guide.R
import com.evdanix.guide.bean.ChatBean
import com.evdanix.guide.utils.GuideSizes
import com.evdanix.guide.utils.PicUrlUtils
import com.evdanix.guide.widget.FrameAnimLoader
import com.facebook.drawee.view.SimpleDraweeView

class ChatAdapter(datas: List<ChatBean>) : BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder>(datas) {

    var scrollListner: ScrollTopListener? = null

    var datas: List<ChatBean> = datas

    /**
     * Links view types 35 and 36 to their layouts; each item's type picks which layout it uses.
     */
    init {
        addItemType(35, R.layout.left_chat)
        addItemType(36, R.layout.right_chat)
    }

    public interface ScrollTopListener {
        public fun scrollTop()
    }

    override fun convert(helper: BaseViewHolder, item: ChatBean) {
        bindChatItem(helper, item)
    }

    protected fun bindChatItem(helper: BaseViewHolder, item: ChatBean) {
        // Alpha is reset because transY fades rows to 0, and a recycled holder would otherwise
        // keep that value.
        helper.itemView.setAlpha(1f)
        // Only the row at position 0 is tagged "first". Clearing the tag on other rows stops a
        // reused view from carrying the tag over.
        if (helper.adapterPosition == 0) {
            helper.itemView.setTag("first")
        } else {
            helper.itemView.setTag(null)
        }
        //设置头像
        (helper.getView(R.id.sdv_robot) as SimpleDraweeView).setImageURI(PicUrlUtils.getSSJPicUrl(item.headImg))
        //设置字体颜色
        (try {
            Color.parseColor(item.fontColor)
        } catch (e: Exception) {
            Color.parseColor("#ffffff")
        }).let { helper.getView<TextView>(R.id.tv_message).setTextColor(it) }
        //改变聊天框颜色
        val bg = helper.getView<TextView>(R.id.tv_message).getBackground().mutate() as GradientDrawable
        try {
            bg.setColor(Color.parseColor(item.boxColor))
        } catch (e: Exception) {
            // An unparsable boxColor falls back to a black bubble.
            bg.setColor(Color.parseColor("#000000"))
        }
        helper.getView<TextView>(R.id.tv_message).setBackground(bg)
        if (helper.itemViewType == 35) {
            // While the animation runs, the text is hidden and only the loading frames show. When
            // the animation stops, the listener swaps them back and sets the text.
            if (item.showAni) {
                helper.getView<TextView>(R.id.tv_message).visibility = View.GONE
                helper.getView<ImageView>(R.id.iv_chat_loading).visibility = View.VISIBLE
                val anim = FrameAnimLoader.getInstance(R.array.chat_loading_anim, 10).createProgressDialogAnim(helper.getView<ImageView>(R.id.iv_chat_loading))
                anim.setOnAnimStopListener(object : FrameAnimLoader.AnimStopListener {
                    override fun AnimationStopped() {
                        helper.getView<TextView>(R.id.tv_message).visibility = View.VISIBLE
                        helper.getView<ImageView>(R.id.iv_chat_loading).visibility = View.GONE
                        helper.setText(R.id.tv_message, item.messages)
                        // Only the last row drives the scroll, so binding any earlier row moves
                        // nothing.
                        if (helper.adapterPosition == mData.size - 1) {
                            transY()
                        }
                    }
                })
                anim.start()
            } else {
                helper.getView<TextView>(R.id.tv_message).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_chat_loading).visibility = View.GONE
                helper.setText(R.id.tv_message, item.messages)
                if (helper.adapterPosition == mData.size - 1) {
                    transY()
                }
            }
        } else {
            helper.setText(R.id.tv_message, item.messages)
            // Taps on the edit icon go to the adapter's child click listener, not to a listener on
            // the row.
            helper.addOnClickListener(R.id.sdv_edit)
            if (helper.adapterPosition == mData.size - 1) {
                transY()
            }
        }
    }


    override fun addData(data: ChatBean) {
        super.addData(data)

    }

    override fun startAnim(anim: Animator, index: Int) {
        super.startAnim(anim, index)
    }

    /**
     * Clears all rows and refreshes the whole list.
     */
    fun restData() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * Needs at least three rows, since it reads the rows at size - 2 and size - 3. It animates the
     * RecyclerView's translationY from its current value to -(top of the second-to-last row's
     * ll_chat_p + chatTopOffset) + 20dp. At the same time it fades the row at size - 3 to 0, and
     * both run for 500 ms. For example, a top of 400 px, an offset of 100 px and 20dp as 60 px
     * give a target of -440 px.
     */
    fun transY() {
        if (mData.size <= 2) {
            return
        }
        val view = getViewByPosition(mData!!.size - 2, R.id.ll_chat_p)
        val mbottomHeight:Int = view!!.top
        val start = recyclerView.getTranslationY()
        val view2 = getViewByPosition(mData!!.size - 3, R.id.ll_chat_p)!!
        Log.d("transY", "start" + start)
        val end = -(mbottomHeight.toFloat() + GuideSizes.chatTopOffset) + ConvertUtils.dp2px(20f)
        val animator = ObjectAnimator.ofFloat(getRecyclerView(), "translationY", start, end)

        val alpha = ObjectAnimator.ofFloat(view2, "alpha", 1f, 0f)
        val set = AnimatorSet()
        set.setDuration(500)
        set.play(animator).with(alpha)
        set.start()

    }



    private fun setDrawable(solidColor: Int): GradientDrawable {
        var sd = GradientDrawable()//创建drawable
        sd.setColor(solidColor)
        return sd
    }

    companion object {
    }
}
