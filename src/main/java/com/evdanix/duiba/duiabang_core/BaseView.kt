package com.evdanix.duiba.duiabang_core

/** A view that loads data (loading, placeholders, messages): ToastPlaceholderView, under the name the lists use. */
typealias BaseView = ToastPlaceholderView
