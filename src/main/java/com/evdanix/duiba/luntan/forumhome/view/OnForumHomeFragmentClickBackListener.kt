package com.evdanix.duiba.luntan.forumhome.view

/**
 * An activity holding ForumHomeFragment that closes itself when the fragment's back button is tapped; other hosts get
 * a broadcast instead.
 */
interface OnForumHomeFragmentClickBackListener {
    fun onClickBack()
}
