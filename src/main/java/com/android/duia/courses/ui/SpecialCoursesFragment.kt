package com.android.duia.courses.ui

/** The special-class goods tab of the course host (course type 1). */
class SpecialCoursesFragment : SpecialSystemCoursesFragment() {
    override val courseType = 1

    val data: ArrayList<com.android.duia.courses.model.GoodsBean>?
        get() = specialData

    override fun getTitle(): String = "专题课"
}
