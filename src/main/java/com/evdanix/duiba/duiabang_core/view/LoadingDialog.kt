package com.evdanix.duiba.duiabang_core.view

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A small dialog that only shows a spinning progress, for work the user waits on.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }
}
