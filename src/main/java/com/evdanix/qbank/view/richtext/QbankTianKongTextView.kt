package com.evdanix.qbank.view.richtext

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.evdanix.qbank.bean.answer.TitleEntity

/**
 * Fill-in question text: every blank (a run of three or more underscores) shows the user's answer
 * for it in bold, or stays a blank. While answering, a tap on a blank asks for its answer: type 8
 * (choose the word) picks one of the options, the other fill-in types take typed text; the answer
 * is written into the given userAnswers list at the blank's index. In the analysis (isJieXi) the
 * right answer follows each blank. Type -100 (a recitation card) has no blanks in its text: the
 * words of its answers are the blanks, shown in bold in the analysis and hidden otherwise.
 */
open class QbankTianKongTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val blank = Regex("_{3,}")

    fun setTianKongDes(textContent: SpannableString, options: List<TitleEntity.OptionEntity>?, answers: List<String>?,
                       userAnswers: List<String>?, typeModel: Int, isJieXi: Boolean) {
        if (typeModel == -100) {
            val card = SpannableStringBuilder(textContent)
            for (word in answers ?: emptyList()) {
                val at = card.indexOf(word)
                if (at < 0 || word.isEmpty()) continue
                if (isJieXi) {
                    card.setSpan(StyleSpan(Typeface.BOLD), at, at + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    card.replace(at, at + word.length, "_".repeat(maxOf(3, word.length * 2)))
                }
            }
            text = card
            return
        }
        val out = SpannableStringBuilder()
        var last = 0
        blank.findAll(textContent).forEachIndexed { i, m ->
            out.append(textContent.subSequence(last, m.range.first))
            val user = userAnswers?.getOrNull(i)
            val shown = if (user.isNullOrEmpty()) m.value else " $user "
            val start = out.length
            out.append(shown)
            out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isJieXi) {
                out.append("（${answers?.getOrNull(i) ?: ""}）")
            } else if (userAnswers is MutableList<String>) {
                out.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ask(i, options, userAnswers) {
                            setTianKongDes(textContent, options, answers, userAnswers, typeModel, isJieXi)
                        }
                    }
                }, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                movementMethod = LinkMovementMethod.getInstance()
            }
            last = m.range.last + 1
        }
        out.append(textContent.subSequence(last, textContent.length))
        text = out
    }

    private fun ask(index: Int, options: List<TitleEntity.OptionEntity>?, userAnswers: MutableList<String>, done: () -> Unit) {
        val put = { value: String ->
            while (userAnswers.size <= index) userAnswers.add("")
            userAnswers[index] = value
            done()
        }
        if (!options.isNullOrEmpty()) {
            val dialog = TianKongXuanZeDialog(context, options, userAnswers)
            dialog.setOnItemClickListener { _, _, position ->
                put(options[position].sortStr)
                dialog.dismiss()
            }
            dialog.show()
        } else {
            val input = EditText(context)
            input.setText(userAnswers.getOrNull(index) ?: "")
            AlertDialog.Builder(context).setView(input)
                .setPositiveButton("确定") { _, _ -> put(input.text.toString().trim()) }
                .show()
        }
    }
}
