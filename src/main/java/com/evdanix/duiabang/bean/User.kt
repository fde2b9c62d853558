/*
 * Holds a user's profile; every field has a default, so User() needs no arguments.
 */
package com.evdanix.duiabang.bean

data class User(
    val picUrl: String = "",
    val medalName: String = "",
    val isBlack: Int = 0,
    val medal: String = "",
    val id: Int = 0,
    val vip: Int = 0,
    val email: String = "",
    val username: String = ""
)
