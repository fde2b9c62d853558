/*
 * Builds a two-button dialog from a shared layout, with text and callbacks supplied by the caller.
 * isSingleChoice defaults to true, which hides the cancel button and its divider so that only
 * confirm remains. Confirm dismisses the dialog before running its callback, while cancel runs its
 * optional callback first. Every dismissal detaches the inflated content through destoryView.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evdanix.bang.R

import com.evdanix.duiba.duiabang_core.baseui.ClickHandler

object DuiaDialogs {

    fun showDuiaTwoChoseDialog(
            context: Context,
            confirmStr: String,
            cancelStr: String,
            describe: String,
            isSingleChoice: Boolean = true,
            cancel: (() -> Unit)? = null,
            confirm: () -> Unit) {

        val dialog = AlertDialog.Builder(
                context, R.style.lt_DuiaAlertDialogBackground)
                .create()

        val view = LayoutInflater.from(context)
                .inflate(
                        com.evdanix.area.R.layout.duiabang_dialog,
                        null)
        // show() precedes setContentView because AlertDialog installs its own layout when it is
        // first shown.
        dialog.show()
        dialog.setContentView(view)

        val titleTv = view.findViewById<View>(com.evdanix.area.R.id.bangdialog_title_tv) as TextView
        val cancelTv = view
                .findViewById<View>(
                        com.evdanix.area.R.id.bangdialog_concel_tv) as TextView
        val confirmTv = view
                .findViewById<View>(
                        com.evdanix.area.R.id.bangdialog_confirm_tv) as TextView
        val cancelLine = view.findViewById<View>(com.evdanix.area.R.id.pop_concel_line) as View
        // The cancel text is still set below even when hidden, so switching isSingleChoice needs
        // no other change.
        if (isSingleChoice) {
            cancelTv.visibility = View.GONE
            cancelLine.visibility = View.GONE
        }

        titleTv.text = describe
        cancelTv.text = cancelStr
        confirmTv.text = confirmStr

        ViewClickHelper.clicks(confirmTv, object : ClickHandler {
            override fun click(view: View) {
                dialog.dismiss()
                confirm()
            }
        })
        ViewClickHelper.clicks(cancelTv, object : ClickHandler {
            override fun click(view: View) {
                cancel?.invoke()
                dialog.dismiss()
            }
        })

        // This runs on every dismissal, including the back key or a touch outside the dialog,
        // which never call cancel.
        dialog.setOnDismissListener { _ -> destoryView(view) }

    }

    private fun destoryView(view: View) {
        // The parent is the container that setContentView placed view into; clearing it detaches
        // the inflated content from the dialog window.
        val group = view.parent as ViewGroup
        group.removeAllViews()
    }
}
