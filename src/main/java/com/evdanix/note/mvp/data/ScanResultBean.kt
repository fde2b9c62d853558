/*
 * Wraps a scan reply read from JSON: a state code, its message text and the matched book.
 */
package com.evdanix.note.mvp.data

import com.google.gson.annotations.SerializedName

data class ScanResultBean(

        @SerializedName("stateInfo")
        val stateInfo: String = "",
        @SerializedName("resInfo")
        val resInfo: BookResInfo,
        @SerializedName("state")
        val state: Int = 0
)
