package com.evdanix.qbank.ui.home

import com.evdanix.qbank.view.CommonDialog

/**
 * No-op click listener for dialogs
 */
class NoOpClickListener : CommonDialog.BottomClickListener {
    /**
     * Does nothing, so a dialog's bottom button can take a listener with no effect.
     */
    override fun onClick() {
        // No-op
    }
}
