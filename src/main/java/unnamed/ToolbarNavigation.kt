/*
 * Lets an implementer that has a Toolbar show an up arrow that runs a given callback; a
 * DrawerArrowDrawable at progress 1 draws the arrow instead of the three-line icon.
 */
package unnamed

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar

import com.evdanix.duiba.base_core.kt.ext.ctx

interface ToolbarNavigation {
    val toolbar: Toolbar
    fun enableHomeAsUp(up: () -> Unit) {
        toolbar.navigationIcon = createUpDrawable()
        toolbar.setNavigationOnClickListener { up() }
    }

    private fun createUpDrawable() = DrawerArrowDrawable(toolbar.ctx).apply { progress = 1f }
}
