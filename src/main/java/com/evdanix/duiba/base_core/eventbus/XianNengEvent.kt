package com.evdanix.duiba.base_core.eventbus

/**
 * EventBus event asking the main screen to open the customer-service chat: the statistics event and
 * position of the entry that asked, and the customer-service entry number.
 */
class XianNengEvent(val eventId: String, val position: String, val entNumber: Int, val scene: String)
