/*
 * Callbacks that deliver learn-report progress data and open the report.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import com.evdanix.ai_class.entity.ClassLearnReportBean;

public interface CourseProgressView {
    void setProgressView(ClassLearnReportBean learnReportBean);

    void jumpToLearnReport();
}
