/*
 * Shows a list of other classes as RecyclerView rows, each with teacher name, class number,
 * teacher avatar and either the class date or an ended label. The ViewHolder looks up every child
 * view once when it is created, so binding only sets text, image and the click handler. Tapping a
 * row passes the adapter-wide classId and the tapped row's bean to
 * AiClassHelper.jumpAddOfflineCacheActivity.
 */
package com.evdanix.ai_class.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.OtherClassBean
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.tool_core.base.BaseListeners
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.FrescoImageUtils
import com.evdanix.tool_core.helper.ServerTimeHelper
import unnamed.PicUrlHelper
import com.facebook.drawee.view.SimpleDraweeView

class OtherCoursePastAdapter (
    private val context: Context?,
    var mDataArrayList: List<OtherClassBean>,
    val classId: Int
) :RecyclerView.Adapter<OtherCoursePastAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView adds the row to the
        // parent itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_otherclass2,parent,false),viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val otherClass = mDataArrayList[position]
        BindingClickHelper.setOnClickListener(holder.c_content_layout,object :BaseListeners.ClickCallback{
            override fun onClick(v: View?) {
                otherClass.classId
                // The id passed here is the constructor classId, shared by every row; the tapped
                // row's own data travels only inside the bean given as the last argument.
                AiClassHelper.jumpAddOfflineCacheActivity(context,classId,null,otherClass)
            }

        })
        holder.tv_teacher_name.text = otherClass.username
        holder.tv_classname.text = otherClass.classNo
        (holder.sdv_head_img as SimpleDraweeView?)?.let {
            FrescoImageUtils.setImageUri(it,PicUrlHelper.getPicUrl(otherClass.teacherSmallImg))
        }

        // Once server time is strictly past completeEndTime, the row shows the fixed ended label;
        // at an equal or earlier time it shows classDate.
        if(ServerTimeHelper.currentTimeMillis() > otherClass.completeEndTime){
            holder.tv_date.text = "已结课"
        }else{
            holder.tv_date.text = otherClass.classDate
        }
    }

    override fun getItemCount(): Int = mDataArrayList.size


    /**
     * The row position is the item id, so an item's id changes whenever the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position returns the same constant, so all rows share one layout. The value also
     * reaches the ViewHolder's viewType, but inflation ignores it.
     */
    override fun getItemViewType(position: Int): Int {
        return 0x1b
    }

    /**
     * Holds direct references to the five child views of ai_item_otherclass2. A missing id or a
     * view of another type fails here, at creation, rather than during binding.
     */
    class ViewHolder(var view: View,var viewType:Int):RecyclerView.ViewHolder(view){
        var tv_teacher_name : TextView = view.findViewById<TextView>(R.id.tv_teacher_name)
        var tv_date : TextView = view.findViewById(R.id.tv_date) as TextView
        var tv_classname: TextView = view.findViewById(R.id.tv_classname) as TextView
        var c_content_layout : RelativeLayout = view.findViewById(R.id.c_content_layout) as RelativeLayout
        var sdv_head_img : SimpleDraweeView = view.findViewById(R.id.sdv_head_img) as SimpleDraweeView
    }
}
