/*
 * Binds single-text option rows whose button background and text colour come from stored theme
 * colours. Each bind reads four colour strings through GuideSpHelper, with "#000" as the default,
 * and turns them into a pressed and a normal state. Any value that fails to parse falls back to
 * black.
 */
package com.evdanix.guide.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.guide.R
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.utils.GuideGlobals
import com.evdanix.guide.utils.GuideSpHelper

class Style1Adapter<T:ItemTextInterface>(datas: List<T>) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_style1,datas) {

    override fun convert(helper: BaseViewHolder, item: T) {
        bindStyleItem(helper, item)
    }

    protected fun bindStyleItem(helper: BaseViewHolder, item: T) {
        val bg = StateListDrawable()
        val normalDrawable = GradientDrawable()//创建drawable
        val pressedDrawable = GradientDrawable()//创建drawable
        try {
            normalDrawable.setColor(Color.parseColor(GuideSpHelper.getStringData(GuideGlobals.context, "paramColorButton", "#000")))
        } catch (e: Exception) {
            normalDrawable.setColor(Color.BLACK)

        }

        try {
            pressedDrawable.setColor(Color.parseColor(GuideSpHelper.getStringData(GuideGlobals.context, "paramColorButtonClick", "#000")))
        } catch (e: Exception) {
            pressedDrawable.setColor(Color.BLACK)
        }

        // -state_pressed matches only while the row is not pressed, so exactly one of the two
        // drawables applies at a time.
        bg.addState(intArrayOf(-android.R.attr.state_pressed), normalDrawable)
        bg.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        helper.getView<TextView>(R.id.tv_option).setBackground(bg)

        // Both text colours are parsed inside one try, so if either string fails, the normal and
        // pressed text both fall back to black.
        try {
            helper.getView<TextView>(R.id.tv_option).setTextColor(
                    createColorStateList(
                            Color.parseColor(GuideSpHelper.getStringData(GuideGlobals.context, "paramColorButtonFont", "#000")),
                            Color.parseColor(GuideSpHelper.getStringData(GuideGlobals.context, "paramColorButtonClickFont", "#000"))))

        } catch (e: Exception) {
            helper.getView<TextView>(R.id.tv_option).setTextColor(
                    createColorStateList(Color.BLACK,
                            Color.BLACK))
        }
        helper.setText(R.id.tv_option, item.text)
    }

    /**
     * Pairs colours with states by index, and the list uses the first state that matches. A
     * pressed, enabled option gets the pressed colour, and an enabled one that is not pressed gets
     * the normal colour.
     */
    private fun createColorStateList(normal: Int, pressed: Int): ColorStateList {
        val colors = intArrayOf(pressed, normal, normal)
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
        states[1] = intArrayOf(android.R.attr.state_enabled)
        return ColorStateList(states, colors)
    }
}
