package com.android.duia.courses.model

/** The classes that an order opened. */
class ClassResultInfo {
    var classIds: List<Int>? = null
}
