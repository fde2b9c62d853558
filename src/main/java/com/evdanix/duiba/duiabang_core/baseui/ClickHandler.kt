/*
 * Declares a single view-click callback that may throw ParseException.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.view.View
import java.text.ParseException

interface ClickHandler{
    @Throws(ParseException::class)
    fun click(view: View)
}
