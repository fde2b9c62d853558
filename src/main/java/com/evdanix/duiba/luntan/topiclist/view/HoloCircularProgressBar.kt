/*
 * Draws a clockwise arc from the top whose sweep follows a progress value from 0 to 1.
 * startCountDownTime drives that value with a linear ValueAnimator, redrawing on each frame, and
 * runs the callback only if the arc reached the end. stop cancels the run and clears the arc.
 * setCountdownTime must come before startCountDownTime, because the duration is read when the
 * animation is built.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The ring round the record button: it fills once over the countdown time (recording, or playing the recording back).
 */
class HoloCircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        color = 0xFF1FB45B.toInt()
    }
    private val bounds = RectF()
    private var countdownTime = 0L
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setCountdownTime(millis: Long) {
        countdownTime = millis
    }

    /** Starts filling the ring, in color when it is not 0; onEnd runs when the time is up. */
    fun startCountDownTime(onEnd: () -> Unit, color: Int) {
        if (color != 0) paint.color = color
        // Cancelling any earlier run first stops two animators from writing progress at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = countdownTime
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Cancelling an animator also fires onAnimationEnd. This check keeps a
                    // cancelled run, whose progress is below 1, from calling onEnd.
                    if (progress >= 1f) onEnd()
                }
            })
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view. With a 4 px stroke,
        // a 100 px view draws its ring on the box from 2 to 98.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // Starting at -90 degrees puts the arc's start at twelve o'clock. A progress of 0.25
        // sweeps 90 degrees, to three o'clock.
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint)
    }
}
