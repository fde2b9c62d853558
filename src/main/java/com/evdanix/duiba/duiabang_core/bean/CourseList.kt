/*
 * Plain mutable holder for one course entry; title, cover and summary default to empty strings and
 * the numeric ids to 0, while every other field stays null until assigned.
 */
package com.evdanix.duiba.duiabang_core.bean

class CourseList {

    var id: Int = 0
    var title = ""//课程名称
    var coverUrl = ""//课程封面图
    var subhead = ""//课程简介
    var appType: Int = 0
    var sku: Int = 0
    var videoOrder: Int? = null
    var type: Int? = null
    var appSubjectName: String? = null
    var courseTitle: String? = null
    var appSubjectId: Int? = null
    var courseId: Int? = null
    var chapterNum: Int? = null
    var zanNum: Int? = null
    var studentsNum: Int? = null
    var videoNum: Int? = null
    var lectureNum: Int? = null
}
