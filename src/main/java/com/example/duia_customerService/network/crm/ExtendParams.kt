package com.example.duia_customerService.network.crm

/**
 * The chat part of a consultation record: its type, the chat and the options picked ("3,7").
 */
data class ConsultationExtendParam(val consultType: Int, val chatId: String, val optionIds: String)

/**
 * The chat part of a register record: the chat and the options picked before the login.
 */
data class RegisterExtendParam(val chatId: String, val optionIds: String)
