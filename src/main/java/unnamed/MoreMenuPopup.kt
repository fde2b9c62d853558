/*
 * Builds a drop-down menu popup whose three rows each open one activity and then close the popup.
 * The constructor inflates the layout, sizes the window and wires the row clicks, and
 * showPopupWindow then anchors it under a view.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity

class MoreMenuPopup(context: Context) : PopupWindow() {
    var mContext: Context = context

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.nqbank_home_pop_more_list, null)

        val mWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
        val mHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

        setContentView(contentView)
        width = mWidth
        height = mHeight
        // Focusable, so the popup takes key input such as back while it is open.
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        animationStyle = R.style.qbank_popAnimTop

        // Each row starts its activity from the constructor's context before dismissing, so the
        // popup is already closed when the user comes back.
        contentView.findViewById<LinearLayout>(R.id.qbank_home_more_ctj_ll).setOnClickListener {
            context.startActivity(Intent(context, QbankWrongTopicSetActivity::class.java))
            dismiss()
        }
        contentView.findViewById<LinearLayout>(R.id.qbank_home_more_scj_ll).setOnClickListener {
            context.startActivity(Intent(context, QbankCollectSetActivity::class.java))
            dismiss()
        }
        contentView.findViewById<LinearLayout>(R.id.qbank_home_more_ztjl_ll).setOnClickListener {
            context.startActivity(Intent(context, QbankQuestionRecordActivity::class.java))
            dismiss()
        }
    }

    /**
     * Shows the popup below the anchor's bottom-left corner with no offset.
     */
    fun showPopupWindow(view: View) {
        showAsDropDown(view, 0, 0)
    }
}
