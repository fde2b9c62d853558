/*
 * Receives class learning report progress data and a numeric rank value.
 */
package com.evdanix.ai_class.ui_new.report.view

import com.evdanix.ai_class.entity.ClassLearnReportBean

/**
 * Description: 班级学习报告
 */

interface StudyReportView {
    fun updateStudyProgress(data: ClassLearnReportBean)
    fun updateRank(num: Long)
}
