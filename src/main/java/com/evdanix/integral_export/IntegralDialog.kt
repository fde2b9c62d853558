package com.evdanix.integral_export

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.evdanix.bang.R

/** The points dialogs: a title, a message and, when there is something to do, a confirm button. */
class IntegralDialog : DialogFragment() {
    var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(R.string.integral_close, null)
        // the action lives in a field only: a dialog the system recreated (a rotation) has none left to offer
        args.getString("confirm")?.takeIf { onConfirm != null }?.let { text -> builder.setPositiveButton(text) { _, _ -> onConfirm?.invoke() } }
        return builder.create()
    }

    companion object {
        fun of(title: String, message: String, confirm: String?, onConfirm: (() -> Unit)?): IntegralDialog {
            return IntegralDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putString("confirm", confirm)
                }
                this.onConfirm = onConfirm
            }
        }
    }
}
