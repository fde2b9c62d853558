package com.evdanix.duiba.base_core.eventbus

/**
 * EventBus event: The user logged in for the first time, right after registering.
 */
class LoginFirstSuccessEvent
