/*
 * Binds a chat row made of a header card and an optional grid of further choices, all taken from
 * the Options list in dada. Element 0 fills the header's title and image. A click on the header
 * posts a DialogueOption built from that element on the default EventBus. Every element after the
 * first goes to a TextIconHolderAdapter shown in a three-column grid, and the grid is hidden when
 * only the header exists. The grid's layout manager and adapter are set once per holder in init,
 * so render only feeds data.
 */
package com.example.duia_customerService.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.duia_customerService.R
import com.example.duia_customerService.adapter.TextIconHolderAdapter
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Options
import com.blankj.utilcode.util.SizeUtils
import com.example.duia_customerService.utils.RoundedCornerTransform
import com.jakewharton.rxbinding2.view.RxView
import org.greenrobot.eventbus.EventBus
import unnamed.DialogueOption
import java.util.concurrent.TimeUnit

class ManyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)
    /**
     * One adapter per holder, created with the item's context and reused across every render of
     * this holder.
     */
    private val adapter = TextIconHolderAdapter(itemView.context)
    private var rootLayout: ConstraintLayout = itemView.findViewById(R.id.cl)
    private var imageView: ImageView = itemView.findViewById(R.id.image)
    private var titleView: TextView = itemView.findViewById(R.id.tv)

    init {
        // Three columns: a list of 7 Options leaves 6 grid entries, which fill two rows.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        recyclerView.adapter = adapter
    }

    fun render(chatInfo: ChatInfo<Any>) {
        val transformation = RoundedCornerTransform(itemView.context,
                SizeUtils.dp2px(6.0f))
        transformation.setNeedCorner(true, true, true, true)
        var roundedCorners: RequestOptions = RequestOptions().error(R.drawable.customerservice_zhanweitu_h5)
                .placeholder(R.drawable.customerservice_zhanweitu_h5)
                .transforms(transformation, CenterCrop())
        // The list must hold at least one Options; element 0 is the header.
        val dada = chatInfo.dada as List<Options>
        titleView.text = dada[0].option.title
        Glide.with(itemView.context).load(dada[0].option.img)
                .apply(roundedCorners)
                .into(imageView)

        RxView.clicks(rootLayout)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe {
                    // dialogue is asserted non-null, so a header entry without one throws when
                    // tapped; the event carries its dialogue, userMsg and id.
                    EventBus.getDefault().post(DialogueOption(dada[0].dialogue!!, dada[0].option.userMsg,dada[0].id))
                }

        // With 4 elements, subList(1, 4) hands elements 1 to 3 to the grid; with exactly 1, the
        // grid is set GONE and the adapter gets nothing.
        if (dada.size > 1) {
            recyclerView.visibility = View.VISIBLE
            val newData = dada.subList(1, dada.size)
            adapter.addData(newData)
        } else {
            recyclerView.visibility = View.GONE
        }
    }
}
