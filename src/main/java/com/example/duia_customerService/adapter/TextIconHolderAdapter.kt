/*
 * Shows picture options as image tiles with short captions, loading each image through Glide with
 * rounded corners. Each bind sets the caption, starts the image load and attaches a throttled
 * click handler that posts the chosen option. No clicked state is tracked here.
 */
package com.example.duia_customerService.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.duia_customerService.R
import com.example.duia_customerService.model.Options
import com.blankj.utilcode.util.SizeUtils
import com.example.duia_customerService.utils.RoundedCornerTransform
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

class TextIconHolderAdapter(var context: Context) : RecyclerView.Adapter<TextIconHolderAdapter.ViewHolder>() {

  private var optionList: List<Options> = ArrayList()

  /**
   * Keeps the caller's list itself rather than a copy, so changes to it appear only after a notify
   * call.
   */
  fun addData(optionList: List<Options>) {
    this.optionList = optionList
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_picture_icon, parent, false))
  }

  override fun getItemCount(): Int {
    return optionList.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Rebuilt on each bind: 6 dp converted to pixels, with all four corners rounded.
    val transform = RoundedCornerTransform(context, SizeUtils.dp2px(6F)).apply {
      setNeedCorner(true, true, true, true)
    }
    // One drawable serves as both placeholder and error image. The rounded transform and
    // CenterCrop are passed together as the transformations.
    val options = RequestOptions().apply {
      error(R.drawable.customerservice_zhanweitu)
      placeholder(R.drawable.customerservice_zhanweitu)
      transforms(transform, CenterCrop())
    }
    val item = optionList[position]
    // Captions longer than five characters are cut, e.g. a seven-character title shows only its
    // first five.
    if (item.option.title.length > 5) {
      holder.tv.text = item.option.title.substring(0, 5)
    } else {
      holder.tv.text = item.option.title
    }
    Glide.with(context).load(item.option.img).apply(options).into(holder.img)
    // Binding throws NullPointerException when the option has no dialogue.
    val dialogue = item.dialogue ?: throw NullPointerException()
    val userMsg = item.option.userMsg
    val optionId = item.id
    // Taps within 2100 ms of the first are dropped.
    RxView.clicks(holder.cl)
        .throttleFirst(2100, TimeUnit.MILLISECONDS)
        .subscribe(TextIconHolderClickConsumer(dialogue, userMsg, optionId))
  }

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tv = view.findViewById<TextView>(R.id.tv)
    val img = view.findViewById<ImageView>(R.id.image)
    val cl = view.findViewById<ConstraintLayout>(R.id.cl)
  }
}
