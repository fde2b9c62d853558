/*
 * Callback receiving a video frame's bytes, length, VideoFrameInfo and encode type.
 */
package com.zego.zegoavkit2;

public interface	VideoPlayCallback {
	public void	onPlayVideoData(byte[] data, int data_len, VideoFrameInfo video_frame_info, int encode_type);
}
