/*
 * Shows a list of HomeSubjectEntity items as a drop-down popup. The constructor inflates the
 * layout and gives the RecyclerView a vertical LinearLayoutManager. Its QbankSubjectListAdapter
 * holds the data, the selected position, the click listener and the popup itself. The constructor
 * then sizes the window and routes dismissal to the caller's DismissListener, and showPopupWindow
 * anchors the popup below a view.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.home.QbankSubjectListAdapter
import com.evdanix.qbank.bean.home.HomeSubjectEntity

class SubjectPopup : PopupWindow {
    var clickLisntener: PopClickListener
    var popDismissListener: DismissListener
    var mContext: Context

    /**
     * Handed to the adapter, which decides when onClick runs and with which index.
     */
    interface PopClickListener {
        fun onClick(index: Int)
    }

    interface DismissListener {
        fun onDismiss()
    }

    constructor(context: Context, data: ArrayList<HomeSubjectEntity>, selectPos: Int, popClickListener: PopClickListener, dismissListener: DismissListener) : super() {
        mContext = context
        clickLisntener = popClickListener
        popDismissListener = dismissListener
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.nqbank_home_pop_subject_list,
            null
        )
        val rlv = contentView.findViewById<View>(R.id.qbank_home_pop_rv) as RecyclerView
        rlv.layoutManager = LinearLayoutManager(context)
        rlv.adapter = QbankSubjectListAdapter(clickLisntener, data, selectPos, this)
        val mWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
        val mHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        setContentView(contentView)
        width = mWidth
        height = mHeight
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        animationStyle = R.style.qbank_popAnimTop
        // Every dismissal, whatever closes the popup, reaches the caller through DismissListener.
        setOnDismissListener { popDismissListener?.onDismiss() }
    }

    fun showPopupWindow(view: View) {
        showAsDropDown(view, 0, 0)
    }
}
