/*
 * Holds one brainstorm note: its id, the id and name of the user who sent it, a title string and
 * the note text, each set and read through plain accessors.
 */
package com.bokecc.sskt.base.bean;

/**
 * 头脑风暴消息实体
 */
public class BrainStormMessage {
	/**头脑风暴Id*/
	private String brainStomId;
	/**发起者Id*/
	private String pusherId;
	/**发起者名字*/
	private String pusherName;
	/**头脑风暴标记*/
	private String tileName;
	/**便签内容*/
	private String content;
	
	/**
	 * These accessors are spelled BrainStomID and PusherID, which differ in case from the fields
	 * they read and write.
	 */
	public void setBrainStomID(String brainStomId) {
		this.brainStomId = brainStomId;
	}
	public String getBrainStomID(){
		return brainStomId;
	}
	public void setPusherID(String pusherId){
		this.pusherId = pusherId;
	}
	public String getPusherID(){
		return pusherId;
	}
	public void setPusherName(String pusherName){
		this.pusherName = pusherName;
	}
	public String getPusherName(){
		return pusherName;
	}
	public void setTileName(String tileName){
		this.tileName = tileName;
	}
	public String getTileName(){
		return tileName;
	}
	public void setContent(String content){
		this.content = content;
	}
	public String getContent(){
		return content;
	}
}
