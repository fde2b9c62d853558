package com.evdanix.recruit.entity;

import java.util.List;

/**
 * A page of job listings and the number of pages there are.
 */
public class RecruitListEntity {
    private int allPage;
    private List<RecruitJobEntity> data;

    public int getAllPage() {
        return allPage;
    }

    public List<RecruitJobEntity> getData() {
        return data;
    }
}
