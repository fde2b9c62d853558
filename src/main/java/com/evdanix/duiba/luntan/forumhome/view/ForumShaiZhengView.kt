package com.evdanix.duiba.luntan.forumhome.view

/**
 * Adds no members; this view contract is exactly ForumDianTaiView2.
 */
interface ForumShaiZhengView :ForumDianTaiView2
