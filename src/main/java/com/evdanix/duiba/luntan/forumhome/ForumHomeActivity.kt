/*
 * Hosts a single ForumHomeFragment in the activity's root container and finishes the activity on
 * back. It adds the fragment under a fixed tag, and after recreation it looks that tag up first so
 * the restored fragment is reused.
 */
package com.evdanix.duiba.luntan.forumhome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.view.ForumHomeFragment
import com.evdanix.duiba.luntan.forumhome.view.ForumHomeView

class ForumHomeActivity:BaseActivity(), ForumHomeView {
    /**
     * The same tag is used both to add and to find the fragment, so it must stay stable across
     * recreation. The class name meets that.
     */
    val mForumHomeFragmentTag: String = ForumHomeFragment::class.java.name

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_forum_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var forumHomeFragment: ForumHomeFragment? = null
        // The fragment manager re-attaches its fragments after recreation. Adding a new one
        // without this lookup would stack a second copy in lt_forum_home_activity_root_view.
        if (savedInstanceState != null) {
            val saveFragment: Fragment? = supportFragmentManager.findFragmentByTag(mForumHomeFragmentTag)
            if (saveFragment != null) {
                forumHomeFragment = saveFragment as ForumHomeFragment
            }
        }
        if (forumHomeFragment == null) {
            forumHomeFragment = ForumHomeFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.lt_forum_home_activity_root_view, forumHomeFragment, mForumHomeFragmentTag)
                    .commit()
        }

    }


    override fun click(view: View) {
    }

    override fun onClickBack() {
        finish()
    }

    override fun handleView() {
    }

    override fun business() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
