package com.evdanix.duiabang.bean.qbank

/**
 * The question bank's list of a subject group (app/subject/list): its entries, read as getAs().
 */
class QbankASList<T> {
    private var `as`: MutableList<T> = ArrayList()

    fun getAs(): MutableList<T> = `as`
}
