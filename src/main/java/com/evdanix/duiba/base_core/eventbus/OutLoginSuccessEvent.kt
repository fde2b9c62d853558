package com.evdanix.duiba.base_core.eventbus

/**
 * EventBus event: The user logged out.
 */
class OutLoginSuccessEvent
