package com.evdanix.duiabang.bean

/**
 * Posted on the EventBus when a textbook's payment ends; ispay tells whether it was paid.
 */
class PayTextBook(val ispay: Boolean)
