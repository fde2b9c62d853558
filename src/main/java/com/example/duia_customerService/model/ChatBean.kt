package com.example.duia_customerService.model

import java.io.Serializable

/**
 * A deployed chat of the app, by its enterprise number; upState 1 means it is on line. Equal by entNumber.
 */
data class ChatBean(val entNumber: Int) : Serializable {
    var upState: Int = 0
}
