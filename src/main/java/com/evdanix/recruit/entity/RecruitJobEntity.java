package com.evdanix.recruit.entity;

import java.util.List;

/**
 * One job of the listings. salary, devLevel (company size), workingLife and eduLevel are codes of the cached
 * option lists (-1: not required); saId opens the job's page; top > 0 marks a pinned job.
 */
public class RecruitJobEntity {
    private int id;
    private String saId;
    private String name;
    private String city;
    private String jcName;
    private int salary;
    private int devLevel;
    private int workingLife;
    private int eduLevel;
    private int top;
    private List<WealEntity> weals;

    public int getId() {
        return id;
    }

    public String getSaId() {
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

    public int getTop() {
        return top;
    }

    public List<WealEntity> getWeals() {
        return weals;
    }

    /** A benefit tag of the job. */
    public static class WealEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
