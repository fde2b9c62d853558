/*
 * Lays out a row's Options in a grid whose column count follows the number of options, capped at
 * three. Each render sets a new GridLayoutManager, attaches the shared TextIconHolderAdapter and
 * passes the options to it.
 */
package com.example.duia_customerService.holders

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.R
import com.example.duia_customerService.adapter.TextIconHolderAdapter
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Options

class TextIconHolder:RecyclerView.ViewHolder {

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerview)
    private val adapter = TextIconHolderAdapter(itemView.context)

    constructor(itemView: View):super(itemView)

    fun render(chatInfo: ChatInfo<Any>) {
        val data = chatInfo.dada as List<Options>
        // One option gives one column and two give two; any other count, zero included, gives
        // three, so five options fill a three-column grid in two rows.
        when(data.size){
            1->{
                recyclerView.layoutManager =
                    GridLayoutManager(itemView.context, 1)
                recyclerView.adapter = adapter
                adapter.addData(data)
            }
            2->{
                recyclerView.layoutManager =
                    GridLayoutManager(itemView.context, 2)
                recyclerView.adapter = adapter
                adapter.addData(data)
            }
            else -> {
                recyclerView.layoutManager =
                    GridLayoutManager(itemView.context, 3)
                recyclerView.adapter = adapter
                adapter.addData(data)
            }
        }
    }
}
