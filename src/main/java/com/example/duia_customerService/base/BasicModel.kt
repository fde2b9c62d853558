package com.example.duia_customerService.base

/**
 * The chatbot and CRM servers' answer: code 200 with data, else msg.
 */
data class BasicModel<T>(val code: Int, val msg: String?, val data: T?)
