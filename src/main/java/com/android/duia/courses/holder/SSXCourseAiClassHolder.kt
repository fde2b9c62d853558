/*
 * Binds one AI-class list row: the three-argument update reads a ClassListBean and fills in the
 * title, up to three teachers, the course line, the progress block and the click action. Views are
 * looked up once when the holder is built and are reused on every bind, so each bind resets the
 * parts it changes. update hands the course line to showCourseName and the progress block to
 * showProcess. The callers must pass the row's position and the total count, because margins and
 * background depend on whether the row is first or last. The single-argument update from
 * BaseHolder binds nothing.
 */
package com.android.duia.courses.holder

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.duia.courses.R
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.library.duia_utils.FrescoUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.tool_core.utils.DateUtils
import unnamed.PicUrlHelper
import com.evdanix.tool_core.utils.ToolUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * AI课Holder
 */
class SSXCourseAiClassHolder(itemView: View) : BaseHolder<ClassListBean>(itemView) {

    /**
     * View references are resolved once from the inflated item layout and then shared by every
     * later bind of this holder.
     */
    private val tvClassTypeTitle = itemView.findViewById<TextView>(R.id.tv_class_type_title)
    private val tvCourseName = itemView.findViewById<TextView>(R.id.tv_course_name)
    private val tvCourseTime = itemView.findViewById<TextView>(R.id.tv_course_time)
    private val tvPbTip = itemView.findViewById<TextView>(R.id.tv_progress_tip)
    private val pbClassProcess = itemView.findViewById<ProgressBar>(R.id.ssx_course_ai_class_progress)
    private val tvPercent = itemView.findViewById<TextView>(R.id.ssx_course_tv_pb_percent)
    private val ivTeacherImg = itemView.findViewById<SimpleDraweeView>(R.id.sdv_teacher_img)
    private val ivTeacherImg1 = itemView.findViewById<SimpleDraweeView>(R.id.sdv_teacher_img1)
    private val ivTeacherImg2 = itemView.findViewById<SimpleDraweeView>(R.id.sdv_teacher_img2)
    private val tvTeacherName = itemView.findViewById<TextView>(R.id.tv_teacher_name)
    private val tvTeacherName1 = itemView.findViewById<TextView>(R.id.tv_teacher_name1)
    private val tvTeacherName2 = itemView.findViewById<TextView>(R.id.tv_teacher_name2)
    private val clRoot = itemView.findViewById<ConstraintLayout>(R.id.cl_root)
    private val ivAction = itemView.findViewById<ImageView>(R.id.ssx_course_iv_action)


    companion object {
        fun newInstance(context: Context): SSXCourseAiClassHolder {
            // The layout is inflated with a null parent, so the item view has no parent when the
            // holder is created.
            val view = View.inflate(context, R.layout.ssx_course_item_ai_class, null)
            return SSXCourseAiClassHolder(view)
        }
    }

    /**
     * This override is empty; all binding happens in the overload that also takes position and
     * count.
     */
    override fun update(bean: ClassListBean) {
    }

    @SuppressLint("SetTextI18n")
    fun update(bean: ClassListBean, position: Int, count: Int) {


        // The first teacher name's bottom margin is 25dp on the last row and 50dp elsewhere. For
        // example, with count 5 only position 4 gets 25dp.
        val ftlpt = tvTeacherName.layoutParams as ConstraintLayout.LayoutParams
        if (position == count - 1) {
            ftlpt.bottomMargin = ScreenUtil.dip2px(itemView.context, 25f)
        }else{
            ftlpt.bottomMargin = ScreenUtil.dip2px(itemView.context, 50f)
        }

        // Row 0 gets a solid colour background and a 15dp title top margin. Every other row gets
        // the drawable background and 32dp, so both branches must keep setting both values for
        // reused holders.
        if (position != 0) {
            clRoot.setBackgroundResource(R.drawable.ssx_course_item_ai_class_bg)
            val lpt = tvClassTypeTitle.layoutParams as ConstraintLayout.LayoutParams
            lpt.topMargin = ScreenUtil.dip2px(itemView.context, 32f)
            tvClassTypeTitle.layoutParams = lpt
        } else {
            clRoot.setBackgroundColor(clRoot.context.resources.getColor(R.color.ssx_course_free_btn))
            val lpt = tvClassTypeTitle.layoutParams as ConstraintLayout.LayoutParams
            lpt.topMargin = ScreenUtil.dip2px(itemView.context, 15f)
            tvClassTypeTitle.layoutParams = lpt
        }

        tvClassTypeTitle.text = bean.classTypeTitle

        // All six teacher views are hidden first, because a reused holder would otherwise still
        // show teachers from its previous bean.
        ivTeacherImg.visibility = View.INVISIBLE
        ivTeacherImg1.visibility = View.INVISIBLE
        ivTeacherImg2.visibility = View.INVISIBLE
        tvTeacherName.visibility = View.INVISIBLE
        tvTeacherName1.visibility = View.INVISIBLE
        tvTeacherName2.visibility = View.INVISIBLE
        // If checkList rejects the teacher list, every teacher view stays invisible. INVISIBLE
        // rather than GONE, so they keep their layout space.
        if (ToolUtils.checkList(bean.teacherInfo)) {

            // 最多展示三位老师
            val size = if (bean.teacherInfo.size > 3) {
              3
            }else{
                bean.teacherInfo.size
            }

            when (size) {
                1 -> {
                    ivTeacherImg.visibility = View.VISIBLE
                    tvTeacherName.visibility = View.VISIBLE
                    // When checkString rejects the name, a fixed placeholder teacher name is shown
                    // instead.
                    tvTeacherName.text = if (ToolUtils.checkString(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "示例课堂老师"
                    // The picture URL is passed through PicUrlHelper and sized by the image view's
                    // layout params. The default teacher drawable is given for both drawable
                    // arguments.
                    FrescoUtils.loadNetImageByWH(
                        itemView.context,
                        ivTeacherImg,
                        Uri.parse(PicUrlHelper.getPicUrl(bean.teacherInfo[0].teacherPicUrl))
                        , ivTeacherImg.layoutParams.width, ivTeacherImg.layoutParams.height
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , true, 0, 0, 0
                    )
                }
                2 -> {
                    ivTeacherImg.visibility = View.VISIBLE
                    ivTeacherImg1.visibility = View.VISIBLE
                    tvTeacherName.visibility = View.VISIBLE
                    tvTeacherName1.visibility = View.VISIBLE

                    tvTeacherName.text = if (ToolUtils.checkString(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "示例课堂老师"
                    tvTeacherName1.text = if (ToolUtils.checkString(bean.teacherInfo[1].teacherName)) bean.teacherInfo[1].teacherName else "示例课堂老师"

                    FrescoUtils.loadNetImageByWH(itemView.context, ivTeacherImg, Uri.parse(PicUrlHelper.getPicUrl(bean.teacherInfo[0].teacherPicUrl))
                        , ivTeacherImg.layoutParams.width, ivTeacherImg.layoutParams.height
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        ,
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , true, 0, 0, 0
                    )
                    // The second and third pictures are sized with the first image view's layout
                    // width and height, not their own.
                    FrescoUtils.loadNetImageByWH(itemView.context, ivTeacherImg1, Uri.parse(PicUrlHelper.getPicUrl(bean.teacherInfo[1].teacherPicUrl))
                        , ivTeacherImg.layoutParams.width
                        , ivTeacherImg.layoutParams.height
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , true, 0, 0, 0
                    )
                }
                3 -> {
                    ivTeacherImg.visibility = View.VISIBLE
                    ivTeacherImg1.visibility = View.VISIBLE
                    ivTeacherImg2.visibility = View.VISIBLE
                    tvTeacherName.visibility = View.VISIBLE
                    tvTeacherName1.visibility = View.VISIBLE
                    tvTeacherName2.visibility = View.VISIBLE

                    tvTeacherName.text = if (ToolUtils.checkString(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "示例课堂老师"
                    tvTeacherName1.text = if (ToolUtils.checkString(bean.teacherInfo[1].teacherName)) bean.teacherInfo[1].teacherName else "示例课堂老师"
                    tvTeacherName2.text = if (ToolUtils.checkString(bean.teacherInfo[2].teacherName)) bean.teacherInfo[2].teacherName else "示例课堂老师"
                    FrescoUtils.loadNetImageByWH(itemView.context, ivTeacherImg, Uri.parse(PicUrlHelper.getPicUrl(bean.teacherInfo[0].teacherPicUrl))
                        , ivTeacherImg.layoutParams.width, ivTeacherImg.layoutParams.height
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        ,
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , true, 0, 0, 0
                    )
                    FrescoUtils.loadNetImageByWH(itemView.context, ivTeacherImg1
                        , Uri.parse(PicUrlHelper.getPicUrl(bean.teacherInfo[1].teacherPicUrl))
                        , ivTeacherImg.layoutParams.width
                        , ivTeacherImg.layoutParams.height
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , true, 0, 0, 0
                    )
                    FrescoUtils.loadNetImageByWH(itemView.context, ivTeacherImg2, Uri.parse(PicUrlHelper.getPicUrl(bean.teacherInfo[2].teacherPicUrl))
                        , ivTeacherImg.layoutParams.width
                        , ivTeacherImg.layoutParams.height
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def)
                        , true, 0, 0, 0
                    )
                }
            }
        }

        // A hasAllCourseStatus of 2 selects the learning-progress label; any other value selects
        // the teaching-progress label.
        val progress = if (bean.hasAllCourseStatus == 2) "学习进度" else "授课进度"
        tvPbTip.text = progress
        // Only types 1, 2 and 6 are handled. Any other type leaves the action icon, course line
        // and progress exactly as a previous bind set them.
        when (bean.type) {
            //进入
            1 -> {
                ivAction.visibility = View.VISIBLE
                ivAction.setImageResource(R.drawable.ssx_course_join_study)
                // The course line is cleared first, so a type 1 row with neither a usable today
                // course nor a next start time shows an empty name and a hidden time.
                showCourseName("", "")
                if (bean.isHasTodayCourse) {
                    //有今日课程

                    //今日课程状态为3时显示下一节课信息
                    if (bean.todayCourseStatus == 3) {
                        if (bean.isHasNextCourseStartTime) {
                            showCourseName(bean.nextCourseName, DateUtils.getAIClassList(bean.nextCourseStartTime, bean.nextCourseEndTime))
                        }
                    } else {
                        showCourseName(bean.todayCourseName, DateUtils.getAIClassList(bean.todayCourseStartTime, bean.todayCourseEndTime))
                        // Status 2 replaces the join icon with the living icon; this is the same
                        // condition isLiving checks.
                        if (bean.todayCourseStatus == 2) {
                            ivAction.setImageResource(R.drawable.ssx_course_class_living)
                        }
                    }
                } else {
                    //没有今日课程
                    if (bean.isHasNextCourseStartTime) {
                        showCourseName(bean.nextCourseName, DateUtils.getAIClassList(bean.nextCourseStartTime, bean.nextCourseEndTime))
                    }
                }
                // Both type 1 and type 2 show the progress block with the bean's process value.
                showProcess(true, bean.process)
            }
            //直播回放
            2 -> {
                ivAction.visibility = View.VISIBLE
                ivAction.setImageResource(R.drawable.ssx_course_join_study)
                // The fixed ended-live text is shown with an empty time, so the time view is
                // hidden.
                showCourseName("直播课已结束", "")
                showProcess(true, bean.process)
            }
            //班级过期
            6 -> {
                // An expired class hides the action icon and the whole progress block, passing 0
                // as an ignored value.
                showCourseName("班级已过期", "")
                ivAction.visibility = View.GONE
                showProcess(false, 0)
            }

        }

        // The listener is replaced on every bind, so it always reads the bean from the latest
        // bind.
        itemView.setOnClickListener {
            // Only type 6 with a non-zero courseType shows the expired toast. Type 6 with
            // courseType 0 still opens the class screen like any other row.
            if (bean.type == 6 && bean.courseType != 0) {
                Toast.makeText(itemView.context, "该课程已过期", Toast.LENGTH_SHORT).show()
            } else {
                AiClassFrameHelper.jumpAiClassActivity(itemView.context, bean)
            }
        }


    }

    private fun isLiving(bean: ClassListBean): Boolean {
        // Returns true only for type 1 rows that have a today course with status 2.
        return (bean.type == 1 && bean.isHasTodayCourse && bean.todayCourseStatus == 2)
    }

    /**
     * 显示进度
     */
    private fun showProcess(isShow: Boolean, process: Int) {
        // The value goes straight to the bar and the label without clamping. For example, 40 sets
        // the bar to 40 and the text to "40%".
        if (isShow) {
            tvPbTip.visibility = View.VISIBLE
            pbClassProcess.visibility = View.VISIBLE
            tvPercent.visibility = View.VISIBLE
            pbClassProcess.progress = process

            tvPercent.text = "$process%"

        } else {
            // Hiding uses GONE, so the progress views give up their layout space.
            pbClassProcess.visibility = View.GONE
            tvPercent.visibility = View.GONE
            tvPbTip.visibility = View.GONE
        }


    }

    /**
     * 显示课程名称和时间
     */
    private fun showCourseName(courseName: String, courseTime: String) {
        // The name is always set, even when empty; only the time view's visibility depends on its
        // text.
        tvCourseName.text = courseName
        // An empty or null time hides the time view instead of leaving old text visible.
        if (TextUtils.isEmpty(courseTime)) {
            tvCourseTime.visibility = View.GONE
        } else {
            tvCourseTime.visibility = View.VISIBLE
            tvCourseTime.text = courseTime
        }
        val screenWidth = ScreenUtil.getScreenWidth(itemView.context)
        val gapWidth = ScreenUtil.dip2px(itemView.context, 15f)
        // Both widths are measured in pixels with the name view's paint. A string that fails
        // checkString counts as 0.
        val courseNameWidth = if (ToolUtils.checkString(courseName)) {
            tvCourseName.paint.measureText(courseName)
        } else {
            0f
        }
        val courseTimeWidth = if (ToolUtils.checkString(courseTime)) {
            tvCourseName.paint.measureText(courseTime)
        } else {
            0f
        }

        val lptt = tvCourseTime.layoutParams as ConstraintLayout.LayoutParams
        val lpt = tvCourseName.layoutParams as ConstraintLayout.LayoutParams
        // 名称与时间总宽超过屏幕宽度时调整约束
        if (screenWidth <= (courseNameWidth + courseTimeWidth)) {
            // For example, on a 1080px screen, a 700px name plus a 400px time gives 1100, which is
            // at least 1080. The name then gets width 0 and the time is pinned to the right of
            // cl_root. Otherwise the name wraps its content and the right constraint is cleared
            // with -1.
            lptt.rightToRight = R.id.cl_root
            lpt.width = 0
        } else {
            lpt.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lptt.rightToRight = -1
        }

    }
}
