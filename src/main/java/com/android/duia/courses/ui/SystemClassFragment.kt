package com.android.duia.courses.ui

/** The system-class goods tab of the course host (course type 0). */
class SystemClassFragment : SpecialSystemCoursesFragment() {
    override val courseType = 0

    override fun getTitle(): String = "系统课"
}
