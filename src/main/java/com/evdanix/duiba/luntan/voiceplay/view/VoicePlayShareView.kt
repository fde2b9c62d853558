/*
 * Lets a presenter hand the voice play screen its share data and blurred background, on top of
 * LoadingView's callbacks.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.graphics.Bitmap
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.LoadingView
import unnamed.VoicePlayShareInfo

interface VoicePlayShareView : LoadingView {
    fun getShareInfo(shareinfo: BaseModle<VoicePlayShareInfo>)
    fun getBlurView(blurView: Bitmap?)
}
