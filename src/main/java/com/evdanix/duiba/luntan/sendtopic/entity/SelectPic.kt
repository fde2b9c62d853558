/*
 * Serializable holder for the chosen picture paths, kept as the same list reference passed in,
 * plus a verify flag, picture count and recording state.
 */
package com.evdanix.duiba.luntan.sendtopic.entity

import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import java.io.Serializable

class SelectPic(listm: ArrayList<String>) : Serializable {

    var list: ArrayList<String>      //表示选中图片集合
    var showVerify: Int = 0
    // 表示发帖图片的个数
    var picSize: Int = 0
    var recodeState = AudioFragment.INITIAL

    init {
        list = listm
    }
}
