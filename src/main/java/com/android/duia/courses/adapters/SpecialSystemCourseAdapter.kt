/*
 * Drives a RecyclerView list of GoodsBean courses that ends with a footer row, or shows a single
 * empty-hint row when there is no data. getItemCount and getItemViewType map each position to one
 * of three view types. onCreateViewHolder inflates the matching holder, taking the empty and
 * footer holders from PublicClassListAdapter, and onBindViewHolder binds only normal and empty
 * rows. SpecialSystemHolder.render fills one card with its tag, prices, start status, action
 * button and teachers, then routes taps to the shared listener. A holder keeps the listener it was
 * given when created, so the listener should be assigned before rows are created.
 */
package com.android.duia.courses.adapters

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.R
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.model.PayResult
import com.android.duia.courses.model.Result
import com.evdanix.frame.UserInfoHelper
import com.facebook.drawee.view.SimpleDraweeView

import java.util.Calendar
import java.util.Date

import unnamed.PicUrlHelper

class SpecialSystemCourseAdapter(var context: Context, var data: ArrayList<GoodsBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType; EMPTY is negative so it cannot clash with a
     * real row type.
     */
    companion object {
        const val VIEW_TYPE_EMPTY = -1
        const val VIEW_TYPE_NORMAL = 1
        const val VIEW_TYPE_FOOTER = 2
    }

    /**
     * Passed into every SpecialSystemHolder when it is created; holders that already exist keep
     * the earlier value.
     */
    var listener: OnSpecialSystemItemClickedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_EMPTY -> PublicClassListAdapter.EmptyHolder(LayoutInflater.from(context).inflate(R.layout.ssx_course_layout_empty_hint, parent, false))
            VIEW_TYPE_FOOTER -> PublicClassListAdapter.NoMoreHolder(LayoutInflater.from(context).inflate(R.layout.ssx_course_item_no_more, parent, false))
            else -> SpecialSystemHolder(LayoutInflater.from(context).inflate(R.layout.ssx_course_item_special_course, parent, false), listener)
        }
    }

    /**
     * Adds one row after the data: 3 goods give 4 rows with the footer at position 3, and an empty
     * list gives a single empty-hint row.
     */
    override fun getItemCount(): Int = if(data.size == 0) 1 else data.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            // The empty test must come first, because with no data position 0 also equals
            // data.size and would otherwise become the footer.
            position == 0 && data.size == 0 -> {
                VIEW_TYPE_EMPTY
            }
            position == data.size -> {
                VIEW_TYPE_FOOTER
            }
            else -> {
                VIEW_TYPE_NORMAL
            }
        }
    }

    /**
     * Footer rows fall through without binding; only normal and empty rows are bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                (holder as SpecialSystemHolder).render(position, data[position])
            }
            VIEW_TYPE_EMPTY -> {
                (holder as PublicClassListAdapter.EmptyHolder).render()
            }
        }
    }

    /**
     * Caches every card view once per holder so that render only updates values; listener is fixed
     * at construction.
     */
    class SpecialSystemHolder(view: View, private var listener: OnSpecialSystemItemClickedListener? = null) : RecyclerView.ViewHolder(view) {

        private val item: View = view.findViewById(R.id.ssx_course_v_item_special_bg)
        private val titleTag: ImageView = view.findViewById(R.id.ssx_course_iv_item_special_tag)
        private val title: TextView = view.findViewById(R.id.ssx_course_tv_item_special_title)
        private val status: TextView = view.findViewById(R.id.ssx_course_tv_item_special_status)
        private val paidNum: TextView = view.findViewById(R.id.ssx_course_tv_item_special_subscribe_num)
        private val price: TextView = view.findViewById(R.id.ssx_course_v_item_special_price)
        private val realPrice: TextView = view.findViewById(R.id.ssx_course_v_item_special_price_real)

        private val teacher1: TextView = view.findViewById(R.id.ssx_course_tv_item_special_teacher_name)
        private val teacher2: TextView = view.findViewById(R.id.ssx_course_tv_item_special_teacher_name1)
        private val teacher3: TextView = view.findViewById(R.id.ssx_course_tv_item_special_teacher_name2)
        private val teacherAvatar1: SimpleDraweeView = view.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar)
        private val teacherAvatar2: SimpleDraweeView = view.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar1)
        private val teacherAvatar3: SimpleDraweeView = view.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar2)

        private val action: ImageView = view.findViewById(R.id.ssx_course_iv_item_special_action)

        /**
         * position is captured by the click lambdas as it was at bind time, and data is the item
         * itself, so changes to payResult persist on the bean.
         */
        fun render(position: Int, data: GoodsBean) {
            // courseType 0 selects the system-class tag, and any other value selects the
            // special-course tag.
            val tagRes: Int = if(data.courseType == 0) {
                R.drawable.ssx_course_ic_system_class
            } else {
                R.drawable.ssx_course_special_course
            }
            titleTag.setImageResource(tagRes)
            title.text = data.name
            paidNum.text = "${data.respStuNum}人购买"
            // Whole-number prices drop the fraction: 99.0f shows "¥99" and 99.5f shows "¥99.5".
            // This view shows costPrice, while the struck-through price view below shows
            // realPrice.
            realPrice.text = "¥${if(data.costPrice - data.costPrice.toInt() == 0f) data.costPrice.toInt() else data.costPrice}"
            val priceText = "¥${if(data.realPrice - data.realPrice.toInt() == 0f) data.realPrice.toInt() else data.realPrice}"
            val priceStyle = SpannableStringBuilder(priceText)
            val removeLine = StrikethroughSpan()
            // Exact float equality; when costPrice and realPrice match, the crossed-out price is
            // hidden entirely.
            if(data.costPrice == data.realPrice) {
                price.visibility = View.GONE
            } else {
                price.visibility = View.VISIBLE
            }
            // The strikethrough covers the whole text, currency sign included.
            priceStyle.setSpan(removeLine, 0, priceText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            price.text = priceStyle

            // classStart is compared as epoch milliseconds against the current time.
            // Calendar.MONTH is zero-based, hence the +1, and period, month and day are padded to
            // two digits. For example enrollNum 3 with a start of 5 March gives "第03期即将开课，03月05日"
            // in the device time zone.
            if(System.currentTimeMillis() < data.classStart) {
                val calendar = Calendar.getInstance()
                val date = Date(data.classStart)
                calendar.time = date
                status.text = "第${if(data.enrollNum >= 10) data.enrollNum else "0" + data.enrollNum}期即将开课，${if (calendar.get(Calendar.MONTH) + 1 >= 10) calendar.get(Calendar.MONTH) + 1 else "0"+ (calendar.get(Calendar.MONTH) + 1)}月${if (calendar.get(Calendar.DAY_OF_MONTH) >= 10) calendar.get(Calendar.DAY_OF_MONTH) else "0" + calendar.get(Calendar.DAY_OF_MONTH) }日"
            } else {
                status.text = "课程进行中"
            }

            // Purchased, unexpired courses get an enabled study button. Otherwise a positive
            // costPrice shows the purchase image, and the remaining free case shows the free
            // selector.
            if(data.purchased && !data.expired) {
                action.isEnabled = true
                action.setImageResource(R.drawable.ssx_course_join_study)
            } else if(data.costPrice > 0) {
                action.setImageResource(R.drawable.ssx_course_purchase)
            } else {
                // A free item stays disabled only while its payResult result is ONGOING; any other
                // result, or no payResult at all, enables it and clears payResult so the next bind
                // starts fresh.
                action.isEnabled = when(data.payResult?.result) {
                    Result.ONGOING -> false
                    else -> {
                        data.payResult = null
                        true
                    }
                }
                action.setImageResource(R.drawable.ssx_course_free_selector)
            }

            // A null teacherList skips this block. A list with more than three entries shows only
            // the first three, and a missing nickName falls back to the placeholder name.
            data.teacherList?.apply {
                when(size) {
                    0 -> {
                        teacher1.visibility = View.GONE
                        teacher2.visibility = View.GONE
                        teacher3.visibility = View.GONE
                        teacherAvatar1.visibility = View.GONE
                        teacherAvatar2.visibility = View.GONE
                        teacherAvatar3.visibility = View.GONE
                    }
                    1 -> {
                        teacher1.text = data.teacherList[0].nickName ?: "示例网校老师"
                        teacher1.visibility = View.VISIBLE
                        teacher2.visibility = View.GONE
                        teacher3.visibility = View.GONE
                        teacherAvatar1.visibility = View.VISIBLE
                        teacherAvatar2.visibility = View.GONE
                        teacherAvatar3.visibility = View.GONE
                        teacherAvatar1.setImageURI(PicUrlHelper.getPicUrl(data.teacherList[0].smallImg))
                    }
                    2 -> {
                        teacher1.text = data.teacherList[0].nickName ?: "示例网校老师"
                        teacher2.text = data.teacherList[1].nickName ?: "示例网校老师"
                        teacher1.visibility = View.VISIBLE
                        teacher2.visibility = View.VISIBLE
                        teacher3.visibility = View.GONE
                        teacherAvatar1.visibility = View.VISIBLE
                        teacherAvatar2.visibility = View.VISIBLE
                        teacherAvatar3.visibility = View.GONE
                        teacherAvatar1.setImageURI(PicUrlHelper.getPicUrl(data.teacherList[0].smallImg))
                        teacherAvatar2.setImageURI(PicUrlHelper.getPicUrl(data.teacherList[1].smallImg))
                    }
                    else -> {
                        teacher1.text = data.teacherList[0].nickName ?: "示例网校老师"
                        teacher2.text = data.teacherList[1].nickName ?: "示例网校老师"
                        teacher3.text = data.teacherList[2].nickName ?: "示例网校老师"
                        teacher1.visibility = View.VISIBLE
                        teacher2.visibility = View.VISIBLE
                        teacher3.visibility = View.VISIBLE
                        teacherAvatar1.visibility = View.VISIBLE
                        teacherAvatar2.visibility = View.VISIBLE
                        teacherAvatar3.visibility = View.VISIBLE
                        teacherAvatar1.setImageURI(PicUrlHelper.getPicUrl(data.teacherList[0].smallImg))
                        teacherAvatar2.setImageURI(PicUrlHelper.getPicUrl(data.teacherList[1].smallImg))
                        teacherAvatar3.setImageURI(PicUrlHelper.getPicUrl(data.teacherList[2].smallImg))
                    }
                }
            }
            // The branch is chosen at tap time from the bean's current fields, in the same order
            // render uses: purchased first, then the zero-price activity case, then the detail
            // page.
            action.setOnClickListener {
                if(data.purchased && !data.expired) { // 已购买，并且未过期
                    listener?.go2ClassStudy(position, data)
                } else if(data.charge == 0 && data.activityType == 7 && data.startDate < System.currentTimeMillis() && data.activityStatus == 2 ) { // 0元专区
                    // The button is disabled only for a logged-in user. Because payResult is
                    // marked before the listener runs, the listener sees the pending state.
                    action.isEnabled = !UserInfoHelper.isLogin()
                    data.payResult = PayResult.ONGOING
                    listener?.getDirectly(position, data)
                } else {
                    listener?.goDetailPage(position, data)
                }
            }
            // Tapping anywhere on the card background always opens the detail page, whatever the
            // purchase state.
            item.setOnClickListener {
                listener?.goDetailPage(position, data)
            }
        }
    }

    /**
     * Callbacks raised by the holder; each one receives the bound position and the GoodsBean for
     * that row.
     */
    interface OnSpecialSystemItemClickedListener {
        fun goDetailPage(position: Int, typeGoodsBean: GoodsBean)
        fun go2ClassStudy(position: Int, typeGoodsBean: GoodsBean)
        fun getDirectly(position: Int, typeGoodsBean: GoodsBean)
    }
}
