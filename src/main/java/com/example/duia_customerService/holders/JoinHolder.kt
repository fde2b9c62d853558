/*
 * Binds a chat row for a card built from the first Options entry in dada, with the same image,
 * title and rounded-corner loading as the H5 card. A click does not go to jumH5. It goes to
 * CustomerServiceConfig.jumCallBack's jumMiniProgram with the entry's href and the type given to
 * render. The title is set after the click wiring, which does not affect what is shown.
 */
package com.example.duia_customerService.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.duia_customerService.CustomerServiceConfig
import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Options
import com.blankj.utilcode.util.SizeUtils
import com.example.duia_customerService.utils.RoundedCornerTransform
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class JoinHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var imageView: ImageView = itemView.findViewById(R.id.image_join)
    private var rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
    private var titleView: TextView = itemView.findViewById(R.id.tv)

    /**
     * type is not read here; it is only forwarded unchanged to jumMiniProgram when the card is
     * clicked.
     */
    fun render(chatInfo: ChatInfo<Any>,type:Int) {
        val transformation = RoundedCornerTransform(itemView.context,
                SizeUtils.dp2px(6.0f))
        transformation.setNeedCorner(true, true, true, true)
        var roundedCorners: RequestOptions = RequestOptions().error(R.drawable.customerservice_zhanweitu_join)
                .placeholder(R.drawable.customerservice_zhanweitu_join)
                .transforms(transformation, CenterCrop())
        // Only index 0 is used, so an empty list throws before anything is shown.
        val dada = chatInfo.dada as List<Options>

        Glide.with(itemView.context).load(dada[0].option.img)
                .apply(roundedCorners)
                .into(imageView)

        // Clicks within 2100 ms of the last accepted one are dropped: taps at 0 and 1500 ms give
        // one jump, and a third at 2200 ms gives a second.
        RxView.clicks(rootLayout)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe {
                    CustomerServiceConfig.jumCallBack?.jumMiniProgram(itemView.context,dada[0].option.href,type)
        }
        titleView.text = dada[0].option.title
    }
}
