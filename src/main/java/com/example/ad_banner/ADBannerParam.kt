/*
 * Serializable settings for one banner, handed to the fragment factory.
 */
package com.example.ad_banner

import com.example.welcome_banner.R
import java.io.Serializable

/**
 * The val fields are fixed at construction, while the indicator drawables and limits are vars that
 * rules can change in place.
 */
data class ADBannerParam(
    val id: Long = -1L,
    val position: Int,
    val order: Int = -1,
    val width: Int = -1,
    val height: Int = -1,
    val placeholderResId: Int = ADBannerDefaults.DEFAULT_PLACEHOLDER,
    var indicatorDrawableSelected: Int = R.drawable.ad_banner_indicator_selected,
    var indicatorDrawableUnselected: Int = R.drawable.ad_banner_indicator_unselected,
    var limits: Int = ADBannerDefaults.DEFAULT_PAGE_LIMITS
) : Serializable
