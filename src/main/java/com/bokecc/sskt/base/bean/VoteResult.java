/*
 * Holds the outcome of a vote: the answer count, the correct option as a single int or an int
 * array, option count, id, type, and a list of per-option statistics in the nested VoteStatistic
 * class. set starts true until setSet changes it.
 */
package com.bokecc.sskt.base.bean;

import java.util.List;

public class VoteResult {

	private int answerCount;
	private int correctOptionSingle;
	/**
	 * The array is stored and returned as the same reference, so writes to it through the getter
	 * change this result.
	 */
	private int[] correctOptionMul;
	private int voteCount;
	private String voteId;
	private int voteType;
	private List<VoteStatistic> statistics;
	private boolean set = true;
	
	public int getAnswerCount() {
		return answerCount;
	}
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
	public int getCorrectOptionSingle() {
		return correctOptionSingle;
	}
	public void setCorrectOptionSingle(int correctOptionSingle) {
		this.correctOptionSingle = correctOptionSingle;
	}
	public int[] getCorrectOptionMul() {
		return correctOptionMul;
	}
	public void setCorrectOptionMul(int[] correctOptionMul) {
		this.correctOptionMul = correctOptionMul;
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
	/**
	 * The statistics accessors are spelled getStatisics and setStatisics; the list stays null
	 * until set.
	 */
	public List<VoteStatistic> getStatisics() {
		return statistics;
	}
	public void setStatisics(List<VoteStatistic> statisics) {
		this.statistics = statisics;
	}
	public boolean isSet() {
		return set;
	}
	public void setSet(boolean set) {
		this.set = set;
	}
	/**
	 * One row per option: its answer count, the option number, a percent kept as a string, and
	 * correct-answer fields of its own.
	 */
	public static class VoteStatistic{
		private int count;
		private int option;
		private String percent;
		private int correctOptionSingle;
		/**
		 * A raw List, so the compiler does not check its element type, unlike the int array in the
		 * outer class.
		 */
		private List correctOptionMul;

		
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public int getOption() {
			return option;
		}
		public void setOption(int option) {
			this.option = option;
		}
		public String getPercent() {
			return percent;
		}
		public void setPercent(String percent) {
			this.percent = percent;
		}
		
		/**单选正确答案*/
		public int getCorrectOptionSingle() {
			return correctOptionSingle;
		}
		public void setCorrectOptionSingle(int correctOptionSingle) {
			this.correctOptionSingle = correctOptionSingle;
		}
		public List getCorrectOptionMul() {
			return correctOptionMul;
		}
		public void setCorrectOptionMul(List correctOptionMul) {
			this.correctOptionMul = correctOptionMul;
		}
		
	}
}
