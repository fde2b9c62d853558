package com.evdanix.duiabang.importantnotice

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.duiabang.R
import com.evdanix.notice.model.JpushMessageEntity
import unnamed.JpushClickListener

/**
 * The important-notice popup of the main screen: the notice's picture (when it was loaded) and title. Tapping the
 * notice hands it to the click listener and closes the popup; the close button only closes it.
 */
class JpushMessageDialogFragmentProxy(private val item: JpushMessageEntity, private val bitmap: Bitmap?) : DialogFragment() {

    private var listener: JpushClickListener? = null

    fun setOnClickListener(listener: JpushClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val root = inflater.inflate(R.layout.duiabang_dialog_important_notice, container, false)
        val picture = root.findViewById<ImageView>(R.id.iv_important_notice)
        if (bitmap != null) {
            picture.setImageBitmap(bitmap)
        } else {
            picture.visibility = View.GONE
        }
        root.findViewById<TextView>(R.id.tv_important_notice_title).text = item.title
        root.findViewById<View>(R.id.ll_important_notice).setOnClickListener { v ->
            listener?.onClickImpl(v, item)
            dismissAllowingStateLoss()
        }
        root.findViewById<View>(R.id.tv_important_notice_close).setOnClickListener { dismissAllowingStateLoss() }
        return root
    }
}
