package com.evdanix.duiba.base_core.eventbus

/**
 * EventBus event: The user switched to another exam subject (SkuHelper holds the new one).
 */
class SkuChangeEvent
