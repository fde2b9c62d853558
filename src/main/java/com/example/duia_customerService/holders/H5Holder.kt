/*
 * Binds a chat row that shows one card, taking everything from the first Options entry in the
 * item's dada. render sets up Glide request options and loads that entry's image into the card. It
 * then sets the entry's title and wires a throttled click on the root layout. The click hands the
 * entry's href to CustomerServiceConfig.jumCallBack through jumH5.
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

class H5Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var imageView: ImageView = itemView.findViewById(R.id.image_h5)
    private var titleView: TextView = itemView.findViewById(R.id.tv_h5)
    private var rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)


    fun render(chatInfo: ChatInfo<Any>) {
        // The corner transform gets 6 dp converted to pixels, with all four corner flags on; the
        // same drawable serves as placeholder while loading and as the error image.
        val transformation = RoundedCornerTransform(itemView.context,
                SizeUtils.dp2px(6.0f))
        transformation.setNeedCorner(true, true, true, true)
        var roundedCorners: RequestOptions = RequestOptions().error(R.drawable.customerservice_zhanweitu_h5)
                .placeholder(R.drawable.customerservice_zhanweitu_h5)
                .transforms(transformation, CenterCrop())
        // Only element 0 is read, so the list must hold at least one Options or indexing throws.
        val dada = chatInfo.dada as List<Options>

        Glide.with(itemView.context).load(dada[0].option.img)
                .apply(roundedCorners)
                .into(imageView);

        titleView.text = dada[0].option.title

        // throttleFirst passes the first click and drops others for 2100 ms, so clicks at 0, 1000
        // and 2500 ms fire twice; a null jumCallBack makes the click do nothing.
        RxView.clicks(rootLayout)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe {
                    CustomerServiceConfig.jumCallBack?.jumH5(itemView.context,dada[0].option.href)
        }
    }}
