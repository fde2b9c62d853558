package com.example.duia_customerService.model

import java.io.Serializable

/**
 * A chat as the chatbot server hands it out: the chat with its first dialogue, the login texts, the person service.
 */
data class ChatDetail(val chat: Chat?, val kefuLoginText: KefuLoginText?, val personConfigs: MutableList<PersonConfigs>?) : Serializable
