/*
 * Binds OpenLive items into a list row, choosing at construction between the open-live layout and
 * the recent-live layout. convert delegates to bindItem, which fills the time, title, teacher,
 * image and subscriber count, then styles the tag, action label and icon by the item's states
 * value. Upcoming items forward action taps to the subscribe listener. In open-live mode, row taps
 * come from a dedicated view and go to a private listener set through addOnItemClickListener;
 * otherwise the base adapter's own item-click handling is used. Both listeners are read at tap
 * time, so they may be set before or after binding.
 */
package com.evdanix.openlive.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.openlive.R
import com.evdanix.openlive.bean.OpenLive
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.ImageLoader
import unnamed.ImageUrls

class OpenLiveAdapter @JvmOverloads constructor(private val activity: FragmentActivity, private val isOpenLive: Boolean = false) :
    BaseQuickAdapter<OpenLive, BaseViewHolder>(if (isOpenLive) R.layout.ol_item_open_living else R.layout.ol_item_lately_living) {

    /**
     * Used only when isOpenLive is true; see addOnItemClickListener.
     */
    private var onItemClickListener: BaseQuickAdapter.OnItemClickListener? = null
    private var subscribeListener: OnSubscribeListener? = null

    override fun convert(helper: BaseViewHolder, item: OpenLive) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: OpenLive) {
        if (isOpenLive) {
            // The flag is true only for the row at adapter position 0, so the first row shows the
            // top spacer differently from the rest.
            helper.setGone(R.id.ol_open_live_top_empty_v, helper.adapterPosition == 0)
        }

        val dateFormat = "yyyy.MM.dd"
        helper.setText(
            R.id.ol_live_time_tv, mContext.getString(
                R.string.ol_live_time_format,
                TimeUtils.millis2String(item.startDate.toLong(), dateFormat), item.startTime, item.endTime
            )
        )
        helper.setText(R.id.ol_live_title_tv, item.title)
        helper.setText(R.id.ol_live_teacher_tv, mContext.getString(R.string.ol_live_teacher_name_format, item.teacherName))
        val teacherIconView =
            helper.getView<SimpleDraweeView>(R.id.ol_live_teacher_sdv)
        // Falls back to livePicUrl when teacherOriImg is null or empty; either value is resolved
        // through ImageUrls.getFileUrl.
        val imgCode =
            if (item.teacherOriImg.isNullOrEmpty()) item.livePicUrl else item.teacherOriImg
        teacherIconView.setImageURI(ImageUrls.getFileUrl(imgCode))
        helper.setText(R.id.ol_live_people_num_tv, mContext.getString(R.string.ol_subscribe_people_num_format, item.subscribeNum))

        // Assigned exactly once in each branch below, then used for the animated icon after the
        // when.
        val liveIcon: Int
        // 1 is live, 2 is replay, and any other value, including unknown ones, is treated as an
        // upcoming session that can be subscribed to.
        when (item.states) {
            1 -> {
                liveIcon = R.drawable.ol_living_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_living)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_living_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_1))
                helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_living))
                // Rows are recycled, so a listener from an earlier upcoming binding may still be
                // attached; turning clickability off keeps taps from reaching it.
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = false
                helper.setGone(R.id.ol_live_people_num_tv, true)
            }
            2 -> {
                liveIcon = R.drawable.ol_record_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_record)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_record_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_2))
                helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_record))
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = false
                helper.setGone(R.id.ol_live_people_num_tv, false)
            }
            else -> {
                liveIcon = R.drawable.ol_subscribe_icon
                // Upcoming items reuse the live tag text, background and color; only the icon and
                // action differ.
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_living)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_living_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_1))
                // isSubscribe only changes the label; the tap still calls onSubscribe, leaving the
                // listener to decide what a repeat tap means.
                if (item.isSubscribe) {
                    helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_subscribed))
                } else {
                    helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_subscribe))
                }
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = true
                // Set again on every bind, so the listener always refers to the item currently
                // shown in this row.
                helper.getView<View>(R.id.ol_live_action_ll).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // 点击订阅
                        subscribeListener?.onSubscribe(item)
                    }
                })
                helper.setGone(R.id.ol_live_people_num_tv, true)
            }
        }
        val simpleDraweeView = helper.getView<SimpleDraweeView>(R.id.ol_live_icon_sdv)
        // Loads the local drawable as a URI with autoplay, so animated icons play without further
        // calls.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(ImageLoader.getUriByRes(liveIcon))
            .setAutoPlayAnimations(true)
            .build()
        simpleDraweeView.controller = controller

        if (isOpenLive) {
            // The position is computed at tap time and has the header count removed, giving the
            // data index; with one header and layout position 3, the listener gets 2.
            helper.getView<View>(R.id.ol_open_live_click_v).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onItemClick(
                            this@OpenLiveAdapter,
                            helper.itemView,
                            helper.layoutPosition - headerLayoutCount
                        )
                    }
                }
            })
        }
    }

    /**
     * In open-live mode the base adapter's item click is bypassed, and taps arrive through the
     * dedicated click view wired in bindItem.
     */
    fun addOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
        if (isOpenLive) {
            onItemClickListener = listener
        } else {
            super.setOnItemClickListener(listener)
        }
    }

    fun setOnSubscribeClickListener(listener: OnSubscribeListener) {
        subscribeListener = listener
    }

    /**
     * Called with the tapped upcoming item.
     */
    interface OnSubscribeListener {
        fun onSubscribe(openLive: OpenLive)
    }

}
