/*
 * Adds an MD5 hex digest extension to String that delegates to IdStorage.getMD5.
 */
package com.evdanix.unique_id

fun String.MD5(upperCase: Boolean = false): String {
    return IdStorage.getMD5(this, upperCase)
}
