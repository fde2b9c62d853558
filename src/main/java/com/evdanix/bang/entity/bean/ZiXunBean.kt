/*
 * Immutable holder for an event string, an entNumber count and a position string.
 */
package com.evdanix.bang.entity.bean

data class ZiXunBean(val event:String,val entNumber:Int,val position:String)
