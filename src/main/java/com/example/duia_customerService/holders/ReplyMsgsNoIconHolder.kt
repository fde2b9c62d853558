/*
 * Plays the same typing animation before the reply text as the avatar version, but without an
 * avatar. A background Timer ticks every 250 ms and posts Messages that the handler, on the
 * holder's creating thread, turns into view changes. Four ticks cycle the loading text, and the
 * fifth, at about 1000 ms, swaps it for the reply and cancels the timer. Renders after the first
 * show the text directly.
 */
package com.example.duia_customerService.holders

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo

import java.util.Timer
import java.util.TimerTask

class ReplyMsgsNoIconHolder(itemview: View):RecyclerView.ViewHolder(itemview) {
    //获取老师回复文本内容
    private val replyText: TextView = itemView.findViewById(R.id.teacher_text)
    //获取loading提示文本内容
    private val loadingText: TextView = itemView.findViewById(R.id.teacher_loading)
    //输入中提示的循环文本
    private var loadingTexts = listOf("正在输入...", "正在输入", "正在输入.", "正在输入..")
    private var dotIndex = 0
    private var replyContent=""
    private var animTimer: Timer? = null

    fun render(chatInfo: ChatInfo<Any>) {
        //重置loading
        animTimer?.cancel()
        animTimer = null
        // Drops whatever the old timer already queued; anything it posts after this, from a run
        // already under way, is caught by the animTimer check in the handler.
        handler.removeCallbacksAndMessages(null)
        loadingText.visibility = View.GONE
        replyText.visibility = View.GONE

        if (chatInfo.runFirst) {
            // Kept for the final message, which reveals it; the cast throws if the payload is not
            // a String.
            replyContent = chatInfo.dada as String
            var currentTime = 0
            val timer = Timer()
            animTimer = timer
            loadingText.visibility = View.VISIBLE
            timer.schedule(object : TimerTask() {
                override fun run() {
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
            // Later binds of this item skip the animation and show the text at once.
            chatInfo.runFirst = false
        } else {
            loadingText.visibility = View.GONE
            replyText.visibility = View.VISIBLE
            replyText.text = chatInfo.dada as CharSequence
        }
    }
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.obj !== animTimer) return
            when (msg.what) {
                // dotIndex is raised on the timer thread before each message and never reset, so
                // the modulo keeps the growing count within the four texts.
                0 -> loadingText.text = loadingTexts[dotIndex % loadingTexts.size]
                else -> {
                    loadingText.visibility = View.GONE
                    replyText.visibility = View.VISIBLE
                    replyText.text = replyContent
                }
            }
        }
    }
}
