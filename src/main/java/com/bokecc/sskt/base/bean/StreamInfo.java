/*
 * Carries a status report for one remote stream, wrapping its RemoteStreamInfo together with a
 * type, a state id, an action tag, delay, bandwidth and stream flags.
 */
package com.bokecc.sskt.base.bean;

import unnamed.RemoteStreamInfo;

public class StreamInfo {
	private int type;
	/**
	 * Stays null until setStream is called.
	 */
	private RemoteStreamInfo stream;
	/**
	 * Starts at 1001, the action at streamInfo, and delay, bandwidth and the exception count at 0
	 * until their setters run.
	 */
	private int stateId = 1001;
	private String action = "streamInfo";
	private int delay = 0; // 平均延时
	private int bandWidth = 0;    // 带宽
	

	private long timeStamp = 0;
	private boolean firstBlackStream = false; //首个黑流
	private int streamException = 0;//流异常
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public RemoteStreamInfo getStream() {
		return stream;
	}
	public void setStream(RemoteStreamInfo stream) {
		this.stream = stream;
	}
	
	public int getStateId(){
		return stateId;
	}
	public void setStateId(int stateId){
		this.stateId = stateId;
	}
	
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	
	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}
    public int getBandWidth() {
		return bandWidth;
	}
	public void setBandWidth(int bandWidth) {
		this.bandWidth = bandWidth;
	}
	public boolean isFirstBlackStream() {
		return firstBlackStream;
	}
	public void setFirstBlackStream(boolean firstBlackStream) {
		this.firstBlackStream = firstBlackStream;
	}
	public int getStreamException() {
		return streamException;
	}
	public void setStreamException(int streamException) {
		this.streamException = streamException;
	}
}
