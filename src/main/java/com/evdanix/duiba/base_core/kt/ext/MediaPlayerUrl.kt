package com.evdanix.duiba.base_core.kt.ext

import android.media.MediaPlayer

fun MediaPlayer.getUrl(): String = url
