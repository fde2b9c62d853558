/*
 * Implements GridViewPager's item long-click callback with an empty body, so long presses on grid
 * items get no handling.
 */
package com.evdanix.qbank.ui.home

import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.prilania.GridViewPager

/**
 * Model long click listener
 */
class ModelLongClickListener : GridViewPager.GridItemLongClickListener {
    override fun longClick(pos: Int, position: Int, modelinfo: HomeModelInfoEntity) {
        // No-op
    }
}
