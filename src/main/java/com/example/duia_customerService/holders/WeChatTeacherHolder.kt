/*
 * Shows a teacher card that, the first time its ChatInfo is shown, is preceded by a short typing
 * animation. render starts a Timer whose ticks are posted to a Handler, so the view updates run on
 * the thread that created the holder rather than on the Timer thread. Four ticks cycle the
 * "typing" text, then a final tick hides the indicator and shows the card. Clearing runFirst makes
 * later binds show the card at once. Tapping the card passes the card's path to the jump callback
 * in CustomerServiceConfig when one is set.
 */
package com.example.duia_customerService.holders

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.duia_customerService.CustomerServiceConfig
import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.WeChatCardBean
import com.example.duia_customerService.model.WeChatInfoBean
import com.jakewharton.rxbinding2.view.RxView
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.functions.Consumer
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class WeChatTeacherHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private var cl:ConstraintLayout
    private var teacherIcon:CircleImageView
    private var info:TextView
    private var name:TextView
    private var load:TextView
    private var weChatCardBean:WeChatCardBean?=null
    private var weChatInfoBean:WeChatInfoBean?=null
    init {
        cl=itemView.findViewById(R.id.cl)
        teacherIcon=itemView.findViewById(R.id.wechat_teacher_icon)
        info=itemView.findViewById(R.id.tv_teacher_info)
        name=itemView.findViewById(R.id.tv_teacher_name)
        load=itemView.findViewById(R.id.teacher_loading)

        // Taps are throttled to one per 2.1 s, and they do nothing until render has set
        // weChatCardBean or when no callback is registered.
        RxView.clicks(cl).throttleFirst(2100,TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any) {
                weChatCardBean?.run {
                    var myjump = CustomerServiceConfig.jumCallBack
                    if (myjump != null) {
                        myjump.jumStudyMiniProgram(itemView.context,path, "YOUR_MINI_PROGRAM_ID")
                    }
                }
            }

        })

    }
    /**
     * Kept across renders, so the text cycle continues from where the previous animation stopped.
     */
    private var messageIndex=0
    /**
     * Indexed modulo its size: starting from 0, the ticks raise messageIndex to 1, 2, 3 and 4, so
     * the entries shown are 1, 2, 3 and then 0.
     */
    private var inputStr= listOf("正在输入...","正在输入","正在输入.","正在输入..")
    private val messageHandler = object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // what 0 only advances the text; any other value ends the animation and fills in the
            // card.
            when(msg.what){
                0->{
                    load.text= inputStr[messageIndex%inputStr.size]
                }
                else->{
                    load.visibility=View.GONE
                    cl.visibility=View.VISIBLE
                    info.text=weChatCardBean?.teacherCsMsg
                    name.text=weChatInfoBean?.salesName
                }
            }
        }

    }
    fun render(chatInfo: ChatInfo<Any>, weChatInfoBean: WeChatInfoBean?){
        this.weChatInfoBean=weChatInfoBean
        // dada must hold a WeChatCardBean here; any other type makes the cast throw.
        weChatCardBean=chatInfo.dada as WeChatCardBean
        Glide.with(itemView.context).load(weChatInfoBean?.salesHeadImg).centerCrop()
                .placeholder(R.drawable.customerservice_teacher_def)
                .into(teacherIcon)

        // Both views are hidden first so that a recycled holder does not keep the previous item's
        // state.
        load.visibility=View.GONE
        cl.visibility=View.GONE

        if(chatInfo.runFirst){
            var myTimer= Timer()
            var count=0
            load.visibility=View.VISIBLE
            // Fires at 0, 250, 500 and 750 ms while count runs from 0 to 3. At 1000 ms it sends
            // the final message and cancels, so the card appears about 1 s after binding.
            myTimer.schedule(object :TimerTask(){
                override fun run() {
                    if(count<4){
                        var message=Message()
                        message.what=0
                        messageIndex++
                        count++
                        messageHandler.sendMessage(message)
                    }else{
                        var message=Message()
                        message.what=1
                        messageHandler.sendMessage(message)
                        myTimer.cancel()
                    }
                }

            },0,250)

            // Cleared at once, before the animation ends, so a rebind during that second takes the
            // else branch and shows the card without the animation.
            chatInfo.runFirst=false
        }else{
            load.visibility=View.GONE
            cl.visibility=View.VISIBLE
            info.text=weChatCardBean?.teacherCsMsg
            name.text=weChatInfoBean?.salesName
        }

    }
}
