/*
 * Binds the user's own chat message, with the current user's picture as avatar and the text in a
 * custom TextView whose isFirstRun flag carries whether this is the item's first render.
 */
package com.example.duia_customerService.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evdanix.frame.UserInfoHelper
import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo
import unnamed.PicUrlHelper
import com.example.duia_customerService.utils.TextView

import de.hdodenhof.circleimageview.CircleImageView

class UserHolder:RecyclerView.ViewHolder {

    private val userText = itemView.findViewById<TextView>(R.id.user_text)
    private val userIcon = itemView.findViewById<CircleImageView>(R.id.user_icon)

    constructor(itemView: View):super(itemView)

    fun render(chatInfo: ChatInfo<Any>){
        Glide
            .with(itemView.context)
            .load(PicUrlHelper.getPicUrl(UserInfoHelper.getUserPic()))
            .centerCrop()
            .placeholder(R.drawable.customerservice_user_def)
            .into(userIcon)
        // Both branches set isFirstRun before the text, and runFirst is cleared so every later
        // bind of this item passes false.
        if (chatInfo.runFirst){
            userText.isFirstRun = true
            userText.text = chatInfo.dada as CharSequence
            chatInfo.runFirst = false
        }else{
            userText.isFirstRun = false
            userText.text = chatInfo.dada as CharSequence
        }
    }
}
