/*
 * Holds stream data for one live session: an int status, the live id, a stream name, and lists of
 * host addresses and audio streams.
 */
package com.bokecc.sskt.base.bean;

import java.util.List;

public class LiveStreamInfo {
	private int status;
	private String liveId;
	private String stream;
	/**
	 * Both lists stay null until set and are returned as the same references that were passed in.
	 */
	private List<String> host;
	private List<String> audioStream;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getLiveId() {
		return liveId;
	}
	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}
	public String getStream() {
		return stream;
	}
	public void setStream(String stream) {
		this.stream = stream;
	}
	public List<String> getHost() {
		return host;
	}
	public void setHost(List<String> host) {
		this.host = host;
	}
	public List<String> getAudioStream() {
		return audioStream;
	}
	public void setAudioStream(List<String> audioStream) {
		this.audioStream = audioStream;
	}

}
