/*
 * Click handler for the everyday-prize entry that branches on the login state from
 * LoginUserInfoHelper. A logged-in user is sent to EverydayPriseListActivity and
 * HottestFragment.isToTiku is set. Anyone else gets the login dialog, which is handed a callback
 * that calls startXiaoNengActivity.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiabang.login.LoginDialog
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.everydayprise.EverydayPriseListActivity
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import org.jetbrains.anko.startActivity
import unnamed.startXiaoNengActivity

class EverydayPriseClickListener(private val adapter: HottestFragmentAdatpter,
                                 private val holder:BaseViewHolder,
                                 private val item:MultiItemEntity): ClickHandler {
    override fun click(view: View) {
        val loginUserInfo=LoginUserInfoHelper.getInstance()
        // Login state is read at click time, not when the handler is built, so a login made after
        // binding is picked up.
        if (loginUserInfo.isLogin) {
            adapter.context.startActivity<EverydayPriseListActivity>()
            HottestFragment.isToTiku = true
        } else {
            // The flag is not set on this path. The two strings are passed to LoginDialog as
            // given, and the dialog decides when to run the lambda.
            LoginDialog().showLoginDialog(adapter.context, "tiku_index", "r_tiku", {
                adapter.context.startXiaoNengActivity(true)
            })
        }
    }
}
