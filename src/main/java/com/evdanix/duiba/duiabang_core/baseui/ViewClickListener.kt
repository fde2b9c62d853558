package com.evdanix.duiba.duiabang_core.baseui

/** The click handler of a view, under the name the topic detail view gives it. */
typealias ViewClickListener = ClickHandler
