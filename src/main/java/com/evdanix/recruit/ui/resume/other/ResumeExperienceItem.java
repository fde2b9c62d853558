/*
 * Holds one row of resume experience data: an int type plus a work bean and a training bean, and
 * any of the three can be replaced through setters after construction.
 */
package com.evdanix.recruit.ui.resume.other;

import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.recruit.entity.ResumeWorkExperienceBean;

public class ResumeExperienceItem {
    /**
     * Nothing here ties type to which bean is set; the constructor accepts both beans and either
     * may be null, so callers must read the bean that matches the type.
     */
    private int type;
    private ResumeWorkExperienceBean workExperienceBean;
    private ResumeTrainExperienceBean trainExperienceBean;

    public ResumeExperienceItem(int type, ResumeWorkExperienceBean workExperienceBean, ResumeTrainExperienceBean trainExperienceBean){
        this.type = type;
        this.workExperienceBean = workExperienceBean;
        this.trainExperienceBean = trainExperienceBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ResumeWorkExperienceBean getWorkExperienceBean() {
        return workExperienceBean;
    }

    public void setWorkExperienceBean(ResumeWorkExperienceBean workExperienceBean) {
        this.workExperienceBean = workExperienceBean;
    }

    public ResumeTrainExperienceBean getTrainExperienceBean() {
        return trainExperienceBean;
    }

    public void setTrainExperienceBean(ResumeTrainExperienceBean trainExperienceBean) {
        this.trainExperienceBean = trainExperienceBean;
    }
}
