/*
 * Carries one mutable state string, with equality and copy generated by the data class.
 */
package com.evdanix.duiabang.bean

data class RefreshRyply(
        var state: String
)
