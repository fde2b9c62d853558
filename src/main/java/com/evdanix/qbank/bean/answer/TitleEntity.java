/*
 * Models one question and, through childTitles, a tree of questions, since each child is again a
 * TitleEntity with its own children. The same class carries the question as served (options,
 * answers, analysis texts, points), the user's side (userAnswers, userScore, counts, the collected
 * and marked flags) and an isRemove flag. It and both of its nested types implement Serializable,
 * so Java serialization can write the whole tree as long as the list objects set at runtime are
 * serializable.
 */
package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One question of a paper, with its options, answers, the user's answers and, for material and option-split questions, its child questions. */
public class TitleEntity implements Serializable {
    private long titleId;
    /**
     * typeModel, typeName and tiJudge repeat the same fields of the enclosing TitleTypeEntity;
     * nothing here keeps the two in step.
     */
    private int typeModel;
    private String typeName;
    private String tiJudge;
    private String des;
    private List<OptionEntity> options;
    private List<String> analyzeTexts;
    /**
     * answers and userAnswers are separate string lists. Nothing here compares them or derives
     * status or userScore from them.
     */
    private List<String> answers;
    private List<String> userAnswers;
    /**
     * An int level, 0 until set; nothing here bounds it.
     */
    private int diffcultyLevel;
    /**
     * Elements are plain Objects. Java serialization of this question fails with
     * NotSerializableException if any element put here is not serializable.
     */
    private List<Object> paragraphMatchs;
    /**
     * Each point may hold childrenPoints of the same type, so the points form their own tree.
     */
    private List<PointsEntity> points;
    private double score;
    /**
     * score and userScore are independent doubles; nothing here checks one against the other.
     */
    private double userScore;
    /**
     * A raw int code, 0 until set.
     */
    private int status;
    private String analyzeVoiceUrl;
    private String letvVuId;
    private int useTime;
    /**
     * didTime is a string kept as delivered, while useTime is an int, and nothing converts between
     * them.
     */
    private String didTime;
    /**
     * errorCount and doCount are stored counts, not tallied from userAnswers.
     */
    private int errorCount;
    private int doCount;
    /**
     * These are int flags rather than booleans, both 0 until set, and nothing here limits them to
     * 0 and 1.
     */
    private int hadCollected;
    private int hadMarked;
    /**
     * The accessors drop the is prefix, as isRemove() and setRemove(). JavaBean introspection
     * therefore sees a property named remove, while the field itself is named isRemove.
     */
    private boolean isRemove;
    /**
     * Declared as ArrayList, a serializable class, so the child list itself serializes. The getter
     * returns this same list, so edits made through it change the tree.
     */
    private ArrayList<TitleEntity> childTitles;

    public long getTitleId() {
        return titleId;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }

    public int getTypeModel() {
        return typeModel;
    }

    public void setTypeModel(int typeModel) {
        this.typeModel = typeModel;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTiJudge() {
        return tiJudge;
    }

    public void setTiJudge(String tiJudge) {
        this.tiJudge = tiJudge;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<OptionEntity> getOptions() {
        return options;
    }

    public void setOptions(List<OptionEntity> options) {
        this.options = options;
    }

    public List<String> getAnalyzeTexts() {
        return analyzeTexts;
    }

    public void setAnalyzeTexts(List<String> analyzeTexts) {
        this.analyzeTexts = analyzeTexts;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public List<String> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(List<String> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public int getDiffcultyLevel() {
        return diffcultyLevel;
    }

    public void setDiffcultyLevel(int diffcultyLevel) {
        this.diffcultyLevel = diffcultyLevel;
    }

    public List<Object> getParagraphMatchs() {
        return paragraphMatchs;
    }

    public void setParagraphMatchs(List<Object> paragraphMatchs) {
        this.paragraphMatchs = paragraphMatchs;
    }

    public List<PointsEntity> getPoints() {
        return points;
    }

    public void setPoints(List<PointsEntity> points) {
        this.points = points;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAnalyzeVoiceUrl() {
        return analyzeVoiceUrl;
    }

    public void setAnalyzeVoiceUrl(String analyzeVoiceUrl) {
        this.analyzeVoiceUrl = analyzeVoiceUrl;
    }

    public String getLetvVuId() {
        return letvVuId;
    }

    public void setLetvVuId(String letvVuId) {
        this.letvVuId = letvVuId;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public int getHadCollected() {
        return hadCollected;
    }

    public void setHadCollected(int hadCollected) {
        this.hadCollected = hadCollected;
    }

    public int getHadMarked() {
        return hadMarked;
    }

    public void setHadMarked(int hadMarked) {
        this.hadMarked = hadMarked;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public ArrayList<TitleEntity> getChildTitles() {
        return childTitles;
    }

    public void setChildTitles(ArrayList<TitleEntity> childTitles) {
        this.childTitles = childTitles;
    }

    public String getDidTime() {
        return didTime;
    }

    public void setDidTime(String didTime) {
        this.didTime = didTime;
    }

    /**
     * Static, nested and Serializable, so options serialize with their question. sortStr and
     * optionContent are strings kept as given.
     */
    public static class OptionEntity implements Serializable {
        private String optionContent;
        private String sortStr;

        public String getOptionContent() {
            return optionContent;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }

        public String getSortStr() {
            return sortStr;
        }

        public void setSortStr(String sortStr) {
            this.sortStr = sortStr;
        }

    }

    /**
     * childrenPoints is null until set, so recursive walks over the points must check it before
     * going down a level.
     */
    public static class PointsEntity implements Serializable {
        private long id;
        private String name;
        private String epName;
        private int frequence;
        private List<PointsEntity> childrenPoints;

        public String getEpName() {
            return epName;
        }

        public void setEpName(String epName) {
            this.epName = epName;
        }

        public int getFrequence() {
            return frequence;
        }

        public void setFrequence(int frequence) {
            this.frequence = frequence;
        }

        public List<PointsEntity> getChildrenPoints() {
            return childrenPoints;
        }

        public void setChildrenPoints(List<PointsEntity> childrenPoints) {
            this.childrenPoints = childrenPoints;
        }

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

    }

}
