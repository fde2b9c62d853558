package com.evdanix.recruit.entity;

import java.util.List;

/**
 * The user's resumes, the main one first.
 */
public class ResumeIdListEntity {
    private List<ResumeIdEntity> resumes;

    public List<ResumeIdEntity> getResumes() {
        return resumes;
    }
}
