package com.evdanix.recruit.entity;

/**
 * The newest "offer" post of the job words wall shown on the job-hunting home: who wrote it (name, headUrl), the
 * company that hired them, the words, when (createTime, epoch milliseconds), its praise count, and the id of the
 * user's own praise (jobWordsPraiseId, 0 or less: not praised). Type 1 posts carry a picture.
 */
public class RecruitNewestEntity {
    private int id;
    private int type;
    private String name;
    private String headUrl;
    private String companyName;
    private String words;
    private long createTime;
    private int praiseTotal;
    private int jobWordsPraiseId;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getWords() {
        return words;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public void setPraiseTotal(int praiseTotal) {
        this.praiseTotal = praiseTotal;
    }

    public int getJobWordsPraiseId() {
        return jobWordsPraiseId;
    }

    public void setJobWordsPraiseId(int jobWordsPraiseId) {
        this.jobWordsPraiseId = jobWordsPraiseId;
    }
}
