/*
 * Renders a list of teacher dialogue sessions in a RecyclerView, one row per TeacherDialogueBean,
 * all rows inflated from a single layout. onCreateViewHolder inflates the row and the ViewHolder
 * looks up its child views once; onBindViewHolder then fills them from the bean at that position
 * and sets click callbacks. Red envelope, course ware and upcoming-class clicks are passed to the
 * supplied listener with the codes 86, 82 and 83. Live and replay clicks record a statistic and
 * start playback through AiClassFrameHelper, passing skuId along.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.library.duia_utils.FrescoUtils
import com.evdanix.tool_core.base.BaseListeners
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.FrescoImageUtils
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.utils.DateUtils
import unnamed.PicUrlHelper
import com.evdanix.tool_core.utils.ToolUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * mDataArrayList and skuId are public vars read at bind and click time; after replacing the list,
 * RecyclerView must be told through a notify call, or it keeps using the old item count and
 * positions.
 */
class TDLAdapter(private val mContext: Context, var skuId: Int, var mDataArrayList: List<TeacherDialogueBean>, private val listener: OnItemClickListener<TeacherDialogueBean>) : RecyclerView.Adapter<TDLAdapter.ViewHolder>() {
    /**
     * Each id must exist in ai_item_teacher_dialogue_list, because the properties are non-null and
     * a missing view fails while the holder is being constructed.
     */
    class ViewHolder(var view: View, var viewType: Int) : RecyclerView.ViewHolder(view) {
        var v_td_course_ware: View = view.findViewById(R.id.v_td_course_ware)
        var v_td_content: View = view.findViewById(R.id.v_td_content)
        var iv_td_red_envelope: View = view.findViewById(R.id.iv_td_red_envelope)
        var dv_td_teacher: SimpleDraweeView = view.findViewById(R.id.dv_td_teacher)
        var sdv_td_course_ware: SimpleDraweeView = view.findViewById(R.id.sdv_td_course_ware)
        var iv_td_state: SimpleDraweeView = view.findViewById(R.id.iv_td_state)
        var iv_td_course_type: ImageView = view.findViewById(R.id.iv_td_course_type)
        var tv_td_time: TextView = view.findViewById(R.id.tv_td_time)
        var tv_td_course_name: TextView = view.findViewById(R.id.tv_td_course_name)
        var tv_td_sub_num: TextView = view.findViewById(R.id.tv_td_sub_num)

    }

    /**
     * Passing parent with attachToRoot false applies the parent's layout params while leaving the
     * attaching of the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        val itemView = layoutInflater.inflate(R.layout.ai_item_teacher_dialogue_list, parent, false)
        return ViewHolder(itemView, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every branch below sets both the visible state and the click callback, because holders
        // are reused and would otherwise keep values from an earlier bean.
        val bean = mDataArrayList[position]

        //-------------------------------------------- 【红包信息】-------------------------------------------------------

        if (bean.redpackNotice == 1){
            // In each case the listener gets 0 as the position argument, not the real position, so
            // it has to identify the row from the bean.
            holder.iv_td_red_envelope.visibility = View.VISIBLE
            BindingClickHelper.setOnClickListener(holder.iv_td_red_envelope,object :BaseListeners.ClickCallback{
                override fun onClick(view: View?) {
                    listener.OnItemClick(0,bean,86)
                }
            })
        }else{
            // Hidden again explicitly so that a recycled row which showed an envelope does not
            // keep it.
            holder.iv_td_red_envelope.visibility  =View.GONE
        }
        //-------------------------------------------- 【老师图像】-------------------------------------------------------
        FrescoUtils.loadNetImageByWH(mContext,
            holder.dv_td_teacher,
            Uri.parse(PicUrlHelper.getPicUrl(bean.smallImg)),
            holder.dv_td_teacher.getLayoutParams().width,
            holder.dv_td_teacher.getLayoutParams().height,
            mContext.resources.getDrawable(R.drawable.ai_v489_def_teacher_dialogue_face),
            mContext.resources.getDrawable(R.drawable.ai_v489_def_teacher_dialogue_face),
            false,
            0,
            0,
            0)

        //-------------------------------------------- 【课程名称】-------------------------------------------------------
        holder.tv_td_course_name.text = bean.name

        //-------------------------------------------- 【日期 - 时间】-------------------------------------------------------
        val dateFormat = if (DateUtils.isSameYear(bean.classDate)) "MM.dd" else "yyyy.MM.dd"
        // A class dated March 15 of the current year gives "03.15 " followed by classStartTime,
        // "-" and classEndTime; a class in another year also shows the year first.
        holder.tv_td_time.text = (DateUtils.getTimeFormatDate(bean.classDate, dateFormat) + " " + bean.classStartTime + "-" + bean.classEndTime)

        //-------------------------------------------- 【课程预约数】-------------------------------------------------------
        holder.tv_td_sub_num.text = bean.subscribCount.toString() + "预约"

        //-------------------------------------------- 【课件状态】-------------------------------------------------------
        if (ToolUtils.checkString(bean.pptUrl) && bean.pptUrl.endsWith(".pdf")){
            // The course ware block appears only when pptUrl passes checkString and ends in
            // ".pdf". The check is case-sensitive, so ".PDF" hides it.
            holder.v_td_course_ware.visibility = View.VISIBLE
            // A statePdf of 1 shows the animated downloading GIF; any other value shows the static
            // arrow.
            if (bean.statePdf == 1){
                FrescoImageUtils.setGifDrawable(holder.sdv_td_course_ware,R.drawable.ai_v468_item_kejian_downing)
            }else{
                FrescoImageUtils.setImageUri(holder.sdv_td_course_ware,R.drawable.ai_v468_item_lesson_arror)
            }
            BindingClickHelper.setOnClickListener(holder.v_td_course_ware,object : BaseListeners.ClickCallback{
                override fun onClick(view: View?) {
                    listener.OnItemClick(0,bean,82)
                }
            })
        }else{
            // Hidden without removing the click callback; a gone view cannot be clicked.
            holder.v_td_course_ware.visibility = View.GONE
        }

        //-------------------------------------------- 【课程状态】-------------------------------------------------------
        //0 未上课VOD(可预约)  1 上课中LIVE(进入直播)  2 下课VOD(查看回放)
        if (bean.states == 0){
            // Upcoming classes share the live course type icon with classes in progress. The state
            // icon depends on subscribeStatus, where 1 shows the subscribed image.
            holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_live)
            if (bean.subscribeStatus == 1){
                FrescoImageUtils.setImageUri(holder.iv_td_state,R.drawable.ai_v542_ic_td_subed)
            }else{
                FrescoImageUtils.setImageUri(holder.iv_td_state,R.drawable.ai_v542_ic_td_sub)
            }
            // The row click is only reported with code 83; nothing is changed here.
            BindingClickHelper.setOnClickListener(holder.v_td_content,object :BaseListeners.ClickCallback{
                override fun onClick(view: View?) {
                    listener.OnItemClick(0,bean,83)
                }

            })
        }else if (bean.states == 1){
            // For a class in progress the state icon is an animated GIF.
            holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_live)
            FrescoImageUtils.setGifDrawable(holder.iv_td_state,R.drawable.ai_v542_gif_living)
            BindingClickHelper.setOnClickListener(holder.v_td_content,object : BaseListeners.ClickCallback{
                override fun onClick(view: View?) {
                    // Playback starts only if the room id that matches the type is present: type 1
                    // needs ccRoomId and type 2 needs genseeId. Any other type, or a missing id,
                    // shows the failure toast.
                    if ( (bean.type==1&&ToolUtils.checkString(bean.ccRoomId)) || (bean.type == 2&&ToolUtils.checkString(bean.genseeId)) ){
                        // The statistic is sent with the bean id as a string and "3" before the
                        // live player is opened.
                        AiClassHelper.MockExamTongJi(bean.id.toString() + "", "3")
                        AiClassFrameHelper.playMockLiving(
                            bean.classStartTime, bean.classEndTime, bean.classId,bean.id.toLong(),bean.type,bean.ccRoomId,bean.playPass,bean.genseeId,bean.name,bean.authorityUserId,bean.teacherName,bean.liveRoomSignature,1,true,bean.redpackNotice,skuId
                        )

                    }else{
                        SingleToastHelper.showShort("打开直播失败！")
                    }
                }

            })
        }else if (bean.states == 2){
            // Ended classes get the record icon, and no room id check is made before playback,
            // unlike live classes.
            holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_record)
            FrescoImageUtils.setImageUri(holder.iv_td_state,R.drawable.ai_v542_ic_td_replay)
            BindingClickHelper.setOnClickListener(holder.v_td_content,object :BaseListeners.ClickCallback{
                override fun onClick(view: View?) {
                    // Same statistic call as for live classes, here with "4".
                    AiClassHelper.MockExamTongJi(bean.id.toString() + "", "4")
                    AiClassFrameHelper.playMockRecord(
                        bean.classStartTime, bean.classEndTime, bean.classId, bean.id.toLong(),bean.type,bean.ccRoomId,bean.videoId,bean.ccLiveId, bean.playPass,bean.genseeId,bean.name,bean.authorityUserId,bean.teacherName,bean.liveRoomSignature,true,skuId
                    )
                }

            })
        }



    }

    /**
     * The count comes straight from the current list, so it is zero for an empty list and no rows
     * are bound.
     */
    override fun getItemCount(): Int {
        return mDataArrayList.size
    }

    /**
     * The item id is just the position, so ids belong to slots rather than to beans and move when
     * the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every row returns the same constant, so all holders come from one pool and the viewType
     * stored in ViewHolder is always that value.
     */
    override fun getItemViewType(position: Int): Int {
        return 8
    }


}
