package com.evdanix.duiba.base_core.kt.ext

import android.media.MediaPlayer
import java.util.Collections
import java.util.WeakHashMap

/*
 * The address a MediaPlayer was last given to play ("" until set).
 */

private val playerUrls: MutableMap<MediaPlayer, String> = Collections.synchronizedMap(WeakHashMap())

var MediaPlayer.url: String
    get() = playerUrls[this] ?: ""
    set(value) {
        playerUrls[this] = value
    }
