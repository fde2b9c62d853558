/*
 * Callback for a live-subscription result that writes into the tv_living_state label of the given
 * item view. Only codes 2 and 3 change the text. Other codes and failures leave it untouched.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import android.widget.TextView
import com.evdanix.duiabang.R
import unnamed.LiveUtil.SubscribeCallback

class LivingStateListener(private val itemView: View) : SubscribeCallback {


    override fun onResult(response: Int) {
        when (response) {
            2 -> itemView.findViewById<TextView>(R.id.tv_living_state).text = "约Ta"
            3 -> itemView.findViewById<TextView>(R.id.tv_living_state).text = "已预约"
        }

    }

    /**
     * This is empty, so on failure the label keeps its previous text.
     */
    override fun onFail() {

    }

}
