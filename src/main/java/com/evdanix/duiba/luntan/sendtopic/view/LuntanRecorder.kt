package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.media.MediaRecorder

/**
 * Records the voice of a post into the file at path (AAC in an ADTS file, as the ".aac" name says); start begins,
 * stop ends and keeps the file.
 */
class LuntanRecorder(private val path: String?, private val context: Context?) {
    private var recorder: MediaRecorder? = null

    fun start() {
        val r = MediaRecorder()
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setOutputFile(path)
            r.prepare()
            r.start()
        } catch (e: Exception) {
            r.release()
            throw e
        }
        recorder = r
    }

    fun stop() {
        val r = recorder ?: return
        recorder = null
        try {
            r.stop()
        } catch (e: RuntimeException) {
            // stopped before any sound was taken: the file holds nothing
        } finally {
            r.release()
        }
    }
}
