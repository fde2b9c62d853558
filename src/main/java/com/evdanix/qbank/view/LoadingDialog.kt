/*
 * Dialog that spins a fixed image while it is shown. Both constructors run initView, which builds
 * an endlessly repeating rotation. show attaches and starts it, and dismiss cancels it.
 */
package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import com.evdanix.qbank.R

class LoadingDialog : Dialog {
    internal var mLoadingImage: ImageView? = null
    internal var mContext: Context? = null
    internal var mRotateAnimation: RotateAnimation? = null
    internal var mRepeatCount = 10000


    constructor(context:Context) : super(context){
        initView(context)
    }

    constructor(context:Context,themeResId:Int) : super(context,themeResId){
        initView(context)
    }

    /**
     * 初始化
     */
    private fun initView(context: Context) {
        mContext = context
        setContentView(R.layout.nqbank_loading_dialog)
        mLoadingImage = findViewById(R.id.qbank_loading_image)
        // Rotates from 10000 × 360 = 3,600,000 degrees down to 0 around the image's centre. Since
        // it runs from high to low, it turns counter-clockwise.
        mRotateAnimation = RotateAnimation((mRepeatCount * 360).toFloat(), 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        mRotateAnimation?.interpolator = LinearInterpolator()
        // -1 equals Animation.INFINITE.
        mRotateAnimation?.repeatCount = -1
        // 10000 turns over 10000 × 2000 ms gives 2 s per turn. Both products still fit in an Int.
        mRotateAnimation?.duration = (mRepeatCount * 2000).toLong()
        mRotateAnimation?.fillAfter = true
        mLoadingImage?.setImageResource(R.drawable.nqbank_loading_iv)
    }

    override fun show() {
        super.show()
        mLoadingImage?.animation = mRotateAnimation
        mRotateAnimation?.start()
    }

    override fun dismiss() {
        super.dismiss()
        mRotateAnimation?.cancel()
    }
}
