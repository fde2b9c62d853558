package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The text field of the posting and reply screens. Emoji travel in the text as their keys ("lt_emoji_007", as the face
 * panel writes them); getExpressionString shows each key whose drawable exists as that picture.
 */
class FaceEdiText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle)
    : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        private val EMOJI = Regex("lt_emoji_\\d{3}")

        @JvmStatic
        fun getExpressionString(context: Context, text: String?): SpannableString {
            val spannable = SpannableString(text ?: "")
            for (m in EMOJI.findAll(spannable)) {
                val resId = context.resources.getIdentifier(m.value, "drawable", context.packageName)
                if (resId != 0) {
                    spannable.setSpan(ImageSpan(context, resId), m.range.first, m.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spannable
        }
    }
}
