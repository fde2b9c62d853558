package com.evdanix.duiba.luntan.forumhome.view

/**
 * Adds no members; this view contract is exactly ForumPageView.
 */
interface ForumQiuZhuView: ForumPageView
