/*
 * On click, sets the HottestFragment.isToTiku flag to true and does nothing else.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler

class ToTikuClickListener() : ClickHandler {
    override fun click(view: View) {
        HottestFragment.isToTiku=true
    }

}
