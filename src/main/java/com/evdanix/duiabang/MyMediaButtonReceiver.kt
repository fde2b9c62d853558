package com.evdanix.duiabang

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer

/**
 * The headset and media buttons (registered by MainActivity with the AudioManager): play, pause or toggle the
 * audio that the app's voice player holds.
 */
class MyMediaButtonReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON != intent.action) return
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        if (event.action != KeyEvent.ACTION_DOWN) return
        val player = DuiaVoicePlayer.instance
        when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> player.play()
            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> player.pause()
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK ->
                if (player.mediaplayer?.isPlaying == true) player.pause() else player.play()
        }
    }
}
