package com.ui.state

/** Told when the user taps the retry view of an error or empty state. */
interface OnRetryListener {
    fun onRetry()
}
