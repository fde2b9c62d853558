/*
 * Callbacks a report screen receives: record pages, a decoration map, empty state, or failure.
 */
package com.evdanix.ai_class.ui_new.report.view

interface LearnReportView {
    fun updateRecord(list: List<Any>, type: Int, isFinish: Boolean, isLoadMore: Boolean)
    fun updateItemDera(map: HashMap<Int, String>)
    fun emptyView()
    fun errorView()
}
