/*
 * Shows a list of ClassListBean in which every row is made by SSXCourseAiClassHolder.newInstance,
 * regardless of view type, and is filled by update with the bean, its position and the list size.
 */
package com.android.duia.courses.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.holder.SSXCourseAiClassHolder
import com.evdanix.ai_class.frame.ClassListBean

import java.util.ArrayList

class SSXCourseAiClassAdapter(private val data: ArrayList<ClassListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SSXCourseAiClassHolder.newInstance(parent.context)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A holder of any other type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SSXCourseAiClassHolder) {
            holder.update(data[position],position,data.size)
        }

    }


}
