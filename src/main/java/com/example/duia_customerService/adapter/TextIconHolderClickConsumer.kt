/*
 * Posts a DialogueOption for a tapped picture option on the default EventBus, leaving the row's
 * appearance unchanged.
 */
package com.example.duia_customerService.adapter

import com.example.duia_customerService.model.Dialogue

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

import unnamed.DialogueOption

internal class TextIconHolderClickConsumer(
        private val dialogue: Dialogue,
        private val userMsg: String,
        private val optionId: Int) : Consumer<Any> {
    override fun accept(o: Any) {
        EventBus.getDefault().post(DialogueOption(dialogue, userMsg, optionId))
    }
}
