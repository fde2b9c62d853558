/*
 * The outcome of a pay or claim attempt, carried by PayResult.
 */
package com.android.duia.courses.model

enum class Result {
    SUCCESS, FAILED, ONGOING
}
