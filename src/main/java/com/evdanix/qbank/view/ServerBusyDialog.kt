/*
 * AlertDialog that sets its content in onCreate, so its views exist only once the dialog is first
 * shown. initView starts the frame animation on the loading image's background, sizes the window
 * to 75% of the screen width and blocks cancelling by back press or outside taps. The refresh
 * button dismisses the dialog and then notifies the listener. That listener is read at click time,
 * so it can be set before or after show.
 */
package com.evdanix.qbank.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evdanix.qbank.R

/**
 * 服务器繁忙Dialog
 */

class ServerBusyDialog(private val mContext: Context) : AlertDialog(mContext) {


    private var loadingImage: ImageView? = null
    private var refreshButton: TextView? = null
    private var refreshListener: RefreshClickListener? = null

    /**
     * 刷新按钮点击监听者
     */
    fun interface RefreshClickListener {
        fun onClick(dialog: DialogInterface)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_dialog_server_busy)
        initView()
    }

    /**
     * 初始化
     */
    private fun initView() {
        loadingImage = findViewById<View>(R.id.qbank_server_busy_loading) as ImageView
        refreshButton = findViewById<View>(R.id.qbank_server_busy_refresh) as TextView
        // The image's background in the layout must be an AnimationDrawable, or this cast throws.
        val animationDrawable:AnimationDrawable = loadingImage!!.background as AnimationDrawable
        animationDrawable.start()
        refreshButton?.let {
            it.setOnClickListener{
                dismiss()
                // The listener is optional; the dialog is dismissed either way.
                if(refreshListener != null) {
                    refreshListener!!.onClick(this@ServerBusyDialog)
                }
            }
        }
        // A BitmapDrawable with no bitmap replaces the default dialog frame, leaving only the
        // layout's own background.
        window!!.setBackgroundDrawable(BitmapDrawable() as Drawable)
        val layoutParams = window!!.attributes
        // For example, a 1080 px wide screen gives an 810 px wide dialog.
        layoutParams.width = (mContext.resources.displayMetrics.widthPixels * 0.75).toInt()
        window!!.attributes = layoutParams
        //声明Dialog不能被消失 对话框外层透明设置为false，那么，您点击对话框以外的时候对话框不会消失
        setCancelable(false)
    }

    /**
     * 设置刷新点击监听者
     *
     * @param refreshListener 刷新点击监听者
     */
    fun setRefreshListener(refreshListener:RefreshClickListener):ServerBusyDialog {
        this.refreshListener = refreshListener
        return this
    }

}
