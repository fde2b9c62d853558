/*
 * Turns a class list entry into an int tag based on its classroom type and tempClass value, using
 * the codes listed on getInterviewTag. A null entry yields 0.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.frame.ClassListBean;

public class InterviewTagHelper {
    /**
     * 0：BIG_CLASS 或无法识别；1：INTERVIEW_CLASS 且 tempClass 为 1；2：INTERVIEW_CLASS 且 tempClass 为 0
     */
    public static int getInterviewTag(ClassListBean classListBean) {
        int type = 0;
        if (classListBean != null) {
            if ("BIG_CLASS".equals(classListBean.getClassroomType())) {
                type = 0;
            } else if ("INTERVIEW_CLASS".equals(classListBean.getClassroomType()) && classListBean.getTempClass() == 1) {
                type = 1;
            } else if ("INTERVIEW_CLASS".equals(classListBean.getClassroomType()) && classListBean.getTempClass() == 0) {
                type = 2;
            }
        }
        return type;
    }
}
