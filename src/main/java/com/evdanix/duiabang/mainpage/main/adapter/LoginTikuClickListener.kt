/*
 * Click handler that shows the login dialog without checking login state, using the adapter's
 * context. The dialog is handed a lambda that calls startXiaoNengActivity. The stored holder,
 * helper and item are never read, and item may be null.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiabang.login.LoginDialog
import unnamed.startXiaoNengActivity

class LoginTikuClickListener (private val holder:BaseViewHolder,
                              private val adapter: HottestFragmentAdatpter,
                              private val helper: BaseViewHolder,
                              private val item:MultiItemEntity?):
        ClickHandler {
    override fun click(view: View) {
        LoginDialog().showLoginDialog(adapter.context, "tiku_index", "r_tiku", {
            adapter.context.startXiaoNengActivity(true)
        })
    }
}
