/*
 * Callback receiving an audio buffer with its length, sample rate, channels and format.
 */
package com.zego.zegoavkit2;

import java.nio.ByteBuffer;

public interface AudioPlayCallback {
	public void onPlayAudioData(ByteBuffer data, int datalen, int sample_rate, int audio_channels, int audio_format );
}
