/*
 * Hook that receives each ADBannerParam before its fragment is created.
 */
package com.example.ad_banner

fun interface ADBannerRule {
    fun attach(bannerParam: ADBannerParam)
}
