/*
 * Shows the open-live screen by putting an OpenLiveFragment into its content container and closing
 * when the back image is tapped; the other hooks are empty.
 */
package com.evdanix.openlive.view

import android.view.View
import android.widget.ImageView

import com.evdanix.openlive.R
import com.evdanix.openlive.base.BaseActivity

class OpenLiveActivity : BaseActivity() {
    override fun setContentLayout() {
        setContentView(R.layout.ol_activity_open_live)
        // Replace swaps out any fragment already in the container instead of stacking another on
        // top of it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.ol_content_fl, OpenLiveFragment())
            .commit()
    }

    override fun initView() {

    }

    override fun initResources() {

    }

    override fun initOpration() {

    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ol_ab_back).setOnClickListener {
            finish()
        }
    }

    override fun onClick(v: View) {

    }
}
