/*
 * Builds two kinds of confirmation dialog: one with a custom layout whose buttons go through
 * ViewClickHelper's two-second click throttle, and a stock AlertDialog with positive and negative
 * buttons. Both take a confirm callback and an optional cancel callback.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler

object DialogUtils {

fun showTwoChoseDialog(context: Context, confirmStr : String, cancelStr : String, describe: String,isSingleChoice : Boolean = true,cancel: (() -> Unit)? = null,confirm: () -> Unit) {
    val builder = AlertDialog.Builder(context, R.style.DuiaAlertDialogBackground)
    val dialog = builder.create()
    val inflate: View = LayoutInflater.from(context).inflate(R.layout.duiabang_dialog, null);
    // The dialog is shown before setContentView so that the inflated layout replaces the content
    // AlertDialog installs while it is being created.
    dialog.show()
    dialog.setContentView(inflate)
    val view1 = inflate.findViewById<View>(R.id.bangdialog_title_tv) as TextView
    val concelTv = inflate.findViewById<View>(R.id.bangdialog_concel_tv) as TextView
    val textView = inflate.findViewById<View>(R.id.bangdialog_confirm_tv) as TextView
    val concelline = inflate.findViewById<View>(R.id.pop_concel_line) as View
    // With the default isSingleChoice of true, the cancel button and its divider line are hidden,
    // which leaves only confirm.
    if (isSingleChoice) {
        concelTv.visibility = View.GONE
        concelline.visibility = View.GONE
    }

    view1.text = describe
    concelTv.text = cancelStr
    textView.text = confirmStr
    // Confirm dismisses the dialog before running its callback, while cancel runs its callback
    // first and dismisses afterwards.
    ViewClickHelper.clicks(textView, object : ClickHandler {
        public override fun click(view: View) {
            dialog.dismiss()
            confirm()
        }
    })
    ViewClickHelper.clicks(concelTv, object : ClickHandler {
        public override fun click(view: View) {
            cancel?.invoke()
            dialog.dismiss()
        }
    })


}

fun showNormalDialog(context: Context, confirmStr : String, cancelStr : String, describe: String,cancel: (() -> Unit)? = null,confirm: () -> Unit) {
    val normalDialog: AlertDialog.Builder = AlertDialog.Builder(context)
    normalDialog.setTitle("我是一个普通Dialog")
    normalDialog.setMessage(describe)
    // Clicking either stock button also dismisses the dialog, and the title is a fixed string no
    // matter what describe holds.
    normalDialog.setPositiveButton(confirmStr) { dialog, which -> confirm() }
    normalDialog.setNegativeButton(cancelStr) { dialog, which -> cancel?.invoke() }
    // 显示
    normalDialog.show()
}
}
