package com.evdanix.duiba.base_core.kt.ext

import android.os.Looper

fun currentThreadIsMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
