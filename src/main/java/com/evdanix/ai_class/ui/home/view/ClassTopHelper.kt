/*
 * Builds and fills a full-screen popup for one class-list entry. initPop makes a dimmed, focusable
 * PopupWindow that closes when its root is tapped, and resetPopData writes a ClassListBean into a
 * view holding the ai_pop_class_top ids. resetPopData first chooses a tip and a progress row by
 * bean.type. Later checks (all-course status, suspend, classCourseType 11) run afterwards and
 * overwrite what the earlier steps set, so the last call that runs decides what is shown. showTip
 * picks a one-line or two-line tip layout from measured text widths, and showProgress and
 * showWarrantyInfo switch the progress row's views.
 */
package com.evdanix.ai_class.ui.home.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evdanix.ai_class.R
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.TeacherInfoBean
import com.evdanix.library.duia_utils.FrescoUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.tool_core.base.BaseListeners
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ServerTimeHelper
import com.evdanix.tool_core.utils.DateUtils
import unnamed.PicUrlHelper
import com.evdanix.tool_core.utils.ToolUtils
import com.facebook.drawee.view.SimpleDraweeView

class ClassTopHelper{
    companion object{
        /**
         * Both sizes are MATCH_PARENT, so the cl_99000000 background covers the whole screen
         * behind the content. Focus plus outside touch lets taps outside and the back key close
         * it, and each dismiss calls listener.
         */
        fun initPop(context: Context,listener: PopupWindow.OnDismissListener):PopupWindow{
            val inflate = View.inflate(context, R.layout.ai_pop_class_top, null)
            val window = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true)
            window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.cl_99000000)))
            window.isTouchable = true
            window.isFocusable = true
            window.isOutsideTouchable = true
            window.setOnDismissListener (listener)
            // fl_pop_root fills the popup, so a tap that no child consumes closes the window and
            // fires the dismiss listener.
            BindingClickHelper.setOnClickListener(inflate.findViewById(R.id.fl_pop_root),BaseListeners.ClickCallback {
                window.dismiss() })
            return window
        }
        /**
         * Writes bean's title, teachers, tip, progress and pin state into view and binds
         * clickListener to the pin button. It only changes visibility and text, so it can refill
         * the same view for another bean.
         */
        fun resetPopData(context: Context,view: View,bean: ClassListBean,clickListener: BaseListeners.ClickCallback){
            view.findViewById<TextView>(R.id.tv_pop_course_name).text = bean.classTypeTitle
            val sdvs =arrayListOf<SimpleDraweeView>()
            sdvs.add(view.findViewById<SimpleDraweeView>(R.id.sdv_pop_teacher_img_1))
            sdvs.add(view.findViewById<SimpleDraweeView>(R.id.sdv_pop_teacher_img_2))
            sdvs.add(view.findViewById<SimpleDraweeView>(R.id.sdv_pop_teacher_img_3))
            val tvs =arrayListOf<TextView>()
            tvs.add(view.findViewById<TextView>(R.id.tv_pop_teacher_name_1))
            tvs.add(view.findViewById<TextView>(R.id.tv_pop_teacher_name_2))
            tvs.add(view.findViewById<TextView>(R.id.tv_pop_teacher_name_3))
            if(ToolUtils.checkList(bean.teacherInfo)){
                // There are three fixed teacher slots: with 2 teachers, slots 0 and 1 are shown
                // and slot 2 is hidden. Teachers after the third are ignored. When checkList
                // rejects teacherInfo, the loop is skipped and the slots keep their earlier state.
                for (i in 0..2){
                    if(i<bean.teacherInfo.size){
                        sdvs[i].visibility = View.VISIBLE
                        tvs[i].visibility = View.VISIBLE
                        tvs[i].text = if(ToolUtils.checkString(bean.teacherInfo[i].teacherName))bean.teacherInfo[i].teacherName else "示例网讲师"
                        // The image is loaded at the slot's layout width and height, with the
                        // teacher default drawable passed for both drawable arguments.
                        FrescoUtils.loadNetImageByWH(context,
                                sdvs[i],
                                Uri.parse(PicUrlHelper.getPicUrl(bean.teacherInfo[i].teacherPicUrl)),
                                sdvs[i].layoutParams.width,
                                sdvs[i].layoutParams.height,
                                context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true,0,0,0)
                    }else{
                        sdvs[i].visibility = View.GONE
                        tvs[i].visibility = View.GONE
                    }
                }
            }
            // The progress label reads "study progress" when hasAllCourseStatus is 2, otherwise
            // "teaching progress".
            val flag=if(bean.hasAllCourseStatus==2)"学习进度" else "授课进度"
            // Type 1 shows today's course unless todayCourseStatus is 3, when it shows the next
            // course if one exists; with no course today it shows the next course. The icon flag
            // is read from nextLiveType in all three cases.
            if(bean.type==1){
                if(bean.isHasTodayCourse){
                    //今日有课
                    if(bean.todayCourseStatus==3){
                        //今日是否有后续日程
                        if(bean.isHasNextCourseStartTime){
                            // getAIClassList turns the start and end times into the time string
                            // that showTip lays out next to the course name.
                            val list=DateUtils.getAIClassList(bean.nextCourseStartTime,bean.nextCourseEndTime)
                            showTip(context,view,
                                    bean.nextLiveType==2,
                                    bean.nextCourseName,
                                    list)
                        }
                    }else{
                        val list=DateUtils.getAIClassList(bean.todayCourseStartTime,bean.todayCourseEndTime)
                        showTip(context,view,
                                bean.nextLiveType==2,
                                bean.todayCourseName,
                                list)
                    }
                }else{
                    //今日无课
                    if(bean.isHasNextCourseStartTime){
                        val list  =DateUtils.getAIClassList(bean.nextCourseStartTime,bean.nextCourseEndTime)
                        showTip(context,view,
                                bean.nextLiveType==2,
                                bean.nextCourseName,
                                list)
                    }
                }
                // Types 1 and 2 show the progress bar, while types 3 to 6 hide it.
                showProgress(bean.process,true,view,flag)
            }else if(bean.type==2){
                showTip(context,view,false,"直播课已结束","")
                showProgress(bean.process,true,view,flag)
            }else if(bean.type==3){
                // When apStatus is -1, both tip and progress are left as they were. Values outside
                // 0 to 3 skip the tip but still hide the progress row.
                if(bean.apStatus!=-1){
                    when(bean.apStatus){
                        0->{//老师未开启预约分班
                            showTip(context,view,false,"本课程需要老师开启预约分班","")
                        }
                        1->{//可以预约
                            showTip(context,view,false,"请通过预约分班选择合适的班级","")
                        }
                        2->{
                            showTip(context,view,false,"您已预约分班","")
                        }
                        3->{
                            // Status 3 clears the tip by showing empty text.
                            showTip(context,view,false,"","")
                        }
                    }
                    showProgress(bean.process,false,view,flag)
                }

            }else if(bean.type==4){
                // Type 4 only shows a tip when payTermsStatus is 1 and the next term is due.
                // payTermsDate is compared in milliseconds against server time, and a date already
                // passed picks the first message.
                if(bean.payTermsStatus==1&&bean.isNeedPayNextTerms){
                    //下期分期
                    if(bean.payTermsDate<ServerTimeHelper.currentTimeMillis()){
                        showTip(context,view,false,"本班级分期已过期，请补款后继续学习","")
                    }else{
                        showTip(context,view,false,"本班级已过最后支付时间，不能继续学习","")
                    }
                }
                showProgress(bean.process,false,view,flag)
            }else if(bean.type == 5) {
                if (bean.dropoutStatus == 1) {
// tips: 休学中，到期日期休学到期
                    val dropOutEndDate = bean.dropOutEndDate
                    // The date's dashes become slashes before it goes into the text.
                    val replace = dropOutEndDate.replace("-", "/")
                    showTip(context, view, false, "休学中，${replace}休学到期", "")
                }
                showProgress(bean.process,false,view,flag)
            }else if(bean.type==6){
                showTip(context,view,false,"班级已过期","")
                showProgress(bean.process,false,view,flag)
            }
            // For any type except 6, a finished-course status clears the tip and forces the
            // progress bar visible, overriding the type branches above.
            if(bean.hasAllCourseStatus==2&&bean.type!=6){
                showTip(context,view,false,"","")
                showProgress(bean.process,true,view,flag)
            }

            // Suspension replaces the tip text but leaves the progress row as earlier steps set
            // it.
            if (bean.suspend == 1) {
                // tips:本班级暂时无法进入，请联系教务
                showTip(
                    context,
                    view,
                    false,
                    "本班级暂时无法进入，请联系教务",
                    ""
                )
            }
            // For classCourseType 11 (except type 6), the service end date is shown. For type 1
            // with nextLiveType 2 it goes into the progress name label and the tip is kept;
            // otherwise it replaces the tip and the progress row is hidden.
            if(bean.classCourseType==11&&bean.type!=6){
                //维护类型的班级
                val classStr=(if(bean.courseType==1)"服务期至" else "重修服务期至")+DateUtils.getVipclassEndDate(bean.classStopTime)
                if(bean.type==1&&bean.nextLiveType==2){
                    showWarrantyInfo(view,classStr)
                }else{
                    showTip(context,view,false,classStr,"")
                    showProgress(bean.process,false,view,flag)
                }
            }
            // isTop 0 shows the "pin course" label and hides the pinned icon; any other value
            // shows "unpin" and the icon.
            view.findViewById<TextView>(R.id.tv_pop_bt).text=if(bean.isTop==0) "置顶课程" else "取消置顶"
            view.findViewById<View>(R.id.iv_pop_top).visibility=if(bean.isTop==0) View.GONE else View.VISIBLE
            BindingClickHelper.setOnClickListener(view.findViewById(R.id.tv_pop_bt),clickListener)
        }

        /**
         * Chooses the tip layout by width. The sum is tip width + time width + 18dp gap (only with
         * a time) + 28dp icon (if shown) + a fixed 71dp, and it must stay under 290dp. At density
         * 2 that is 580px: a 300px tip alone gives 300+142=442, so one line; adding a 150px time
         * and the icon gives 300+150+36+56+142=684, so two lines.
         */
        private fun showTip(context: Context, inflate: View, showMoKao: Boolean, tip: String, time: String) {
            //文字最大长度
            val lengthMax=ScreenUtil.dip2px(context,290f)
            //时间最大长度
            val timeMax=ScreenUtil.dip2px(context,71f)
            // Both parts are measured with the paint of the two-line TextViews, whatever layout is
            // finally chosen.
            val tipLength=if(ToolUtils.checkString(tip)) inflate.findViewById<TextView>(R.id.tv_pop_tip_max).paint.measureText(tip) else 0f
            var timeLength=0f
            var lineLength=0
            if(ToolUtils.checkString(time)){
                timeLength=inflate.findViewById<TextView>(R.id.tv_pop_time_max).paint.measureText(time)
                lineLength=ScreenUtil.dip2px(context,18f)
            }
            var moKaoLength=0
            if(showMoKao){
                moKaoLength=ScreenUtil.dip2px(context,28f)
                inflate.findViewById<View>(R.id.iv_pop_mokao).visibility = View.VISIBLE
            }else{
                inflate.findViewById<View>(R.id.iv_pop_mokao).visibility = View.GONE
            }
            val measureLenght=tipLength+timeLength+lineLength+moKaoLength+timeMax
            if(lengthMax>measureLenght){
                //显示一行
                inflate.findViewById<View>(R.id.tv_pop_tip_max).visibility = View.GONE
                inflate.findViewById<View>(R.id.tv_pop_time_max).visibility = View.GONE
                inflate.findViewById<View>(R.id.tv_pop_tip).visibility = View.VISIBLE
                // Three spaces are always added, even when time is empty.
                inflate.findViewById<TextView>(R.id.tv_pop_tip).text = tip + "   " + time
            }else{
                //显示两行
                inflate.findViewById<View>(R.id.tv_pop_tip_max).visibility = View.VISIBLE
                inflate.findViewById<View>(R.id.tv_pop_time_max).visibility = View.VISIBLE
                inflate.findViewById<View>(R.id.tv_pop_tip).visibility = View.GONE
                inflate.findViewById<TextView>(R.id.tv_pop_tip_max).text = tip + ""
                inflate.findViewById<TextView>(R.id.tv_pop_time_max).text = time + ""
            }
        }
        /**
         * Reuses the progress name label for info and hides the percent text and bar.
         */
        private fun showWarrantyInfo(inflate: View,info:String){
            inflate.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.VISIBLE
            inflate.findViewById<TextView>(R.id.tv_pop_pb_name).text = info
            inflate.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
            inflate.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
        }

        /**
         * A negative press hides the whole row; otherwise 45 shows "45%" on a 0–100 bar. A value
         * above 100 still prints as is, while the bar clamps it to its max.
         */
        private fun showProgress(press:Int,isShow:Boolean,inflate: View,name:String){
            if(isShow){
                if(press<0){
                    inflate.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
                    inflate.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.GONE
                    inflate.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
                }else{
                    inflate.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.VISIBLE
                    inflate.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.VISIBLE
                    inflate.findViewById<View>(R.id.pb_pop_progress).visibility = View.VISIBLE
                    inflate.findViewById<TextView>(R.id.tv_pop_pb_tip).text = press.toString()+"%"
                    inflate.findViewById<TextView>(R.id.tv_pop_pb_name).text = name
                    // max is set before progress so the new value is not clamped against an older
                    // max.
                    inflate.findViewById<ProgressBar>(R.id.pb_pop_progress).max = 100
                    inflate.findViewById<ProgressBar>(R.id.pb_pop_progress).progress = press
                }
            }else{
                inflate.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
                inflate.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.GONE
                inflate.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
            }
        }
    }
}
