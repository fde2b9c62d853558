/*
 * Carries one mutable state string; the class itself adds no checks or logic.
 */
package com.evdanix.duiabang.bean

data class ToExserciseFragment(
        var state: String
)
