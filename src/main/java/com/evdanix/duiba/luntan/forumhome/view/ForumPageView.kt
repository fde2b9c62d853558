package com.evdanix.duiba.luntan.forumhome.view

import com.evdanix.duiba.duiabang_core.BaseView

/**
 * A page of the community home (or a search result page) that loads topics: loading, placeholders and messages.
 */
interface ForumPageView : BaseView
