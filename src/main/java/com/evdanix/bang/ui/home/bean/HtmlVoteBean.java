/*
 * Holds a topic id with an optional inner vote state: a list of vote options and two int counters.
 * Each field is read and written through a getter and setter. Both classes override toString so a
 * whole bean can be logged in one line, and the outer toString nests the inner one.
 */
package com.evdanix.bang.ui.home.bean;

import com.evdanix.bang.entity.resentity.TopicVote;

import java.util.List;

public class HtmlVoteBean {
    private long topicId;
    /**
     * Stays null until setRel is called; toString then prints "rel=null".
     */
    private relBean rel;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public relBean getRel() {
        return rel;
    }

    public void setRel(relBean rel) {
        this.rel = rel;
    }

    @Override
    public String toString() {
        return "HtmlVoteBean{" +
                "topicId=" + topicId +
                ", rel=" + rel +
                '}';
    }

    /**
     * relBean is a non-static inner class, so an instance can only be made from an HtmlVoteBean,
     * as in bean.new relBean().
     */
    public class relBean{
        private List<TopicVote.VoteOption> voteOptions;
        /**
         * Both counters keep whatever int is given, and the setters check no range.
         */
        private int alreadyVoted;
        private int userAlreadyVoted;

        public List<TopicVote.VoteOption> getVoteOptions() {
            return voteOptions;
        }

        public void setVoteOptions(List<TopicVote.VoteOption> voteOptions) {
            this.voteOptions = voteOptions;
        }

        public int getAlreadyVoted() {
            return alreadyVoted;
        }

        public void setAlreadyVoted(int alreadyVoted) {
            this.alreadyVoted = alreadyVoted;
        }

        public int getUserAlreadyVoted() {
            return userAlreadyVoted;
        }

        public void setUserAlreadyVoted(int userAlreadyVoted) {
            this.userAlreadyVoted = userAlreadyVoted;
        }

        @Override
        public String toString () {
            return "relBean{" +
                    "voteOptions=" + voteOptions +
                    ", alreadyVoted=" + alreadyVoted +
                    ", userAlreadyVoted=" + userAlreadyVoted +
                    '}';
        }
    }
}
