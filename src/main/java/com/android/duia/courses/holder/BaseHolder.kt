package com.android.duia.courses.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row of the course tabs that shows one bean.
 */
abstract class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun update(bean: T)
}
