/*
 * Wraps a points count, kept as a String rather than as a number.
 */
package com.evdanix.duiabang.bean

data class ScoreCount(
        /**
         * 积分数量
         */
        var count: String
)
