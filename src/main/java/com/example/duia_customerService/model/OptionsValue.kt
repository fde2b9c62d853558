package com.example.duia_customerService.model

import java.io.Serializable

/**
 * The content of an option (Options.optionsValue as JSON): its title, picture and link, what the user says on
 * picking it, and the advisor texts of the WeChat cards.
 */
data class OptionsValue(val title: String, val img: String?, val href: String, val userMsg: String,
                        val csMsg: String, val salerInfoMsg: String?) : Serializable
