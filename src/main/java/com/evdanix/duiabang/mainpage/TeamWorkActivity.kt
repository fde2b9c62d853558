/*
 * Shows the team-work page. handleView sets the title and registers the back view with
 * ViewClickHelper, passing this activity, and click finishes the activity when that view is
 * tapped.
 */
package com.evdanix.duiabang.mainpage

import android.view.View
import com.evdanix.duiabang.R
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import kotlinx.android.synthetic.main.activity_teamwork.*
import unnamed.ViewClickHelper

class TeamWorkActivity:BaseActivity() {
    override fun setLayoutRes(): Int {
        return R.layout.activity_teamwork
    }

    override fun business() {
    }

    override fun handleView() {
        setLister()
        tv_pagetitle?.setText(getString(R.string.main_slide_teamwork))
    }

    fun setLister(){
        tv_if_back?.let {
            ViewClickHelper.clicks(it,this)
        }
    }

    override fun click(view: View) {
        when(view) {
          tv_if_back -> finish()
        }
    }

}
