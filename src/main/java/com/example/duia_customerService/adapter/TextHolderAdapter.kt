/*
 * Lists clickable text options, one row per Options, and highlights the rows already tapped.
 * addData replaces the whole list. Each bind picks the background from isClicked and attaches a
 * throttled click handler. That handler reports the choice and marks the option clicked, so a
 * rebind keeps the highlight.
 */
package com.example.duia_customerService.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.R
import com.example.duia_customerService.model.Options
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

class TextHolderAdapter(var context: Context) : RecyclerView.Adapter<TextHolderAdapter.ViewHolder>() {

    private val optionList: MutableList<Options> = ArrayList()

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen without another addData call.
     */
    fun addData(optionList: MutableList<Options>) {
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.customerservice_item_text_child, parent, false))
    }

    override fun getItemCount(): Int {
        return optionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val options = optionList[position]
        holder.tv.text = options.option.title
        // A missing dialogue throws NullPointerException during binding.
        val dialogue = options.dialogue ?: throw NullPointerException()
        val userMsg = options.option.userMsg
        val optionId = options.id
        if (options.isClicked) {
            holder.cl.setBackgroundResource(R.drawable.customerservice_bg_rec1)
        } else {
            holder.cl.setBackgroundResource(R.drawable.customerservice_bg_rec2)
        }

        // throttleFirst passes the first tap and drops further taps for 2100 ms, so a quick double
        // tap posts one event.
        RxView.clicks(holder.cl)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe(TextHolderClickConsumer(dialogue, userMsg, optionId, holder, options))
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv = view.findViewById<TextView>(R.id.tv)
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)
    }
}
