/*
 * Slides a view along X over 500 ms, folding calls that arrive mid-slide into one follow-up. Calls
 * made while a slide runs only overwrite the shared target fields. When the slide ends, the latest
 * request is replayed if its state differs from the one the slide began with; otherwise the later
 * from/to values are dropped.
 */
package com.evdanix.qbank.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * desc:平移动画辅助类
 */
object TranslateAnimHelper {

    /**
     * Starts at 2 and is shared by every view that calls startXNAnim; InteractiveZoomAnim keeps
     * its own separate state.
     */
    var currentState = 2
    var awaitState = 2
    var animEnd = true
    var currentFrom = 0f
    var currentTo = 0f


    /**
     * 平移 X轴 动画设置
     */
    fun startXNAnim(
        v: View, from: Float, to: Float, state: Int
    ) {
        currentState = state
        currentFrom = from
        currentTo = to
        if (animEnd) {
            animEnd = false
            awaitState = state
            val animATX = (ObjectAnimator.ofFloat(v, "translationX", from, to))
            val animatorSet = AnimatorSet()
            animatorSet
                .play(animATX)
            animatorSet.duration = 500
            animatorSet.start()
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animEnd = true
                    // 动画期间状态有变化时，按最新状态再执行一次
                    if (currentState != awaitState) {
                        startXNAnim(v, currentFrom, currentTo, currentState)
                    }
                }
            })

        }

    }
}
