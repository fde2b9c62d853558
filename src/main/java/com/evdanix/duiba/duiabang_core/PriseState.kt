/*
 * Holds one global mutable flag in a companion object, false by default.
 */
package com.evdanix.duiba.duiabang_core

class PriseState{
    companion object {
        // 这个字段是用来标记用户点赞状态的
        var IS_HAS_EVERY_DAY_PRISE = false
        get() {
            return field
        }
        set(value) {
            field = value
        }
    }
}
