/*
 * Carries the short homework report shown in a pop-up: a score, the number of questions, the
 * number answered right, and a list of per-point entries. Each entry holds its difficulty now and
 * next and a nested tally of questions asked and answered right. Both nested classes are static,
 * so they can be built without a report instance.
 */
package com.evdanix.qbank_transfer.bean;

import java.util.List;

/** The short report of a homework shown in a pop-up. */
public class ReportPopEntity {
    /**
     * Stored apart from count and rightCount; nothing here derives it from them, so the three can
     * disagree if they are set separately.
     */
    private double correct;
    private int count;
    private int rightCount;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<PointInfos> pointInfos;

    public double getCorrect() {
        return correct;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public List<PointInfos> getPointInfos() {
        return pointInfos;
    }

    public void setPointInfos(List<PointInfos> pointInfos) {
        this.pointInfos = pointInfos;
    }

    public static class PointInfos {
        private long pointId;
        private String pointName;
        private int difficulty;
        private int nextDifficulty;
        private HasNumberMap hasNumberMap;

        public long getPointId() {
            return pointId;
        }

        public void setPointId(long pointId) {
            this.pointId = pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getNextDifficulty() {
            return nextDifficulty;
        }

        public void setNextDifficulty(int nextDifficulty) {
            this.nextDifficulty = nextDifficulty;
        }

        public HasNumberMap getHasNumberMap() {
            return hasNumberMap;
        }

        public void setHasNumberMap(HasNumberMap hasNumberMap) {
            this.hasNumberMap = hasNumberMap;
        }

    }

    /** How many questions of a point were asked and answered right. */
    public static class HasNumberMap {
        /**
         * Integer rather than int, so an unset count reads as null, and unboxing it into an int
         * throws NullPointerException; the class has no setters, so its own methods cannot fill
         * these counts.
         */
        private Integer totleCount;
        private Integer rightCount;

        public Integer getTotleCount() {
            return totleCount;
        }

        public Integer getRightCount() {
            return rightCount;
        }
    }

}
