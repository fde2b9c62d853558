/*
 * Gives a TextView a placeholder drawable for a remote image and fills it in later. getDrawable
 * returns a ResizableDrawable holding the default image, loads the URL with Glide on an IO thread,
 * then on the main thread swaps the result into that wrapper and sets the text again. If the load
 * fails, the default image is set into the wrapper again.
 */
package com.evdanix.qbank.view.richtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.evdanix.qbank.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TextViewImageGetter(private val textView: TextView, private val context: Context, private val width: Int, private val height: Int) {

    /**
     * Color 0 leaves the image untinted.
     */
    fun getDrawable(url: String) = getDrawable(url, 0)
    fun getDrawable(url: String, color: Int): Drawable {
        val defaultDraw = context.resources.getDrawable(R.drawable.nqbank_richtext_default_img)
        val resizable = ResizableDrawable(defaultDraw, width, height, color)
        Observable.create(object : ObservableOnSubscribe<Drawable> {
            override fun subscribe(emitter: ObservableEmitter<Drawable>) {
                val targetDrawable = Glide
                    .with(context)
                    .asDrawable()
                    .load(url)
                    .submit(
                        if (width == 0) Target.SIZE_ORIGINAL else width,
                        if (height == 0) Target.SIZE_ORIGINAL else height)

                val drawable = try {
                    // get() blocks until the load ends, so this must run on the IO scheduler; a
                    // failed load clears the request and rethrows so onError gets the error.
                    targetDrawable.get()
                } catch (e: Exception) {
                    Glide.with(context).clear(targetDrawable)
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
                    // Setting the text again re-lays it out, so the span takes the loaded image's size
                    textView.text = textView.text
                }

                override fun onError(e: Throwable) {
                    resizable.setDrawable(context.resources.getDrawable(R.drawable.nqbank_richtext_default_img))
                }
            })
        return resizable
    }
}
