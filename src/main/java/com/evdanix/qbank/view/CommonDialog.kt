/*
 * Builds a themed dialog from one fixed layout and shows its optional parts as setters are called:
 * a title, text content, an image, a close icon, and either a single bottom button or a left/right
 * pair. Every setter returns the same dialog, so calls can be chained before show(). The init
 * block binds all views and makes each clickable part simply dismiss. The onClickListener
 * overloads later replace the handlers on the side buttons or the bottom row, and those
 * replacements still dismiss. setBottomType chooses between the two-button layout and two
 * single-button colour schemes.
 */
package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.qbank.R

/**
 * describe: 普通弹窗 左边的弹窗 顶部没有图片的  重写了style
 *
 * 点击删除或者退出 统一用这个dialog
 */
class CommonDialog(var mContext: Context): Dialog(mContext,R.style.qbank_dialogTheme) {


    /**
     * Bound once in init; the setters below only change their visibility, text, colour or
     * background.
     */
    var title: TextView
    var content:TextView
    var iv: ImageView
    var close: ImageView
    var btn: TextView
    var btnLl:LinearLayout
    var line: View
    var line2: View
    var leftTv: TextView
    var rightTv: TextView
    init {
        setContentView(R.layout.nqbank_dialog_common)
        // Applies the animation style to this window for showing and hiding.
        window!!.setWindowAnimations(R.style.qbank_popAnimTop)

        title = findViewById(R.id.qbank_dialog_common_title)
        close = findViewById(R.id.qbank_dialog_common_close)
        content = findViewById(R.id.qbank_dialog_common_content)
        iv = findViewById(R.id.qbank_dialog_common_iv)
        btnLl = findViewById(R.id.qbank_dialog_common_btn_ll)
        btn = findViewById(R.id.qbank_dialog_common_btn_tv)
        line = findViewById(R.id.qbank_dialog_common_line)
        line2 = findViewById(R.id.qbank_dialog_common_line2)
        leftTv = findViewById(R.id.qbank_dialog_common_left_tv)
        rightTv = findViewById(R.id.qbank_dialog_common_right_tv)

        // Default handlers only close the dialog; no callback runs until an onClickListener
        // overload replaces them.
        btnLl.setOnClickListener {
            dismiss()
        }

        close.setOnClickListener {
            dismiss()
        }


        //监听左边按钮
        leftTv.setOnClickListener {
            dismiss()
        }

        //监听右边按钮
       rightTv.setOnClickListener {
            dismiss()
        }

    }

    /**
     * 设置左测文案
     */
    fun setLeftText(text:String):CommonDialog{
        leftTv.text = text
        return this
    }

    /**
     * 设置右侧文案
     */
    fun setRightText(text:String):CommonDialog{
        rightTv.text = text
        return this
    }


    /***
     * 设置是否可以点击外部消失
     * * @param cancelable  设置是否可以点击外部消失
     *
     */
    fun onCancelable(cancelable:Boolean):CommonDialog{
        setCancelable(cancelable)
        return this
    }

    /**
     * Overloads Dialog.setTitle with a String parameter; for a String argument Kotlin picks this
     * more specific version, so the text goes to the layout's title view, not the window title.
     */
    fun setTitle(text:String):CommonDialog{
        title.visibility = View.VISIBLE
        title.text = text
        return this
    }

    fun setContent(text:String):CommonDialog{
        content.visibility = View.VISIBLE
        content.text = text
        return this
    }

    fun setBottomImg(resId:Int):CommonDialog{
        iv.visibility = View.VISIBLE
        iv.setImageResource(resId)
        return this
    }

    fun setBottomText(text:String):CommonDialog{
        btn.visibility = View.VISIBLE
        btn.text = text
        return this
    }

    /**
     * 右上角按钮是否展示
     */
    fun showClose(showBtn:Boolean):CommonDialog{
        // GONE also removes the icon's space from the layout, unlike INVISIBLE.
        close.visibility = if(showBtn) View.VISIBLE else View.GONE
        return this
    }

    /**
     * 设置dialog底部的类型
     * @param type Int 1代表白色背景  2代表显示左右两个按钮   其他代表绿色背景
     *
     */
    fun setBottomType(type:Int): CommonDialog {

        // Type 2 only reveals the side buttons and their divider and leaves all colours untouched;
        // any other value restyles the bottom row instead.
        if(type==2){
            leftTv.visibility = View.VISIBLE
            rightTv.visibility = View.VISIBLE
            line2.visibility = View.VISIBLE
        } else {
            // Each colour below repeats the same type == 1 test: type 1 gives a white row with
            // main-colour text and a light divider, while e.g. 0 or 3 gives a green row with white
            // text and a white divider.
            btnLl.background = when (type == 1) {
                true -> {
                    content.resources.getDrawable(R.drawable.nqbank_dialog_bg_white_bottom)
                }
                false -> content.resources.getDrawable(R.drawable.nqbank_dialog_bg_green_bottom)
            }
            btn.setTextColor(
                    when (type == 1) {
                        true -> content.resources.getColor(R.color.qbank_color_main)
                        false -> content.resources.getColor(R.color.qbank_c_ffffff)
                    })

            line.setBackgroundColor(
                    when (type == 1) {
                        true -> content.resources.getColor(R.color.qbank_c_efefef)
                        false -> content.resources.getColor(R.color.qbank_c_ffffff)
                    })
            leftTv.setTextColor(
                    when (type == 1) {
                        true -> content.resources.getColor(R.color.qbank_color_main)
                        false -> content.resources.getColor(R.color.qbank_c_ffffff)
                    })
            rightTv.setTextColor(
                    when (type == 1) {
                        true -> content.resources.getColor(R.color.qbank_color_main)
                        false -> content.resources.getColor(R.color.qbank_c_ffffff)
                    })

        }
        return this
    }


    /***
     * 设置leftTv文字的颜色
     */
    fun setleftTvTextColor(color:Int):CommonDialog{
        leftTv.setTextColor(color)
        return this
    }

    /**
     * 设置监听器
     */
    fun onClickListener(listener: CommonDialogClickListener): CommonDialog {
        //监听左边的按钮
        leftTv.setOnClickListener {
            // Dismisses before the callback runs, whereas the bottom-row handler below calls its
            // listener first.
            dismiss()
            listener.onClickLeft()
        }

        //监听右边的按钮
        rightTv.setOnClickListener {
            dismiss()
            listener.onClickRight()
        }
        return this
    }

    /**
     * 设置监听器
     */
    fun onClickListener(listener: BottomClickListener): CommonDialog {
        // Replaces the default handler on the whole bottom row, so a tap anywhere in it triggers
        // the callback.
        btnLl.setOnClickListener {
            listener.onClick()
            dismiss()
        }
        return this
    }

    /**
     * Receives taps on the two side buttons.
     */
    interface  CommonDialogClickListener {
        fun onClickLeft()
        fun onClickRight()
    }


    /**
     * Receives taps on the single bottom row.
     */
    interface  BottomClickListener {
        fun onClick()
    }

};
