/*
 * Checks whether the microphone is usable by opening a 44.1 kHz stereo 16-bit AudioRecord and
 * reading from it, instead of asking the permission system. The recorder is released before each
 * return.
 */
@file:JvmName("RecorderPermissionChecker")

package unnamed

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log

@SuppressLint("MissingPermission")
fun checkRecorderPermissionUndersix(): Boolean {
    val minBufferSize = AudioRecord.getMinBufferSize(
            44100,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
    )
    var mRecorder: AudioRecord? = null
    // If the constructor or startRecording throws, the error is logged and the recorder stays null
    // or not recording, which the check below turns into false.
    try {
        mRecorder = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize)
        mRecorder.startRecording()
    } catch (e: Exception) {
        com.tencent.mars.xlog.Log.e("checkRecorderPermissionUndersix", Log.getStackTraceString(e))
        e.printStackTrace()
    }
    if (mRecorder != null && mRecorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
        val bytes = ByteArray(1024)
        // A positive count of bytes read means audio arrived, so the result is true whether or not
        // the recorder had already stopped.
        val read = mRecorder.read(bytes, 0, 1024)
        if (read != AudioRecord.ERROR_INVALID_OPERATION && read > 0) {
            if (mRecorder.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                mRecorder.release()
                return true
            } else {
                mRecorder.stop()
                mRecorder.release()
            }
            return true
        } else {
            mRecorder.stop()
            mRecorder.release()
            return false
        }
    } else {
        mRecorder?.release()
        return false
    }
}
