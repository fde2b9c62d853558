package com.android.duia.courses.model

/** The kinds of request the course screens hand to the host app in their COURSE_ACTION / COURSE_CONSULT_ACTION broadcasts. */
class BroadCastEvent {
    enum class CourseEventType(val type: Int) {
        LIVING(1), BANNER(2), PAY_DETAIL(3)
    }

    enum class CourseConsultEvent(val type: Int) {
        HALF_FREE(1), HALF_PAY(2)
    }
}
