/*
 * Builds a card with a URL-loaded image and a title on a rounded background whose colour changes
 * when pressed. The two-argument constructor runs initView, which fills the views, hides the
 * inflated layout, builds a slide-up animator and installs the colour selector. The layout becomes
 * visible only once objectAnimator starts, and this class never starts it, so the caller must.
 */
package com.evdanix.guide.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.guide.R
import com.evdanix.guide.utils.GuideGlobals
import com.evdanix.guide.utils.GuideSpHelper
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.properties.Delegates

class ImgAndTextGroupView : FrameLayout {
    /**
     * Inflated on first access and attached to this frame, so every later findViewById searches
     * the same child tree.
     */
    val rootview: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_img_text, this, true)
    }
    /**
     * Assigned by initAnimation. Reading it earlier throws IllegalStateException, which happens
     * after the AttributeSet-only constructor because that one never calls initView.
     */
    var objectAnimator: ObjectAnimator by Delegates.notNull()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, img: String, title: String) : this(context, null) {
        initView(img, title)
    }

    fun initView(url: String, title: String) {
        rootview.findViewById<TextView>(R.id.text_university).text = title
        rootview.findViewById<SimpleDraweeView>(R.id.image_university)
            .setImageURI(url)
        // The layout stays hidden until the slide-up begins, so the card is not shown at its final
        // position before animating.
        rootview.visibility = View.INVISIBLE
        initAnimation()
        val selector = StateListDrawable()
        val pressedDrawable = GradientDrawable()
        val normalDrawable = GradientDrawable()
        // Colours are read through GuideSpHelper under paramColorButton and paramColorButtonClick.
        // Any string that Color.parseColor rejects makes the catch paint black instead.
        try {
            normalDrawable.setColor(Color.parseColor(GuideSpHelper.getStringData(GuideGlobals.getContext(), "paramColorButton", "#000")))
        } catch (e: Exception) {
            normalDrawable.setColor(Color.BLACK)
        }
        // The same 5dp radius, converted to pixels, is used for both states, so the shape stays
        // the same on press.
        normalDrawable.cornerRadius = ConvertUtils.dp2px(5f).toFloat()
        try {
            pressedDrawable.setColor(Color.parseColor(GuideSpHelper.getStringData(GuideGlobals.getContext(), "paramColorButtonClick", "#000")))
        } catch (e: Exception) {
            pressedDrawable.setColor(Color.BLACK)
        }

        pressedDrawable.cornerRadius = ConvertUtils.dp2px(5f).toFloat()
        // The not-pressed and pressed state sets are disjoint, so each touch state matches exactly
        // one drawable.
        selector.addState(intArrayOf(-android.R.attr.state_pressed), normalDrawable)
        selector.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        rootview.findViewById<RelativeLayout>(R.id.image_university_layout).background = selector
    }

    fun initAnimation() {
        // Moves the whole view from 200dp below its laid-out place up to offset 0 over 300 ms.
        this.objectAnimator = ObjectAnimator.ofFloat(this, "translationY", ConvertUtils.dp2px(200f).toFloat(), 0f)
        objectAnimator.duration = 300
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                rootview.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }
        })
    }
}
