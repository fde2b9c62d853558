/*
 * Generic server reply with a state code and two text fields, all defaulting to empty or zero.
 */
package com.evdanix.note.mvp.data

data class BaseResponse(val stateInfo : String = "",val resInfo : String = "", val state : Int = 0)
