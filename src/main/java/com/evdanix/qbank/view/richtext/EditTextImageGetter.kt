/*
 * Gives an edit text a placeholder drawable for a remote image at once and fills it in when the
 * image loads. getDrawable wraps the default image in a ResizableDrawable, loads the URL with
 * Glide on an IO thread, then on the main thread puts the result into that same wrapper and sets
 * the text again while keeping the selection. When the load fails, the wrapper shows the default
 * image.
 */
package com.evdanix.qbank.view.richtext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatEditText
import com.bumptech.glide.Glide
import com.evdanix.qbank.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EditTextImageGetter(private val textView: AppCompatEditText, private val context: Context, private val width: Int, private val height: Int) {
    /**
     * Color 0 means ResizableDrawable applies no tint.
     */
    fun getDrawable(url: String) = getDrawable(url, 0)
    fun getDrawable(url: String, color: Int): Drawable {
        val defaultDraw = context.resources.getDrawable(R.drawable.nqbank_richtext_default_img)
        val resizable = ResizableDrawable(defaultDraw, width, height, color)
        Observable.create(object : ObservableOnSubscribe<Drawable> {
            override fun subscribe(emitter: ObservableEmitter<Drawable>) {
                val futureTarget = Glide
                    .with(context)
                    .asDrawable()
                    .load(url)
                    .submit(width, height)
                val drawable = try {
                    // get() blocks until the load ends, which is why this runs on the IO
                    // scheduler; a failed load clears the request and rethrows, so onError
                    // receives the error.
                    futureTarget.get()
                } catch (e: Exception) {
                    Glide.with(context).clear(futureTarget)
                    throw e
                }
                // The request stays active while the drawable is shown. onComplete is never emitted.
                emitter.onNext(drawable)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Drawable> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Drawable) {
                    resizable.setDrawable(t)
                    resizable.invalidateSelf()
                    textView.invalidate()
                    // Re-setting the text forces the edit text to re-layout with the loaded image
                    val selStart = textView.selectionStart
                    val selEnd = textView.selectionEnd
                    val text = textView.text
                    textView.setText(text)
                    // selectionStart and selectionEnd are -1 when there is no selection, so the
                    // cursor is only restored when both are valid positions.
                    if (selStart >= 0 && selEnd >= 0) {
                        textView.setSelection(selStart, selEnd)
                    }
                }

                // The caller already holds the wrapper, so setting the default image into it again
                // is enough.
                override fun onError(e: Throwable) {
                    resizable.setDrawable(context.resources.getDrawable(R.drawable.nqbank_richtext_default_img))
                }
            })
        return resizable
    }
}
