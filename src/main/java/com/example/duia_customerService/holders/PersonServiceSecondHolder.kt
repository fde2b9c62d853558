/*
 * Binds a chat row with two tappable text views that turn a PersonConfigs payload into dialogue
 * events on the EventBus. Only the first render of a ChatInfo stores the payload, labels tv1 and
 * subscribes throttled click streams on both views, since runFirst is cleared at the end. Each
 * click builds a Dialogue from the stored config and posts it wrapped in a DialogueOption.
 */
package com.example.duia_customerService.holders

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Dialogue
import com.example.duia_customerService.model.Options
import com.example.duia_customerService.model.PersonConfigs
import com.example.duia_customerService.model.ReplyMsgs
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import unnamed.DialogueOption

class PersonServiceSecondHolder:
    RecyclerView.ViewHolder {

    val tv1: TextView = itemView.findViewById(R.id.tv1)
    val tv2: TextView = itemView.findViewById(R.id.tv2)
    /**
     * Read when a click arrives, not when the subscription is made, so clicks post from whatever
     * config the latest first render stored.
     */
    var personConfigs: PersonConfigs? = null

    constructor(itemView: View):super(itemView)

    @SuppressLint("CheckResult")
    fun render(chatInfo: ChatInfo<Any>){
        if (chatInfo.runFirst) {
            //先获取当前对象的数据
            personConfigs = chatInfo.dada as PersonConfigs
            // 设置第一个 textview 的文本
            tv1.text = personConfigs?.buttonSideMsg?:"请联系我"
            // 注册点击事件
            RxView.clicks(tv1).throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Taps reach here through throttleFirst: the first tap passes and any more
                    // within 2100 ms are dropped, so a quick double tap posts once.
                    if (personConfigs != null) {
                        var replayMsgList: List<ReplyMsgs> = mutableListOf()
                        personConfigs!!.buttonSideReplyMsgs.forEach {
                            // Each buttonSideReplyMsgs string gets its own ReplyMsgs, so three
                            // strings give a three-entry list.
                            replayMsgList = replayMsgList + ReplyMsgs(0, it, 0, 1)
                        }
                        val dialogue = Dialogue(0, 2, 111, null, replayMsgList, null)
                        EventBus.getDefault().post(DialogueOption(dialogue, null, -2))
                    }
            }
            // 注册点击事件
            RxView.clicks(tv2).throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (personConfigs != null) {
                        val options = mutableListOf<Options>()
                        options.add(Options(0, 0, personConfigs!!.showType,
                            0, personConfigs!!.optionsValue, null))
                        val dialogue = Dialogue(0, 2, personConfigs!!.showType,
                            null, personConfigs!!.replyMsgs, options)
                        // Unlike the tv1 handler, this one sends a single Options built from
                        // showType and optionsValue plus the config's own replyMsgs, and posts -1
                        // where tv1 posts -2.
                        EventBus.getDefault().post(DialogueOption(dialogue, null, -1))
                    }
                }
            chatInfo.runFirst = false
        }
    }
}
