/*
 * Holds one whole resume as a plain container: one info, one job-intention and one introduction
 * object plus four lists of entries, each read through a getter and none settable from here.
 */
package com.evdanix.recruit.entity;

import java.util.List;

/**
 * A whole resume: its base information, job intention, and its lists of education, work, training and certificates,
 * and the self-introduction.
 */
public class ResumeDetailBean {
    /**
     * All seven fields start as null, and the class has no setters or constructor, so a caller
     * checks each getter's result for null; the lists are returned as stored, so changing one
     * changes this resume.
     */
    private ResumeInfoBean resumeInfo;
    private ResumeJobIntensionBean resumeJobIntension;
    private List<ResumeEduExperienceBean> resumeEduExperience;
    private List<ResumeWorkExperienceBean> resumeWorkExperience;
    private List<ResumeTrainExperienceBean> resumeTrainExperience;
    private List<ResumeQualiCertBean> resumeQualiCert;
    private ResumeIntroduceBean resumeIntroduce;

    public ResumeInfoBean getResumeInfo() {
        return resumeInfo;
    }

    public ResumeJobIntensionBean getResumeJobIntension() {
        return resumeJobIntension;
    }

    public List<ResumeEduExperienceBean> getResumeEduExperience() {
        return resumeEduExperience;
    }

    public List<ResumeWorkExperienceBean> getResumeWorkExperience() {
        return resumeWorkExperience;
    }

    public List<ResumeTrainExperienceBean> getResumeTrainExperience() {
        return resumeTrainExperience;
    }

    public List<ResumeQualiCertBean> getResumeQualiCert() {
        return resumeQualiCert;
    }

    public ResumeIntroduceBean getResumeIntroduce() {
        return resumeIntroduce;
    }
}
