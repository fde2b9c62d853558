package com.evdanix.duiabang.bean

/**
 * EventBus event: the user signed out, so the mine tab hides the score; state says nothing more.
 */
data class HideScore(
        var state: String
)
