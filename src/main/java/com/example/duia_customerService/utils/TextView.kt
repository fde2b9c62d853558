package com.example.duia_customerService.utils

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * The user's chat bubble: a text set while isFirstRun fades in, as a newly said line.
 */
class TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var isFirstRun = false

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        if (isFirstRun) {
            alpha = 0f
            animate().alpha(1f).setDuration(300).start()
        }
    }
}
