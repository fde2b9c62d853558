package com.example.duia_customerService

/**
 * The chat module's build settings: jlt is the flavour whose positions carry a "jlt_" prefix; this app is not it.
 */
object BuildConfig {
    const val jlt = false
}
