/*
 * Load callback for the large-image view that only writes a debug line under the "BigView" tag for
 * each stage; the exception and progress value are not logged.
 */
package com.evdanix.duiabang.mainpage

import android.util.Log
import com.evdanix.duiabang.view.big_picture_library.LoadCallback

/**
 * 大图加载监听器
 */
internal class BigViewLogListener : LoadCallback {
    override fun onStart() {
        Log.d("BigView", "onStart")
    }

    override fun onLoadSucceed() {
        Log.d("BigView", "onLoadSucceed")
    }

    override fun onLoadFail(e: Exception?) {
        Log.d("BigView", "onLoadFail")
    }

    override fun onLoadProgress(progress: Int) {
        Log.d("BigView", "onLoadProgress")
    }
}
