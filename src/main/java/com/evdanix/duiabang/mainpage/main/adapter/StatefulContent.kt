/*
 * Pairs a content value of any type with an integer state code.
 */
package com.evdanix.duiabang.mainpage.main.adapter

class StatefulContent<T>(
    var content: T,
    var statetype: Int
)
