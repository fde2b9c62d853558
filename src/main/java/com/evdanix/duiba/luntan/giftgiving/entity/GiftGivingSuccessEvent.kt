package com.evdanix.duiba.luntan.giftgiving.entity

/**
 * Posted on the EventBus after a gift was given to a post.
 */
class GiftGivingSuccessEvent
