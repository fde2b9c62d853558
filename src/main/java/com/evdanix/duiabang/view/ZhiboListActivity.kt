/*
 * Screen that sets the title text, wires the back icon to finish(), and in business() adds a
 * PublicClassFragment into fl_content. Its layout comes from setLayoutRes, and click() does
 * nothing.
 */
package com.evdanix.duiabang.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.duia.courses.ui.PublicClassFragment
import com.evdanix.duiabang.R
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity

class ZhiboListActivity :BaseActivity(){

    override fun handleView() {
        findViewById<TextView>(R.id.tv_center_title).text = "今日直播公开课"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun business() {
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_content, PublicClassFragment())
                .commit()
    }

    override fun click(view: View) {

    }

    override fun setLayoutRes() = R.layout.activity_zhibolist
}
