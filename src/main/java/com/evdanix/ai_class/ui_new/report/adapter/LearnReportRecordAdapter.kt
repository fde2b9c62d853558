/*
 * Shows one kind of learning record per list, chosen by index: 0 for course viewing records, 1 for
 * homework, 2 for uploaded videos and 3 for question-bank papers. getItemViewType returns index
 * for every position, so onCreateViewHolder inflates one layout per index, and onBindViewHolder
 * casts each mList entry to the bean that matches that holder. Callers must set the list and index
 * together through setUpdateData before rows are bound, and must set the listener before any row
 * is clicked. getPaperStatus and remainInteger build the score and accuracy text.
 */
package com.evdanix.ai_class.ui_new.report.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.qbank_transfer.QbankConstants
import com.evdanix.tool_core.helper.AppHelper
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean

class LearnReportRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries must all be of the bean type that matches index, or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    var mList = mutableListOf<Any>() // 记录可能是课程/作业/视频/题库的内容
    var index = 0 // 区分课程/作业/视频/题库
    /**
     * Overwritten on each onCreateViewHolder call, so it only refers to the row inflated last.
     */
    lateinit var view: View

    /**
     * lateinit: a click before setOnItemClickListener throws UninitializedPropertyAccessException.
     */
    lateinit var listener: OnItemClickListener

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is CourseViewHolder -> {
                var bean = mList[position] as VideoRecordingBean
                holder.title.text = "${bean.getChapterName()} - ${bean.getCourseName()}"
                // The raw progress is formatted here, while the video branch divides its position
                // by 1000 first.
                holder.state.text = "观看至" + DateUtils.convertTimeToString(bean.getProgress())
            }
            is WorkViewHolder -> {
                var bean = mList[position] as ClassLearnHWorkBean
                //课程 - 作业
                holder.workTitle.text = bean.getCourseName()
                // Only status 100 shows the accuracy; any other status shows the continue prompt.
                if (bean.getStatus() == 100) {
                    holder.workState.text = "正确率" + remainInteger(bean.getAccuracy()) + "%"
                } else {
                    holder.workState.text = "继续做题"
                }
            }
            is VideoViewHolder -> {
                var bean = mList[position] as UploadBean
                holder.videoTitle.text = bean.getTitle()
                holder.videoContent.text = "${bean.getChapterName()}" + "-" + "${bean.getLectureName()}"
                // VideoTransferHelper derives the position from the stored progress and
                // videoLength; it is divided by 1000 before formatting.
                val progress = VideoTransferHelper.getInstance().getVideposition(bean.getProgress(), bean.videoLength)
                holder.videoState.text = "观看至" + DateUtils.convertTimeToString(progress / 1000)
            }
            is QbankViewHolder -> {
                var bean = mList[position] as ClassLearnTkuBean

                holder.qbankTitle.text = getPaperType(bean.getPaperType())

                // Mock-contest papers prefer mockName and fall back to paperName when mockName is
                // null or empty, since TextUtils.isEmpty covers both.
                if (bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_MKDS) {
                    if (TextUtils.isEmpty(bean.getMockName())) {
                        holder.qbankContent.text = bean.getPaperName()
                    } else {
                        holder.qbankContent.text = bean.getMockName()
                    }
                } else {
                    holder.qbankContent.text = bean.getPaperName()
                }

                holder.qbankState.text = getPaperStatus(bean)

            }
        }

        // The click reports the position captured at bind time.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position)
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later addData calls also grow that
     * list. A full refresh is needed because a new index changes the view type of every row.
     */
    fun setUpdateData(list: MutableList<Any>, index:Int) {
        mList = list
        this.index = index
        notifyDataSetChanged()
    }

    /**
     * Appends to the current list and notifies one insert per new item from the old count. For
     * example, 5 existing rows and 3 new items notify positions 5, 6 and 7.
     */
    fun addData(list: MutableList<Any>, index:Int) {
        val startPosition = itemCount
        mList!!.addAll(list)
        for (i in list!!.indices) {
            notifyItemInserted(startPosition + i)
        }
    }

    /**
     * Ids are just positions, so an id follows the slot, not the record.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return index
    }

    fun setOnItemClickListener(listener:OnItemClickListener){
        this.listener = listener
    }

    /**
     * Maps each question-bank source constant to its display label; any other value gives an empty
     * title.
     */
    fun getPaperType(type: Int):String{
        if(type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_JTZY){
            return "家庭作业"
        }else if(type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_ZJLX){
            return "章节练习"
        }else if(type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_LNZT){
            return "真题试卷"
        }else if(type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_MNKS){
            return "模拟试卷"
        }else if(type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_ZXLX){
            return "专项练习"
        }else if(type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_MKDS){
            return "模考大赛"
        }else if (type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_KDLX_NEW){//考点练习
            return "考点练习"
        }else if (type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_KSLX){//刷一刷
            return "刷一刷"
        }else if (type == QbankConstants.QbankSourceConstants.QBANK_SOURCE_AI || type == 10){
            return "AI家庭作业"
        }
        return ""
    }

    /**
     * Practice-style types show accuracy from getCorrect, past and mock papers show the raw score,
     * and the mock contest shows a trimmed score. Every other type, and any doStatus other than
     * 100, falls through to the continue prompt.
     */
    fun getPaperStatus(bean: ClassLearnTkuBean): String {
        if (bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_JTZY ||
                bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_ZJLX ||
                bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_KDLX_NEW ||
                bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_ZXLX ||
                bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_KSLX||
                bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_AI) {
            if (bean.getDoStatus() == 100) {
                return "正确率" + remainInteger(bean.getCorrect()) + "%"
            }
        } else if (bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_LNZT ||
                bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_MNKS) {
            if (bean.getDoStatus() == 100) {
                return "得分 " + bean.getUserScore() + "分"
            }
        } else if (bean.getPaperType() == QbankConstants.QbankSourceConstants.QBANK_SOURCE_MKDS) {
            if (bean.getDoStatus() == 100) {
                // Drops the fractional part when the score contains a dot and ends in 0. For
                // example, "100.0" becomes "100", while "100.1" is shown unchanged.
                if (bean.getUserScore().endsWith("0") && bean.getUserScore().contains(".")) {
                    //模考大赛如果最后是0则不显示，例如得分100.0分
                    return "得分" + bean.getUserScore().substring(0, bean.getUserScore().lastIndexOf(".")) + "分"
                } else {
                    //得分100.1分
                    return "得分" + bean.getUserScore() + "分"
                }
            }
        }
        return "继续做题"
    }

    /**
     * 正确率大于0小于1.5显示为1，大于等于98.5小于100显示为99
     * 其余四舍五入
     */
    fun remainInteger(data: Double):String{
        // The special cases are checked in order: exactly 0 gives "0", (0, 1.5) gives "1", [98.5,
        // 100) gives "99" and exactly 100 gives "100".
        if (data == 0.0) {
            return "0"
        }
        if (data > 0 && data < 1.5) {
            return "1"
        }
        if (data >= 98.5 && data < 100.0) {
            return "99"
        }
        if (data == 100.0) {
            return "100"
        }
        // Rounds by the first digit after the dot in the Double's string form. For example, 72.46
        // gives "46", whose first digit 4 keeps "72", while 72.5 gives "5" and returns "73".
        var str = data.toString()
        str = str.substring(str.lastIndexOf(".") + 1)
        //0,1,2,3,4小于5,5,6,7,8,9大于5，需加1
        if (str.substring(0, 1).toInt() >= 5) {
            return (data.toInt() + 1).toString()
        } else {
            return data.toInt().toString()
        }
    }

    /**
     * Each holder looks its TextViews up once at creation, so binding only sets text.
     */
    class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView = itemView.findViewById(R.id.ai_view_course_tv_title)

        var state: TextView = itemView.findViewById(R.id.ai_view_course_state)
    }

    class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var workTitle: TextView = itemView.findViewById(R.id.ai_view_work_tv_title)

        var workState: TextView = itemView.findViewById(R.id.ai_view_work_state)
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var videoTitle: TextView = itemView.findViewById(R.id.ai_view_video_tv_title)

        var videoContent: TextView = itemView.findViewById(R.id.ai_view_video_tv_content)

        var videoState: TextView = itemView.findViewById(R.id.ai_view_video_state)
    }

    class QbankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var qbankTitle: TextView = itemView.findViewById(R.id.ai_view_qbank_tv_title)

        var qbankContent: TextView = itemView.findViewById(R.id.ai_view_qbank_tv_content)

        var qbankState: TextView = itemView.findViewById(R.id.ai_view_qbank_state)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    //创建新View
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on index rather than viewType. The two are the same value because
        // getItemViewType returns index.
        when (index) {
            0 -> {
                // Inflates with the context from AppHelper, not viewGroup's context. attachToRoot
                // is false, so RecyclerView attaches the row itself.
                view = LayoutInflater.from(AppHelper.context())
                    .inflate(R.layout.ai_view_course_list, viewGroup, false)
                return CourseViewHolder(view)
            }
            1 -> {
                view = LayoutInflater.from(AppHelper.context())
                    .inflate(R.layout.ai_view_work_list, viewGroup, false)
                return WorkViewHolder(view)
            }
            2 -> {
                view = LayoutInflater.from(AppHelper.context())
                    .inflate(R.layout.ai_view_video_list, viewGroup, false)
                return VideoViewHolder(view)
            }
            3 -> {
                view = LayoutInflater.from(AppHelper.context())
                    .inflate(R.layout.ai_view_qbank_list, viewGroup, false)
                return QbankViewHolder(view)
            }
        }
        // Reached only when index is outside 0 to 3.
        throw  NullPointerException()
    }
}
