/*
 * Pauses the shared player when audio output becomes noisy and posts PauseEvent. It pauses the
 * MediaPlayer directly, so the player's ticker is not disposed.
 */
package com.evdanix.duiba.luntan.voiceplay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

import org.greenrobot.eventbus.EventBus

class HeadsetDetectReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action)//当输出音频随着耳机插头的拔掉或者蓝牙耳机的的离开而转移到内置扬声器的时候，系统会发出此广播
        {
            if (DuiaVoicePlayer.instance.mediaplayer != null) {
                DuiaVoicePlayer.instance.mediaplayer!!.pause()
                EventBus.getDefault().post(PauseEvent())
            }
        }
    }
}
