package com.evdanix.bang.entity.resentity;

import java.util.List;

/**
 * The vote of a post: its options with their shares, and whether the user already voted (1) or not (0).
 */
public class TopicVote {

    private int alreadyVoted;

    private int userAlreadyVoted;

    private List<VoteOption> voteOptions;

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

    public List<VoteOption> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(List<VoteOption> voteOptions) {
        this.voteOptions = voteOptions;
    }

    /**
     * One option: its letter (option), its text (value), its share in percent, and whether the user
     * chose it (selected 1).
     */
    public static class VoteOption {

        private String option;

        private String value;

        private int percentage;

        private int selected;

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
