/*
 * startRecord opens a mono, 16-bit microphone AudioRecord at 8000 Hz. It then starts a background
 * thread that reads blocks until one passes isSound or a read returns an error. Either way the
 * thread clears recording; on sound it also posts the callback to the main looper. The volatile
 * recording flag is shared by that thread, startRecord's re-entry guard and stopRecord, which
 * clears it and stops and releases the recorder. The callback set by setCheckSoundSuccess is read
 * only when the posted runnable runs.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * Listens to the microphone for the device check: once a read block is loud enough (a voice, not
 * silence), the callback is told once, on the main thread. Nothing is saved.
 */
public class SoundRecorder {
    private static final int SAMPLE_RATE = 8000;
    /** Mean absolute amplitude of a block (16-bit samples) that counts as sound. */
    private static final int SOUND_LEVEL = 300;

    private AudioRecord audioRecord;
    private volatile boolean recording;
    private CheckSoundCallback callback;

    public interface CheckSoundCallback {
        void checkSoundSuccess();
    }

    public void setCheckSoundSuccess(CheckSoundCallback callback) {
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            // When the minimum-size query fails (zero or a negative error), the fallback is 8000 /
            // 5 * 2 = 3200 bytes, a fifth of a second of 16-bit mono audio.
            size = SAMPLE_RATE / 5 * 2;
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            // A failed construction or start leaves recording false, so a later startRecord can
            // try again.
            if (audioRecord != null) {
                audioRecord.release();
            }
            audioRecord = null;
            return;
        }
        recording = true;
        // The thread keeps its own reference, so stopRecord setting the field to null does not
        // take the recorder away from the loop.
        final AudioRecord record = audioRecord;
        // size is in bytes and each 16-bit sample takes two, so the buffer holds size / 2 shorts.
        final short[] buffer = new short[size / 2];
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0 && isSound(buffer, read)) {
                        recording = false;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.checkSoundSuccess();
                                }
                            }
                        });
                    } else if (read < 0) {
                        recording = false;
                    }
                }
            }
        }, "sound-check").start();
    }

    static boolean isSound(short[] buffer, int length) {
        long sum = 0;
        for (int i = 0; i < length; i++) {
            sum += Math.abs(buffer[i]);
        }
        // This uses integer division: 1000 samples summing to 299999 give 299, below 300, so not
        // sound. The caller passes only read > 0, so length is never zero.
        return sum / length >= SOUND_LEVEL;
    }

    public void stopRecord() {
        recording = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } finally {
                audioRecord.release();
                audioRecord = null;
            }
        }
    }
}
