/*
 * Shows the image at a URL full screen in a zoomable PhotoView inside a dialog; tapping the image
 * closes the dialog.
 */
package com.evdanix.qbank.view.richtext

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.evdanix.qbank.R
import com.github.chrisbanes.photoview.PhotoView

class MaxImageDialog(context: Context?, private val url: String) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_max_image_dialog)
        initView()
    }

    private fun initView() {
        val view = findViewById<PhotoView>(R.id.qbank_iv_max_image)
        // The PhotoView exists only after setContentView in onCreate, so the load starts here.
        Glide.with(context).load(url).fitCenter().into(view)
        view.setOnClickListener { cancel() }
        window.apply {
            // An empty BitmapDrawable replaces the default dialog background, and match-parent
            // sizing lets the window fill the screen.
            setBackgroundDrawable(BitmapDrawable())
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

}
