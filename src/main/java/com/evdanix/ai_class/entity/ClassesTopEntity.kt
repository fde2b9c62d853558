/*
 * Holds a mutable list of integer class-student ids as one data value.
 */
package com.evdanix.ai_class.entity

data class ClassesTopEntity(var classStudentIdList: List<Int>)
