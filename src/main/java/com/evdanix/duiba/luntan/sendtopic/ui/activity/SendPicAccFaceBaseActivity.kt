/*
 * Base for post-composing screens: each subclass must supply the FaceFragment.FaceListener that
 * the emoji panel uses.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment

abstract class SendPicAccFaceBaseActivity : BaseActivity() {


    /*
    获取表情面板的监听
     */
    abstract val faceFragmentListener: FaceFragment.FaceListener
}
