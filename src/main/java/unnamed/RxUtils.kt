package unnamed

/**
 * The note presenters' other name for com.evdanix.note.mvp.utils.RxUtils.
 */
typealias RxUtils = com.evdanix.note.mvp.utils.RxUtils
