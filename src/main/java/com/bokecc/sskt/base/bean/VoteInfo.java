/*
 * Describes a started vote: who published it, how many options it has, its id and an int vote
 * type. Each value is only stored and returned through plain accessors.
 */
package com.bokecc.sskt.base.bean;

/**
 * 通用投票实体类
 */
public class VoteInfo {
	/**投票发起人Id*/
	private String publisherId;
	/**选项个数*/
	private int voteCount;
	/**投票ID*/
	private String voteId;
	/**投票类型*/
	private int voteType;
	
	public String getPublisherId() {
		return publisherId;
	}
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}
	public int getVoteCount() {
		return voteCount;
	}
	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}
	public String getVoteId() {
		return voteId;
	}
	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}
	public int getVoteType() {
		return voteType;
	}
	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}
	
}
