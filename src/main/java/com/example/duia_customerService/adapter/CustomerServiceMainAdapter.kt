/*
 * Shows a chat transcript in a RecyclerView, where each ChatInfo's integer type picks both the
 * layout to inflate and the holder that renders it. Rows are appended one at a time through
 * addData. Each addData call also replaces the teacher URL and WeChat info that all rows share, so
 * rows bound later use the newest values. getItemViewType passes the row's type to
 * onCreateViewHolder, and onBindViewHolder then dispatches on the holder's class rather than on
 * the number. A type with no matching constant becomes an invisible zero-sized row.
 */
package com.example.duia_customerService.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space

import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.R
import com.example.duia_customerService.holders.EmptyHolder
import com.example.duia_customerService.holders.H5Holder
import com.example.duia_customerService.holders.JoinHolder
import com.example.duia_customerService.holders.ManyHolder
import com.example.duia_customerService.holders.PersonServiceHolder
import com.example.duia_customerService.holders.PersonServiceSecondHolder
import com.example.duia_customerService.holders.ReplyMsgsHolder
import com.example.duia_customerService.holders.ReplyMsgsNoIconHolder
import com.example.duia_customerService.holders.TextHolder
import com.example.duia_customerService.holders.TextIconHolder
import com.example.duia_customerService.holders.UserHolder
import com.example.duia_customerService.holders.WeChatHolder
import com.example.duia_customerService.holders.WeChatTeacherHolder
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.WeChatInfoBean

/**
 * entNumber is passed unchanged to JoinHolder when binding. context is used for every inflation
 * and for the empty Space row.
 */
class CustomerServiceMainAdapter(var context: Context, var entNumber: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Latest WeChat info from addData, handed to both WeChat holders on bind; may be null.
   */
  private var weChatInfo: WeChatInfoBean? = null

  /**
   * View-type codes compared against ChatInfo.type; they are not contiguous, and any type not
   * listed falls to EmptyHolder.
   */
  companion object {

    private const val REPLY_MSGS_TYPE = 0
    private const val REPLY_MSGS_NO_ICON_TYPE = 30
    private const val USER_INFO_TYPE = 1
    private const val PERSON_SERVICE_TYPE = 2
    private const val PERSON_SERVICE_SECOND_TYPE = 3
    const val TEXT_TYPE = 11
    const val TEXT_ICON_TYPE = 12
    const val MANY_TYPE = 13
    private const val H5_TYPE = 22
    const val JOIN_TYPE = 23
    const val WE_CHAT_TEACHER_TYPE = 31
    private const val WE_CHAT_USER_TYPE = 24

  }

  private val chatInfoList: MutableList<ChatInfo<Any>> = ArrayList()

  /**
   * Overwritten by each addData call and passed only to ReplyMsgsHolder.
   */
  private var teacherUrl: String? = ""

  /**
   * Appends one row and notifies only that insertion, e.g. with three rows present the new row
   * lands at index 3. Both shared values are replaced even when null, which clears them for rows
   * bound afterwards.
   */
  fun addData(chatInfo: ChatInfo<Any>, teacherUrl: String?, weChatInfoBean: WeChatInfoBean?) {
    this.teacherUrl = teacherUrl
    this.weChatInfo = weChatInfoBean
    chatInfoList.add(chatInfo)
    notifyItemInserted(chatInfoList.size - 1)
  }

  /**
   * Empties the rows with a full refresh; teacherUrl and weChatInfo keep their last values.
   */
  fun clear() {
    chatInfoList.clear()
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Every branch of the when below, else included, assigns this, so it is set before return.
    lateinit var holder: RecyclerView.ViewHolder
    when (viewType) {
      REPLY_MSGS_TYPE -> holder = ReplyMsgsHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_replymsgs, parent, false))
      REPLY_MSGS_NO_ICON_TYPE -> holder = ReplyMsgsNoIconHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_noicon_replymsgs, parent, false))
      WE_CHAT_TEACHER_TYPE -> holder = WeChatTeacherHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_wechatone, parent, false))
      WE_CHAT_USER_TYPE -> holder = WeChatHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_wechattwo, parent, false))
      USER_INFO_TYPE -> holder = UserHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_userinfo, parent, false))
      PERSON_SERVICE_TYPE -> holder = PersonServiceHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_personservice, parent, false))
      PERSON_SERVICE_SECOND_TYPE -> holder = PersonServiceSecondHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_second_personservice, parent, false))
      TEXT_TYPE -> holder = TextHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_text, parent, false))
      TEXT_ICON_TYPE -> holder = TextIconHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_text_icon, parent, false))
      MANY_TYPE -> holder = ManyHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_many, parent, false))
      H5_TYPE -> holder = H5Holder(LayoutInflater.from(context).inflate(R.layout.customerservice_tem_h5, parent, false))
      JOIN_TYPE -> holder = JoinHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_join, parent, false))
      else -> holder = EmptyHolder(Space(context).apply {
        layoutParams = ViewGroup.LayoutParams(0, 0)
      })
    }
    return holder
  }

  override fun getItemCount(): Int {
    return chatInfoList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Each holder class gets the row's ChatInfo plus only the extra value its render takes.
    when (holder) {
      is ReplyMsgsHolder -> {
        holder.render(chatInfoList[position], teacherUrl)
      }
      is ReplyMsgsNoIconHolder -> {
        holder.render(chatInfoList[position])
      }
      is UserHolder -> {
        holder.render(chatInfoList[position])
      }
      is PersonServiceHolder -> {
        holder.render(chatInfoList[position])
      }
      is PersonServiceSecondHolder -> {
        holder.render(chatInfoList[position])
      }
      is TextHolder -> {
        holder.render(chatInfoList[position])
      }
      is TextIconHolder -> {
        holder.render(chatInfoList[position])
      }
      is ManyHolder -> {
        holder.render(chatInfoList[position])
      }
      is H5Holder -> {
        holder.render(chatInfoList[position])
      }
      is JoinHolder -> {
        holder.render(chatInfoList[position], entNumber)
      }
      is WeChatTeacherHolder -> {
        holder.render(chatInfoList[position], weChatInfo)
      }
      is WeChatHolder -> {
        holder.render(chatInfoList[position], weChatInfo)
      }
      is EmptyHolder -> {
        // placeholder rows have nothing to bind
      }
    }
  }

  /**
   * Only types matching a companion constant get a real layout; other values fall to the empty
   * row.
   */
  override fun getItemViewType(position: Int): Int {
    return chatInfoList[position].type
  }

}
