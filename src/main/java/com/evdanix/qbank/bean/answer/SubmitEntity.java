/*
 * Builds the hand-in body: paper ids, type and exam type, total time, status, client channel and
 * device, two free-form maps and one trimmed answer per question. CollectEntity's nested
 * TitleEntity extends the TitleEntity declared here, so a change to this class also changes the
 * collect payload.
 */
package com.evdanix.qbank.bean.answer;

import java.util.List;
import java.util.Map;

/** A paper handed in: the answers of every question done. */
public class SubmitEntity {
    /**
     * The string user paper id and the numeric paperId are separate keys, and nothing here links
     * them.
     */
    private String userPaperId;
    private long paperId;
    private int type;
    private int examType;
    private int useTime;
    private int status;
    private String channel;
    private String deviceId;
    /**
     * extParams and info are both open maps of Objects stored as passed; nothing here says which
     * keys belong in which.
     */
    private Map<String, Object> extParams;
    private Map<String, Object> info;
    /**
     * Inside SubmitEntity the simple name TitleEntity means the nested class below, which shadows
     * the package's full question class.
     */
    private List<TitleEntity> titles;

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }

    public List<TitleEntity> getTitles() {
        return titles;
    }

    public void setTitles(List<TitleEntity> titles) {
        this.titles = titles;
    }

    /**
     * For each question it carries only the id, the answers, time used, score and isRight, so the
     * full question's options and analysis are not part of a hand-in.
     */
    public static class TitleEntity {
        private long titleId;
        private List<String> answers;
        private int useTime;
        private double score;
        /**
         * A boxed Integer, so unlike the other fields it can be null when not set. Unboxing a null
         * from getIsRight into an int throws NullPointerException.
         */
        private Integer isRight;

        public long getTitleId() {
            return titleId;
        }

        public void setTitleId(long titleId) {
            this.titleId = titleId;
        }

        public List<String> getAnswers() {
            return answers;
        }

        public void setAnswers(List<String> answers) {
            this.answers = answers;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public Integer getIsRight() {
            return isRight;
        }

        public void setIsRight(Integer isRight) {
            this.isRight = isRight;
        }

    }

}
