/*
 * Describes the result of one handed-in paper: totals and rates at the top level, plus nested
 * types for per-point breakdowns, AI point mastery, an accuracy trend and the answer sheet. The
 * top-level class and PointInfo are fully mutable. PointInfos, HasNumberMap and PointInfoForAi
 * have only getters, so their fields are filled by code with field access and otherwise stay at
 * defaults. Both point breakdowns are trees, PointInfos nesting through children and PointInfo
 * through childPoints, so readers recurse and must handle null lists.
 */
package com.evdanix.qbank.bean.report;

import com.evdanix.qbank.bean.AnswerCardEntity;
import java.util.List;

/** The report of a handed-in paper. */
public class ReportEntity {
    /**
     * The report id is a String, as is userPaperId, while most other records in this package use
     * long ids.
     */
    private String id;
    private String name;
    private String userPaperId;
    /**
     * correct, maxCorrect and avgCorrect are doubles stored side by side; none is computed here
     * from the others or from the counts.
     */
    private double correct;
    private double maxCorrect;
    private double avgCorrect;
    private double overcome;
    private double score;
    /**
     * A float, unlike the int difficulty on papers and special topics, so fractional values are
     * kept.
     */
    private float difficulty;
    /**
     * count, rightCount and errorCount are stored separately; nothing checks that rightCount plus
     * errorCount equals count.
     */
    private int count;
    private int rightCount;
    private int errorCount;
    private long recordTime;
    private int ranking;
    private int totleNum;
    private long totleTime;
    /**
     * pointCount and pointLevel are stored beside the point lists and are not derived from
     * pointInfos, so they can disagree with its size.
     */
    private int pointCount;
    private int pointLevel;
    /**
     * Three point views can exist at once: this single PointInfo root, the PointInfos list and the
     * AI list; any of them may be null.
     */
    private PointInfo pointInfo;
    private List<PointInfos> pointInfos;
    private List<PointInfoForAi> pointInfosForAi;
    /**
     * Trend points in list order; each Correc holds a boxed Float that may itself be null.
     */
    private List<Correc> correctArr;
    /**
     * Stored and returned by reference, so changes made through the getter show up in this report.
     */
    private List<AnswerCardEntity> answerSheetList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public double getCorrect() {
        return correct;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public double getMaxCorrect() {
        return maxCorrect;
    }

    public void setMaxCorrect(double maxCorrect) {
        this.maxCorrect = maxCorrect;
    }

    public double getAvgCorrect() {
        return avgCorrect;
    }

    public void setAvgCorrect(double avgCorrect) {
        this.avgCorrect = avgCorrect;
    }

    public double getOvercome() {
        return overcome;
    }

    public void setOvercome(double overcome) {
        this.overcome = overcome;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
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

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getTotleNum() {
        return totleNum;
    }

    public void setTotleNum(int totleNum) {
        this.totleNum = totleNum;
    }

    public long getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(long totleTime) {
        this.totleTime = totleTime;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public int getPointLevel() {
        return pointLevel;
    }

    public void setPointLevel(int pointLevel) {
        this.pointLevel = pointLevel;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public List<PointInfos> getPointInfos() {
        return pointInfos;
    }

    public void setPointInfos(List<PointInfos> pointInfos) {
        this.pointInfos = pointInfos;
    }

    /**
     * Returns the stored list through a raw-type cast as List<Object>; it is the same list object,
     * so each element is a PointInfoForAi that callers cast back.
     */
    public List<Object> getPointInfosForAi() {
        return (List) pointInfosForAi;
    }

    /**
     * The setter takes the typed list, so writers keep the element type checking that the getter
     * gives up.
     */
    public void setPointInfosForAi(List<PointInfoForAi> pointInfosForAi) {
        this.pointInfosForAi = pointInfosForAi;
    }

    public List<Correc> getCorrectArr() {
        return correctArr;
    }

    public void setCorrectArr(List<Correc> correctArr) {
        this.correctArr = correctArr;
    }

    public List<AnswerCardEntity> getAnswerSheetList() {
        return answerSheetList;
    }

    public void setAnswerSheetList(List<AnswerCardEntity> answerSheetList) {
        this.answerSheetList = answerSheetList;
    }

    /** A knowledge point of the paper with how the user did on it, its sub-points under children. */
    public static class PointInfos {
        private String pointName;
        /**
         * accuracRate is a double while the before and after rates are floats, so arithmetic
         * mixing them widens to double.
         */
        private double accuracRate;
        private float beforeAccuracRate;
        private float afterAccuracRate;
        /**
         * An int stored as given; nothing here computes it from the before and after rates.
         */
        private int fluctuate;
        /**
         * Null unless filled, since there is no setter; readers should check it before reading the
         * counts.
         */
        private HasNumberMap hasNumberMap;
        /**
         * Sub-points of the same type, so the breakdown nests to any depth; there is no setter, so
         * it may be null.
         */
        private List<PointInfos> children;

        public String getPointName() {
            return pointName;
        }

        public double getAccuracRate() {
            return accuracRate;
        }

        public float getBeforeAccuracRate() {
            return beforeAccuracRate;
        }

        public float getAfterAccuracRate() {
            return afterAccuracRate;
        }

        public int getFluctuate() {
            return fluctuate;
        }

        public HasNumberMap getHasNumberMap() {
            return hasNumberMap;
        }

        public List<PointInfos> getChildren() {
            return children;
        }
    }

    /** Questions of a point in this paper and how many of them were right. */
    public static class HasNumberMap {
        /**
         * No rate is stored; a rate is rightCount over totleCount, e.g. 7 of 10 gives 0.7, and a
         * totleCount of 0 must be guarded before dividing.
         */
        private int totleCount;
        private int rightCount;

        public int getTotleCount() {
            return totleCount;
        }

        public int getRightCount() {
            return rightCount;
        }
    }

    /** An AI exam point's mastery: stage reached of portion, difficulty now and next, and the face shown (-1, 0, 1). */
    public static class PointInfoForAi {
        private String pointName;
        /**
         * Nothing here limits the value to the three faces, so any int passes through.
         */
        private int smilingFace;
        private int difficulty;
        private int nextDifficulty;
        /**
         * portion and stage are plain ints; progress such as stage 2 of portion 5 is left for
         * readers to compute, with portion 0 guarded.
         */
        private int portion;
        private int stage;
        /**
         * Independent of stage and portion; nothing forces it true when stage reaches portion.
         */
        private boolean allMaster;

        public String getPointName() {
            return pointName;
        }

        public int getSmilingFace() {
            return smilingFace;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public int getNextDifficulty() {
            return nextDifficulty;
        }

        public int getPortion() {
            return portion;
        }

        public int getStage() {
            return stage;
        }

        public boolean isAllMaster() {
            return allMaster;
        }
    }

    /** The user's accuracy in one earlier attempt of the paper, a point of the trend line. */
    public static class Correc {
        /**
         * A boxed Float, so an entry can hold null; unboxing it without a check throws
         * NullPointerException.
         */
        private Float correct;

        public Float getCorrect() {
            return correct;
        }

        public void setCorrect(Float correct) {
            this.correct = correct;
        }
    }

    /**
     * A point tree node with the user's latest attempt; unlike PointInfos it is fully mutable, and
     * it nests through childPoints.
     */
    public static class PointInfo {
        private long id;
        private String name;
        /**
         * This type has both name and pointName, set independently; neither fills the other.
         */
        private String pointName;
        /**
         * accuracRate and the accuracy field below are separate doubles with no link between them
         * here.
         */
        private double accuracRate;
        private int lastDoStatus;
        private String lastDoUserPaperId;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public double getAccuracRate() {
            return accuracRate;
        }

        public void setAccuracRate(double accuracRate) {
            this.accuracRate = accuracRate;
        }

        public int getLastDoStatus() {
            return lastDoStatus;
        }

        public void setLastDoStatus(int lastDoStatus) {
            this.lastDoStatus = lastDoStatus;
        }

        public String getLastDoUserPaperId() {
            return lastDoUserPaperId;
        }

        public void setLastDoUserPaperId(String lastDoUserPaperId) {
            this.lastDoUserPaperId = lastDoUserPaperId;
        }
        /**
         * These fields sit after the first accessors but belong to the same class; field position
         * does not matter in Java.
         */
        private double accuracy;
        private int starNum;
        /**
         * Children of the same type, null until set; walk them recursively and check each list for
         * null.
         */
        private List<PointInfo> childPoints;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public List<PointInfo> getChildPoints() {
            return childPoints;
        }

        public void setChildPoints(List<PointInfo> childPoints) {
            this.childPoints = childPoints;
        }

    }

}
