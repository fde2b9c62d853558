package com.evdanix.duiba.base_core.eventbus

/**
 * EventBus event: The user logged in.
 */
class LoginSuccessEvent
