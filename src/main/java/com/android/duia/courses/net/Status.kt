/*
 * The phase of a list request, carried by NetworkState.
 */
package com.android.duia.courses.net

enum class Status {
    RUNNING, SUCCESS, FAILED
}
