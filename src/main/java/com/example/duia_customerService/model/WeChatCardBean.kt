/*
 * Serializable holder of a teacher message text and a path string.
 */
package com.example.duia_customerService.model

import java.io.Serializable

data class WeChatCardBean(
    val teacherCsMsg: String,
    val path: String
): Serializable
