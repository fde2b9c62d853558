/*
 * Clips a RecyclerView's drawing to a rounded rectangle with four separately set corner radii. The
 * clip path is built once, in the first global layout callback after construction, from the view's
 * measured size and the radii held at that moment. onDraw then applies it to every frame. The
 * radii must therefore be set before that first layout pass, as CityListDialog does right after
 * constructing the decoration.
 */
package com.evdanix.qbank.ui.home.dialog

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

/**
 * Clips the RecyclerView to a rectangle with the given corner radii.
 */
class RecyclerViewCornerRadius(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private var topLeftRadius:Int=0
    private var topRightRadius:Int=0
    private var bottomLeftRadius:Int=0
    private var bottomRightRadius:Int=0
    private lateinit var bounds:RectF
    private lateinit var clipPath:Path

    init {
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bounds =RectF(0f, 0f, recyclerView.measuredWidth.toFloat(), recyclerView.measuredHeight.toFloat())
                clipPath= Path().also {
                    it.reset()
                    // Radii go in as x/y pairs ordered top-left, top-right, bottom-right,
                    // bottom-left; radii (10, 10, 0, 0) give 10,10,10,10,0,0,0,0, so the top
                    // corners are rounded and the bottom ones square.
                    it.addRoundRect(bounds, floatArrayOf(topLeftRadius.toFloat(), topLeftRadius.toFloat(),
                            topRightRadius.toFloat(), topRightRadius.toFloat(),
                            bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
                            bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat()
                            ),Path.Direction.CCW)
                }
                // Removing the listener stops the path from being rebuilt on later layouts, so it
                // keeps the first measured size.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun setCornerRadius(radius: Int) {
        this.topLeftRadius = radius
        this.topRightRadius= radius
        this.bottomLeftRadius = radius
        this.bottomRightRadius = radius
    }
    fun setCornerRadius(topLeftRadius: Int, topRightRadius: Int, bottomLeftRadius: Int, bottomRightRadius: Int) {
        this.topLeftRadius = topLeftRadius
        this.topRightRadius = topRightRadius
        this.bottomLeftRadius = bottomLeftRadius
        this.bottomRightRadius = bottomRightRadius
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.clipRect(bounds)
        c.clipPath(clipPath)
    }
}
