/*
 * Callbacks through which list data, refresh state, state-view changes and loaded navigation data
 * reach the learning-record screen; LearnRecordFragment implements them.
 */
package com.evdanix.ai_class.ui.learningrecord.view;

import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.videotransfer.entity.UploadBean;

import java.util.List;

public interface LearnRecordView {
    void setListData(List<Object> list);
    void stopRefresh();
    void jumpToVideo(boolean success,UploadBean bean);
    void jumpToWork(boolean success,TikuRecordBeanV3 bean);
    void jumpToAIQBank(TikuRecordBeanV3 bean, CourseExtraInfoBean infoBean);
    void jumpToLivingRoRecordNew(CourseExtraInfoBean infoBean, VideoRecordingBean videoRecordingBean);
    void setStateView(int status);
}
