/*
 * Binds the row that offers a move to a human agent, with dada holding PersonConfigs. Work happens
 * only while the item's runFirst flag is true, and render then sets it false. On that first pass
 * render builds a one-entry options list from the config and wires a throttled click on the root.
 * The click posts a DialogueOption carrying a Dialogue built from the config on the default
 * EventBus.
 */
package com.example.duia_customerService.holders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Dialogue
import com.example.duia_customerService.model.Options
import com.example.duia_customerService.model.PersonConfigs
import com.jakewharton.rxbinding2.view.RxView
import org.greenrobot.eventbus.EventBus
import unnamed.DialogueOption
import java.util.concurrent.TimeUnit

/**
 * 功能:转人工
 */
class PersonServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val cl: ConstraintLayout = itemView.findViewById(R.id.root)

    var personConfigs: PersonConfigs?=null
    var listOptions:MutableList<Options>?= ArrayList()


    fun render(chatInfo: ChatInfo<Any>) {
        // After the first render clears runFirst, later renders of the same ChatInfo skip both the
        // setup and the click wiring.
        if (chatInfo.runFirst) {
            personConfigs = chatInfo.dada as PersonConfigs
            listOptions = ArrayList()
            // The single option takes showType and optionsValue from the config; its trailing
            // argument is null.
            listOptions?.add(Options(0, 0, personConfigs!!.showType, 1, personConfigs!!.optionsValue, null))

            RxView.clicks(cl)
                    .throttleFirst(2100, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The posted Dialogue uses eid 0 and rid 2, with replyMsgs as explain and
                        // the one-entry list as options; the option argument is null and the id is
                        // -1.
                        EventBus.getDefault().post(DialogueOption(Dialogue(eid = 0, rid = 2,onceFlag = personConfigs!!.showType,dialogueInfoVoList = null,explain = personConfigs!!.replyMsgs,options = listOptions),null,-1))
                    }
            chatInfo.runFirst = false
        }
    }
}
