/*
 * Shows a list of options in a fixed-size dialog, each as its sort label and content, with options
 * the user already answered drawn in a highlight color. The constructor's options and answers feed
 * a lazily built adapter, which onCreate gives to the RecyclerView and setOnItemClickListener also
 * uses, so a listener can be set before the dialog is shown. An item decoration class is defined
 * that draws thin dividers between rows.
 */
package com.evdanix.qbank.view.richtext

import android.app.AlertDialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity

class TianKongXuanZeDialog(context: Context?, private val options: List<TitleEntity.OptionEntity>?, private val userAnswers: List<String>?) : AlertDialog(context) {

    val optionRecyclerViewAdapter: OptionRecyclerViewAdapter? by lazy {
        // Both lists must be non-null by the first access, from onCreate or
        // setOnItemClickListener, or the !! throws.
        OptionRecyclerViewAdapter(options!!, userAnswers!!)
    }

    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_tian_kong_xuan_ze_dialog)
        initView()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.qbank_rv_tian_kong_xuan_ze)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = optionRecyclerViewAdapter
        val window = window!!
        window.setBackgroundDrawableResource(R.drawable.nqbank_shape_tiankong_dialog_background)
        window.attributes.apply {
            // The window is sized to 310x268 dp in pixels, and the changed attributes are assigned
            // back so the window applies them.
            width = SizeUtils.dp2px(310f)
            height = SizeUtils.dp2px(268f)
            window.attributes = this
        }
    }

    fun setOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
        optionRecyclerViewAdapter!!.setOnItemClickListener(listener)
    }

    inner class OptionRecyclerViewAdapter(options: List<TitleEntity.OptionEntity>, private val userAnswers: List<String>)
        : BaseQuickAdapter<TitleEntity.OptionEntity, BaseViewHolder>(R.layout.nqbank_item_option, options) {
        override fun convert(helper: BaseViewHolder?, item: TitleEntity.OptionEntity?) {
            bindOptionText(helper!!, item!!)
        }

        protected fun bindOptionText(helper: BaseViewHolder, entity: TitleEntity.OptionEntity) {
            // E.g. sortStr "A" and content "Paris" give "A.Paris".
            val text = "${entity.sortStr}.${entity.optionContent}"
            var color = mContext.resources.getColor(R.color.nqbank_daynight_group15)
            // Options the user already answered are highlighted
            userAnswers.forEach {
                if (it.equals(entity.optionContent)) {
                    color = mContext.resources.getColor(R.color.nqbank_daynight_group24)
                }
            }
            helper.setText(R.id.qbank_item_option_tv, text)
                .setTextColor(R.id.qbank_item_option_tv, color)
        }
    }

    inner class SimpleDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
        /**
         * 0.5dp in pixels, reserved under every item by getItemOffsets and painted by onDraw.
         */
        private val dividerHeight: Int
        private val dividerPaint = Paint()

        init {
            dividerPaint.color = context.resources.getColor(R.color.nqbank_daynight_group6)
            dividerHeight = SizeUtils.dp2px(0.5f)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = dividerHeight
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            // The loop stops before the last visible child, so no divider is drawn under the final
            // row though its space is still reserved; with three children, dividers follow
            // children 0 and 1.
            for (i in 0 until childCount -1) {
                val child = parent.getChildAt(i)
                val top = child.bottom.toFloat()
                val bottom = (child.bottom + dividerHeight).toFloat()
                c.drawRect(left.toFloat(), top, right.toFloat(), bottom, dividerPaint)
            }
        }

    }
}
