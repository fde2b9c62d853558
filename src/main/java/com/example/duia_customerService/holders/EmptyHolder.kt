package com.example.duia_customerService.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * The row of an entry that shows nothing.
 */
class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
