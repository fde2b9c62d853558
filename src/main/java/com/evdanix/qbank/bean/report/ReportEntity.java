package com.evdanix.qbank.bean.report;

import com.evdanix.qbank.bean.AnswerCardEntity;
import java.util.List;

/** The report of a handed-in paper. */
public class ReportEntity {
    private long id;
    private double correct;
    private double maxCorrect;
    private double avgCorrect;
    private double overcome;
    private double score;
    private int difficulty;
    private int count;
    private int rightCount;
    private int errorCount;
    private long recordTime;
    private int ranking;
    private int totleNum;
    private int totleTime;
    private int pointCount;
    private int pointLevel;
    private PointInfo pointInfo;
    private List<PointInfo> pointInfos;
    private List<PointInfo> pointInfosForAi;
    private List<Double> correctArr;
    private List<AnswerCardEntity> answerSheetList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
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

    public int getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(int totleTime) {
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

    public List<PointInfo> getPointInfos() {
        return pointInfos;
    }

    public void setPointInfos(List<PointInfo> pointInfos) {
        this.pointInfos = pointInfos;
    }

    public List<PointInfo> getPointInfosForAi() {
        return pointInfosForAi;
    }

    public void setPointInfosForAi(List<PointInfo> pointInfosForAi) {
        this.pointInfosForAi = pointInfosForAi;
    }

    public List<Double> getCorrectArr() {
        return correctArr;
    }

    public void setCorrectArr(List<Double> correctArr) {
        this.correctArr = correctArr;
    }

    public List<AnswerCardEntity> getAnswerSheetList() {
        return answerSheetList;
    }

    public void setAnswerSheetList(List<AnswerCardEntity> answerSheetList) {
        this.answerSheetList = answerSheetList;
    }

    public static class PointInfo {
        private long id;
        private String name;
        private double accuracy;
        private int starNum;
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
