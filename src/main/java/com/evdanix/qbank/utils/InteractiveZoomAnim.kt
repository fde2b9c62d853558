/*
 * Slides a view along X over 300 ms and folds calls made during a slide into at most one
 * follow-up. Each call records its target in shared fields, but only a call made while no slide
 * runs starts an animation. When that slide ends, the last recorded request is replayed if its
 * state differs from the one the slide began with. Otherwise later from/to values are dropped.
 */
package com.evdanix.qbank.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * desc:交互放大
 */
object InteractiveZoomAnim {

    /**
     * State of the most recent call, even one that arrived mid-animation; one value is shared by
     * every view because this is a singleton.
     */
    var inteCurrentState: Int = 1

    /**
     * State the running animation was started with; the end listener compares it with
     * inteCurrentState.
     */
    var inteAwaitState: Int = 1

    var inteAnimEnd = true

    var inteCurrentFrom: Int = 0

    var inteCurrentTo: Int = 0


    fun <V : View> startZoomAnim(
        v: V,
        from: Int,
        to: Int,
        state :Int
    ) {
        inteCurrentState = state
        inteCurrentFrom = from
        inteCurrentTo = to
        if (inteAnimEnd){
            inteAnimEnd = false
            inteAwaitState = state
            val animATX = (ObjectAnimator.ofFloat(
                v, "translationX",
                from.toFloat(),
                to.toFloat()
            ))
            val animatorSet = AnimatorSet()
            animatorSet
                .play(animATX)
            animatorSet.duration = 300
            animatorSet.start()
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    inteAnimEnd = true
                    // 动画期间状态有变化时，按最新状态再执行一次
                    if (inteCurrentState != inteAwaitState) {
                        startZoomAnim(v, inteCurrentFrom, inteCurrentTo, inteCurrentState)
                    }
                }
            })

        }

    }

}
