package com.example.duia_customerService.model

import java.io.Serializable

/**
 * What the chatbot says before asking a visitor to log in, and after a login.
 */
data class KefuLoginText(val beforeLogIn: MutableList<String>?, val afterLogIn: MutableList<String>?) : Serializable
