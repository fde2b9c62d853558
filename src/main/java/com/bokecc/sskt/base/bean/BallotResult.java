/*
 * Carries the result of a question round: a reply count, a result id and a list of reply texts,
 * with each text wrapped in the nested BallotContent holder.
 */
package com.bokecc.sskt.base.bean;

import java.util.List;

/**
 * 问答结果
 *
 */
public class BallotResult {

    private int ballotResultNum;//问答回复个数

    public int getBallotResultNum() {
        return ballotResultNum;
    }

    public void setBallotResultNum(int ballotResultNum) {
        this.ballotResultNum = ballotResultNum;
    }

    private String ballotResultId;

    public String getBallotResultId() {
        return ballotResultId;
    }

    public void setBallotResultId(String ballotResultId) {
        this.ballotResultId = ballotResultId;
    }

    /**
     * Stays null until setContent is called; the getter returns the same list it was given, so
     * changes made through either side show on both.
     */
    private List<BallotContent> content;

    public List<BallotContent> getContent() {
        return content;
    }

    public void setContent(List<BallotContent> content) {
        this.content = content;
    }

    public static class BallotContent {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
