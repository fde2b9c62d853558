/*
 * Handles a tap on a text option row. It posts a DialogueOption on the default EventBus, sets a
 * fixed highlight color on the row at once, and sets isClicked so later binds in TextHolderAdapter
 * choose the clicked background.
 */
package com.example.duia_customerService.adapter

import android.graphics.Color

import com.example.duia_customerService.model.Dialogue
import com.example.duia_customerService.model.Options

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

import unnamed.DialogueOption

internal class TextHolderClickConsumer(
        private val dialogue: Dialogue,
        private val userMsg: String,
        private val optionId: Int,
        private val holder: TextHolderAdapter.ViewHolder,
        private val options: Options) : Consumer<Any> {
    override fun accept(o: Any) {
        EventBus.getDefault().post(DialogueOption(dialogue, userMsg, optionId, 1))
        holder.cl.setBackgroundColor(Color.parseColor("#FFF5F5"))
        options.isClicked = true
    }
}
