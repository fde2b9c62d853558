/*
 * Holds the full ranking list of a contest and the user's own row, both built from the nested
 * AllRankingBean type. myRanking has no setter here, so only code with field access can fill it;
 * otherwise it stays null.
 */
package com.evdanix.qbank.bean.report;

import java.util.List;

/** The ranking of a mock contest. */
public class MockRankBean {
    private List<AllRankingBean> allRanking;
    /**
     * Kept apart from allRanking, so code that reads the user's own place need not search the
     * list.
     */
    private AllRankingBean myRanking;

    public AllRankingBean getMyRanking() {
        return myRanking;
    }


    public List<AllRankingBean> getAllRanking() {
        return allRanking;
    }

    public void setAllRanking(List<AllRankingBean> allRanking) {
        this.allRanking = allRanking;
    }

    /**
     * totalTime is a long and score a double, both stored as given; this class computes no order,
     * so rows keep the order of the list they arrived in.
     */
    public static class AllRankingBean {
        private int ranking;
        private long userId;
        private String userName;
        private String headUrl;
        private String levelIcon;
        private long totalTime;
        private double score;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

    }

}
