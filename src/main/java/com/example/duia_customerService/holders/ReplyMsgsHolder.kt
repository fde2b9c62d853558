/*
 * Shows a teacher reply row with an avatar, playing a short typing animation before the reply on
 * the first render of a ChatInfo. render loads the avatar, hides both texts and stops any running
 * timer. It then either starts a Timer whose background ticks post Messages to the handler or, on
 * later renders, shows the text at once. The handler runs on the thread that built the holder and
 * ignores messages whose timer is no longer currentTimer, so a rebound holder does not pick up a
 * stale reply.
 */
package com.example.duia_customerService.holders

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo
import unnamed.PicUrlHelper

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Timer
import java.util.TimerTask

class ReplyMsgsHolder(itemview: View):RecyclerView.ViewHolder(itemview) {
    //获取老师头像
    private val teacherIcon: CircleImageView = itemView.findViewById(R.id.teacher_icon)
    //获取老师回复文本内容
    private var teacherText: TextView = itemView.findViewById(R.id.teacher_text)
    //获取loading提示文本内容
    private var teacherLoading: TextView = itemView.findViewById(R.id.teacher_loading)
    //输入中提示的循环文本
    private var loadingTexts = listOf("正在输入...", "正在输入", "正在输入.", "正在输入..")
    /**
     * Never reset, so each animation carries on from where the last one stopped; on a fresh holder
     * the ticks show indices 1, 2, 3 and 0.
     */
    private var dotIndex = 0
    private var replyContent=""
    private var currentTimer: Timer? = null

    fun render(chatInfo: ChatInfo<Any>,teacherUrl:String?) {
        Glide
            .with(itemView.context)
            .load(PicUrlHelper.getPicUrl(teacherUrl))
            .centerCrop()
            .placeholder(R.drawable.customerservice_teacher_def)
            .into(teacherIcon)
        //重置loading
        teacherLoading.visibility = View.GONE
        teacherText.visibility = View.GONE
        // Once currentTimer is cleared or replaced, messages already queued by the old timer fail
        // the handler's identity check.
        currentTimer?.cancel()
        currentTimer = null

        if (chatInfo.runFirst) {
            replyContent = chatInfo.dada as String
            var currentTime = 0
            val timer = Timer()
            currentTimer = timer
            teacherLoading.visibility = View.VISIBLE
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Ticks fire every 250 ms starting at 0: the ticks at 0 to 750 ms advance the
                    // dots, and the tick at 1000 ms reveals the reply and stops the timer.
                    if (currentTime < 4) {
                        val msg: Message = Message()
                        msg.what = 0
                        msg.obj = timer
                        dotIndex++
                        currentTime++
                        handler.sendMessage(msg)
                    } else {
                        val msg = Message()
                        msg.what = 1
                        msg.obj = timer
                        handler.sendMessage(msg)
                        timer.cancel()
                    }
                }
            }, 0, 250)
            // Cleared so any later bind of this item skips the animation and takes the else
            // branch.
            chatInfo.runFirst = false
        } else {
            teacherLoading.visibility = View.GONE
            teacherText.visibility = View.VISIBLE
            teacherText.text = chatInfo.dada as CharSequence
        }
    }
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Compares by identity, so only messages from the timer started by the latest render
            // are acted on.
            if (msg.obj !== currentTimer) return
            when (msg.what) {
                0 -> teacherLoading.text = loadingTexts[dotIndex % loadingTexts.size]
                else -> {
                    teacherLoading.visibility = View.GONE
                    teacherText.visibility = View.VISIBLE
                    teacherText.text = replyContent
                }
            }
        }
    }
}
