package com.evdanix.recruit.entity;

/**
 * One sent application: the job it went to (saId opens the job's page, the codes as in RecruitJobEntity),
 * whether the employer read it (isRead, readTime) and whether the user has seen that (isReadKnow), and when it
 * was sent (createTime, epoch milliseconds).
 */
public class SendRecordsEntity {
    private long id;
    private long saId;
    private String name;
    private String city;
    private String jcName;
    private int salary;
    private int devLevel;
    private int workingLife;
    private int eduLevel;
    private int isRead;
    private long isReadKnow;
    private long readTime;
    private long createTime;

    public long getId() {
        return id;
    }

    public long getSaId() {
        return saId;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getJcName() {
        return jcName;
    }

    public int getSalary() {
        return salary;
    }

    public int getDevLevel() {
        return devLevel;
    }

    public int getWorkingLife() {
        return workingLife;
    }

    public int getEduLevel() {
        return eduLevel;
    }

    public int getIsRead() {
        return isRead;
    }

    public long getIsReadKnow() {
        return isReadKnow;
    }

    public void setIsReadKnow(long isReadKnow) {
        this.isReadKnow = isReadKnow;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getCreateTime() {
        return createTime;
    }
}
