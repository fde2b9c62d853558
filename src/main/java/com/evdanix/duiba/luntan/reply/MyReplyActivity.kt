/*
 * Hosts MyReplyFragment in lt_my_reply_fragment_layout and wires a back view that finishes the
 * activity. It also hands tvRightText to ViewClickHelper, and its clicks arrive in click, which
 * asks the fragment to clear all replies.
 */
package com.evdanix.duiba.luntan.reply

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.view.MyReplyFragment
import kotlinx.android.synthetic.main.lt_activity_my_reply.*
import unnamed.ToolbarNavigation
import unnamed.ViewClickHelper

class MyReplyActivity : BaseActivity(), ToolbarNavigation {
    /**
     * The toolbar view is looked up once, on first access, and then reused.
     */
    private val toolbarLazy = lazy { findViewById<View>(R.id.toolbar) as Toolbar }
    override val toolbar: Toolbar get() {
        return toolbarLazy.value
    }

    var mMyReplyFragment: MyReplyFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so the fragment already exists if the base class's
        // onCreate calls business or handleView.
        mMyReplyFragment = MyReplyFragment()
        super.onCreate(savedInstanceState)
    }

    override fun setLayoutRes(): Int = R.layout.lt_activity_my_reply

    override fun business() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.lt_my_reply_fragment_layout, mMyReplyFragment as Fragment, MyReplyFragment.FRAGMENT_TAG)
                .commit()
    }

    override fun handleView() {
        wodehuodong_back?.setOnClickListener { finish() }
        initListener()
    }

    private fun initListener() {
        with(ViewClickHelper) { tvRightText?.clicks(this@MyReplyActivity) }
    }

    override fun click(view: View) {
        // The clicked view is not checked, so every click routed here clears all replies.
        mMyReplyFragment?.clickClearAllReply()
    }
}
