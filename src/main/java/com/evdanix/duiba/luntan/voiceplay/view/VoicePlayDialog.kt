/*
 * Holds two helpers for the voice play screen. showVoicePlayDialog opens a full-width AlertDialog
 * with close-voice, share and cancel actions and routes each to a caller callback. blurBitmap
 * returns a blurred copy of a bitmap using RenderScript, or the original if that fails.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.voiceplay.PlayingInfo

/**
 * context must be a VoicePlayActivity, because the cancel button casts it to one.
 */
fun showVoicePlayDialog(context: Activity, shareclick: () -> Unit, clickclosevoice: () -> Unit) {
    val builder = AlertDialog.Builder(context, R.style.lt_DuiaAlertDialogBackground)
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(true)
    val view = LayoutInflater.from(context).inflate(R.layout.lt_voiceplayshare, null)
    // The dialog is shown before its content view and window attributes are set, so those changes
    // apply to the already-shown window.
    dialog.show()
    dialog.setContentView(view)
    dialog.setCanceledOnTouchOutside(false)
    val window = dialog.window
    // The window is read after show(), which is why the !! assertion is used here.
    window!!.setWindowAnimations(R.style.lt_setting_animstyle)
    val lp = window.attributes
    lp.x = 0
    val display = context.getWindowManager().getDefaultDisplay()
    // The vertical offset is set to the full display height in pixels.
    lp.y = display.getHeight()
    lp.width = WindowManager.LayoutParams.MATCH_PARENT
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
    dialog.onWindowAttributesChanged(lp)
    val closeVoice = view.findViewById(R.id.tv_closevoice) as TextView
    val share = view.findViewById(R.id.tv_share) as TextView
    val dismiss = view.findViewById(R.id.tv_cancle) as TextView
    share.setOnClickListener {
        dialog.dismiss()
        shareclick()
    }
    // Unlike share, close-voice does not dismiss the dialog; the callback decides what happens
    // next.
    closeVoice.setOnClickListener {
        clickclosevoice()
    }
    dismiss.setOnClickListener {
        dialog.dismiss()
        (context as VoicePlayActivity).hideNavigationBar()
    }
    // Checked once, when the dialog opens; a later change to PLAYING_ID does not restore the share
    // button.
    if ("-1" == PlayingInfo.PLAYING_ID) {
        share.visibility = View.GONE
    }
}

/**
 * Output is a new ARGB_8888 bitmap the same size as the input. If any step throws, the input
 * itself is returned, so callers cannot tell that the blur failed.
 */
fun blurBitmap(context: Context, bitmap: Bitmap): Bitmap {
    var created: RenderScript? = null
    try {
        val blurredBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val rs = RenderScript.create(context)
        // Kept outside the try, so finally can destroy the context even if a later step throws. It
        // stays null if create itself fails.
        created = rs
        val intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createFromBitmap(rs, blurredBitmap)
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        intrinsicBlur.setRadius(25f)
        intrinsicBlur.setInput(input)
        intrinsicBlur.forEach(output)
        output.copyTo(blurredBitmap)
        return blurredBitmap
    } catch (e: Exception) {
        return bitmap
    } finally {
        created?.destroy()
    }
}
