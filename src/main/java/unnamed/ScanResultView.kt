package unnamed

/**
 * The scan-result presenter's name for the scanned book screen: BookResultContract.BookResultView.
 */
typealias ScanResultView = BookResultContract.BookResultView
