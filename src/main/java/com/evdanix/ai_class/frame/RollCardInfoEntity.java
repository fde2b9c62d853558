/*
 * Pairs a SchoolInfoBean with a ResumeJobIntensionBean, and either may be null. SchoolInfoBean's
 * copy constructor reads the school part and gives an empty bean when the card or its school info
 * is null.
 */
package com.evdanix.ai_class.frame;

import java.io.Serializable;

/**
 * The roll card of the student: school info and job intention.
 */
public class RollCardInfoEntity implements Serializable {
    private SchoolInfoBean schoolInfo;
    private ResumeJobIntensionBean jobIntension;

    public SchoolInfoBean getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(SchoolInfoBean schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public ResumeJobIntensionBean getJobIntension() {
        return jobIntension;
    }

    public void setJobIntension(ResumeJobIntensionBean jobIntension) {
        this.jobIntension = jobIntension;
    }
}
