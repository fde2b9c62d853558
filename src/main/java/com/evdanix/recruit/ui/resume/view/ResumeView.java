/*
 * Callbacks a resume screen implements so that resume details, cached details, the head picture,
 * send state and result, training import and completion progress can be pushed into it.
 */
package com.evdanix.recruit.ui.resume.view;

import com.evdanix.recruit.entity.ResumeDetailBean;
import com.evdanix.recruit.entity.ResumeInfoBean;
import com.evdanix.recruit.ui.resume.other.ResumeTypeItem;

public interface ResumeView{
    void setResumeInfoToView(ResumeDetailBean resumeDetailBean, ResumeTypeItem type);

    void setCacheResumeInfoToView(ResumeDetailBean data);

    void setHeadPic(ResumeInfoBean resumeBaseInfo);

    void changeSendStatus(boolean isSend);
    void sendResumeCallback(boolean success);

    void importTrainExperience(String workExperienceListId);

    void setFinishProgress(int remainProgress, ResumeInfoBean resumeBaseInfo);
}
