/*
 * Shows public classes in a RecyclerView, mixing date header rows and class rows from one shared
 * PublicClassBean list. An empty list gets a single empty-hint row, and a non-empty list gets a
 * "no more" footer after the last bean. getItemViewType picks each row's kind from its position
 * and the bean's isGroup flag, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the bean at the same index to it. Class-row clicks go to the listener
 * field, which is copied into each ClassHolder when the holder is created, so it must be set
 * before rows are first laid out.
 */
package com.android.duia.courses.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.R
import com.android.duia.courses.model.PublicClassBean
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import unnamed.ClickHelper
import unnamed.PicUrlHelper
import unnamed.WeekHelper

/**
 * The adapter keeps the reference to the given list and reads it by index, so changes to the list
 * must be followed by the usual RecyclerView notify calls.
 */
class PublicClassListAdapter(var context: Context, var data:ArrayList<PublicClassBean>):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        /**
         * The empty kind only appears at position 0 of an empty list, and the no-more kind is
         * never bound.
         */
        const val VIEW_TYPE_EMPTY = -1
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_ITEM = 2
        const val VIEW_TYPE_NO_MORE = 3
    }

    /**
     * Copied into each ClassHolder in onCreateViewHolder; replacing it later does not reach
     * holders that already exist.
     */
    var listener: OnPublicClassItemClickedListener? = null

    override fun getItemViewType(position: Int): Int {
        // The order of checks matters. With zero beans, position 0 also equals data.size, so the
        // empty case must come first. The footer check must come before data[position], which
        // would be out of range at index data.size. With 3 beans, positions 0–2 read beans and
        // position 3 is the footer.
        return when {
            data.size == 0 && position == 0 -> {
                VIEW_TYPE_EMPTY
            }
            position == data.size -> {
                VIEW_TYPE_NO_MORE
            }
            data[position].isGroup -> {
                VIEW_TYPE_HEADER
            }
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            VIEW_TYPE_EMPTY ->{
                val inflate = LayoutInflater.from(context).inflate(R.layout.ssx_course_layout_empty_hint, parent, false)
                EmptyHolder(inflate)
            }
            VIEW_TYPE_HEADER ->{
                val inflate = LayoutInflater.from(context).inflate(R.layout.ssx_course_item_public_class_date, parent, false)
                HeaderHolder(inflate)
            }
            VIEW_TYPE_ITEM ->{
                val inflate = LayoutInflater.from(context).inflate(R.layout.ssx_course_item_public_class, parent, false)
                ClassHolder(inflate, listener)
            }
            else -> {
                val inflate = LayoutInflater.from(context).inflate(R.layout.ssx_course_item_no_more, parent, false)
                NoMoreHolder(inflate)
            }
        }
    }

    override fun getItemCount(): Int {
        // One row for the empty hint when there are no beans, otherwise one extra row for the
        // footer; 0 beans give 1 row and 5 beans give 6.
        return if(data.size == 0){
           1
        }else 1 + data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer has no branch because its layout has nothing to fill, and data[position] is
        // only read for positions below data.size.
        when(getItemViewType(position)){
            VIEW_TYPE_EMPTY ->{
                (holder as EmptyHolder).render()
            }
            VIEW_TYPE_HEADER -> {
                (holder as HeaderHolder).render(position,data[position])
            }
            VIEW_TYPE_ITEM -> {
                (holder as ClassHolder).render(position, data[position], data.size)
            }
        }
    }

    /**
     * Shows a group bean's start date as zero-padded month and day, followed by the weekday text
     * from WeekHelper.
     */
    class HeaderHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        private val date = itemView.findViewById<TextView>(R.id.ssx_course_tv_item_public_class_date_header)

        fun render(position: Int, data: PublicClassBean) {
            val instance = Calendar.getInstance()
            instance.time = Date(data.startDate)
            // Calendar.MONTH counts from 0, hence the +1, and values below 10 get a leading zero,
            // so 5 March gives "03" and "05".
            val month = if(instance[Calendar.MONTH]+1 >= 10) instance[Calendar.MONTH]+1 else "0${instance[Calendar.MONTH]+1}"
            val day = if(instance[Calendar.DAY_OF_MONTH]>= 10) instance[Calendar.DAY_OF_MONTH] else "0${instance[Calendar.DAY_OF_MONTH]}"
            date.text = "${month}月${day}日 ${WeekHelper.instance.weekCN(instance)}"
        }

    }

    class ClassHolder(itemView:View, var listener: OnPublicClassItemClickedListener? = null):RecyclerView.ViewHolder(itemView){
        private val title = itemView.findViewById<TextView>(R.id.ssx_course_tv_item_public_class_title)
        private val period = itemView.findViewById<TextView>(R.id.ssx_course_tv_item_public_class_period)
        private val subscribeNum = itemView.findViewById<TextView>(R.id.ssx_course_tv_item_public_class_subscribe_num)
        private val teacherName = itemView.findViewById<TextView>(R.id.ssx_course_tv_item_public_class_teacher_name)
        private val action = itemView.findViewById<ImageView>(R.id.ssx_course_iv_item_public_class_action)
        private val teacherAvatar = itemView.findViewById<SimpleDraweeView>(R.id.ssx_course_iv_item_public_class_teacher_avatar)
        private val line = itemView.findViewById<View>(R.id.ssx_course_v_item_public_class_line)
        private val item = itemView.findViewById<View>(R.id.ssx_course_v_item_public_class_bg)
        // 红包标识
        private val ivRedPacket = itemView.findViewById<ImageView>(R.id.ssx_course_iv_red_packet)

        /**
         * position is the adapter position and total is data.size, so position == total-1 marks
         * the last bean, the row just above the footer.
         */
        fun render(position: Int,data: PublicClassBean, total:Int) {
            // 标题
            title.text = data.title
            // 上课时间
            period.text = "${data.startTime}-${data.endTime}"
            // 预约人数
            subscribeNum.text = "${data.subscribeNum}人预约"

            teacherName.text = data.teacherName ?: "示例网老师"

            // 课程状态(状态:0-预约中,1-直播中(已有预约),2-回放中)
            when(data.states){
                0 ->{
                    if(data.state == 1){ // 已预约
                        action.setImageResource(R.drawable.ssx_course_has_subscribe)
                        // Writes the subscribed flag back into the shared bean in the adapter's
                        // list.
                        data.appointment = true
                        ivRedPacket.visibility = getRedPacketVisibility(data.redpackNotice)
                    }else{
                        ivRedPacket.visibility = getRedPacketVisibility(data.redpackNotice)
                        action.setImageResource(R.drawable.ssx_course_subscribe)
                        data.appointment = false
                    }
                }
                1 -> {
                    ivRedPacket.visibility = getRedPacketVisibility(data.redpackNotice)
                    action.setImageResource(R.drawable.ssx_course_live_enter)
                }
                2 -> {
                    ivRedPacket.visibility = View.GONE
                    action.setImageResource(R.drawable.ssx_course_live_reply)
                }
            }
            // 老师头像
            teacherAvatar.setImageURI(PicUrlHelper.getPicUrl(data.teacherOriImg))

            // 分割线
            val layoutParams = line.layoutParams as ConstraintLayout.LayoutParams
            // On the last bean the divider's bottom is constrained to the title's top, and on
            // every other row to the background view's top, which moves the line for the final
            // row.
            layoutParams.bottomToTop = if(position == total-1){
                title.id
            }else{
                item.id
            }
            line.layoutParams = layoutParams

            // The click reads the bean captured at this render: a subscribed bean in states 0 only
            // shows a toast, an unsubscribed one asks the listener to subscribe and passes this
            // position, and any other states value goes to jump2Living.
            action.setOnClickListener {
                when(data.states){
                    0 ->{
                        if(data.state == 1){ // 已预约
                            Toast.makeText(action.context,"您已预约该课程！",Toast.LENGTH_SHORT).show()
                        }else{
                            listener?.subscribeClass(data,position)
                        }
                    }
                    else -> {
                        listener?.jump2Living(data)
                    }
                }
            }

            // Taps on the whole row go to classItemClicked through ClickHelper's
            // preventRepeatedClick rather than a plain click listener.
            ClickHelper.instance.preventRepeatedClick(item,View.OnClickListener {
                listener?.classItemClicked(data)
            })

        }

        /**
         * 是否显示红包：1 显示，其余隐藏
         */
        private fun getRedPacketVisibility(redpackNotice: Int): Int {
            return if (redpackNotice == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    class EmptyHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        private val hintImage = itemView.findViewById<ImageView>(R.id.ssx_course_iv_empty)
        private val hintTextView = itemView.findViewById<TextView>(R.id.ssx_course_tv_empty_hint)
        private val actionImage = itemView.findViewById<ImageView>(R.id.ssx_course_iv_empty_action)
        /**
         * Fills the empty image and text and hides the action image, so the empty row offers
         * nothing to tap.
         */
        fun render(){
            hintImage.setImageResource(R.drawable.ssx_course_empty_data)
            hintTextView.text = hintTextView.context.resources.getString(R.string.ssx_course_empty_data)
            actionImage.visibility = View.GONE
        }
    }
    /**
     * Footer row with no fields, never bound.
     */
    class NoMoreHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    /**
     * subscribeClass also receives the row's adapter position, which counts header rows as well.
     */
    interface OnPublicClassItemClickedListener{
        fun subscribeClass(publicClass: PublicClassBean,position: Int)
        fun jump2Living(publicClass: PublicClassBean)
        fun classItemClicked(publicClass: PublicClassBean)
    }


}
