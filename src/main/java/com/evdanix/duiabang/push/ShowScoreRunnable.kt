package com.evdanix.duiabang.push

import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.view.ScoreSnackbar

/**
 * Shows a pushed score change ("+[score]积分" for [itemName]) as the score snackbar over the
 * screen in front; with no screen in front, nothing is shown.
 */
class ShowScoreRunnable(private val itemName: String, private val score: Int) : Runnable {
    override fun run() {
        val activity = BangApplication.mResumedTopActivity?.get() ?: return
        ScoreSnackbar.ScoreBuilder()
                .socre(score)
                .event(itemName)
                .parentView(activity.findViewById(android.R.id.content))
                .build().showScoreView()
    }
}
