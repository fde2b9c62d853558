package com.evdanix.duiba.luntan.forumhome.view

/**
 * A screen that hosts the community home and handles its back button.
 */
interface ForumHomeView : OnForumHomeFragmentClickBackListener
