/*
 * Holds three mutable integer counters, estimate, mock and mockLimit, all defaulting to zero.
 */
package com.evdanix.bang.entity.bean

data class MockState(var estimate:Int=0,var mock:Int=0,var mockLimit:Int=0)
