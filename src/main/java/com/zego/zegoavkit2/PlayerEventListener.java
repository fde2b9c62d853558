/*
 * Listener interface where each method reports one player event, such as start, pause, seek
 * completion, buffering, snapshots or errors.
 */
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

/**
 * Every method takes a playerIndex, so one listener can tell apart events from several players.
 */
public interface PlayerEventListener {
	public void	onProcessInterval(long cur_pos, int playerIndex);
	public void	onSeekComplete(int err_code, long pos, int playerIndex);
	public void onSnapshot(Bitmap bmp, int playerIndex);
	public	void onPlayStart(int playerIndex);
	public	void onPlayPause(int playerIndex);
	public	void onPlayResume(int playerIndex);
	public	void onPlayEnd(int playerIndex);
	public	void onPlayStop(int playerIndex);
	public	void onPlayError(int err_code, int playerIndex);
	public	void onAudioBegin(int playerIndex);
	public	void onVideoBegin(int playerIndex);
	public  void onReadEOF(int playerIndex);
	public	void onLoadComplete(int playerIndex);
	public	void onBufferBegin(int playerIndex);
	public	void onBufferEnd(int playerIndex);
};
