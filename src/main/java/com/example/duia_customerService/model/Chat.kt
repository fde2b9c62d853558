/*
 * Serializable chat record holding a name, teacher image, two int flags and its dialogue.
 */
package com.example.duia_customerService.model

import java.io.Serializable

data class Chat(val id: Int, val chatName: String, val teacherImg: String, val manualswitch: Int, val upState: Int, val dialogue: Dialogue): Serializable
