/*
 * Bottom-anchored dialog that shows one course's study record: the total video length in minutes
 * and up to three panels, each with a progress bar and a watched-minutes count. A caller gets a
 * configured instance from getInstance and then calls showDialog, which stores the course and
 * isSingle flag before showing. onActivityCreated reads both fields to fill the views, so they
 * must be set before the dialog is shown. Millisecond values become whole minutes, negatives show
 * as 0, and anything above 999 shows as "999+".
 */
package com.evdanix.ai_class.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.CourseBean
import com.evdanix.tool_core.base.BaseListeners
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.utils.ToolUtils

/**
 * 描述:学习记录弹窗
 */
class MainStudyRecordDialog :BaseDialogHelper(){
    /**
     * Builds a dialog that closes on back or an outside touch, sits at the bottom at full width,
     * and uses the layout's slide animation.
     */
    companion object Factory {
        fun getInstance(): MainStudyRecordDialog {
            val studyRecordDialog = MainStudyRecordDialog()
            studyRecordDialog.setCanceledBack(true)
            studyRecordDialog.setCanceledOnTouchOutside(true)
            studyRecordDialog.setGravity(Gravity.BOTTOM)
            studyRecordDialog.setWidth(1f)
            studyRecordDialog.setAnimations(R.style.al_work_report_progressDialogAnim)
            return studyRecordDialog
        }
    }
    /**
     * Read only in onActivityCreated. If it is still null there, every course-driven view keeps
     * its layout defaults.
     */
    var course:CourseBean?=null
    /**
     * When true, two of the three panels are hidden and the heading text is replaced.
     */
    var isSingle = false
    override fun createView(context: Context?, layoutInflater: LayoutInflater?, container: ViewGroup?): View? =
        layoutInflater?.inflate(R.layout.ai_dialog_main_study_reocrd,container,false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        BindingClickHelper.clicks(requireView().findViewById<AppCompatImageView>(R.id.main_study_recpord_close),object :BaseListeners.ClickCallback{
            override fun onClick(v: View) {
                dismiss()
            }
        })
        requireView().findViewById<AppCompatTextView>(R.id.main_study_recpord_title)?.text = course?.courseName
        // videoTime is converted from milliseconds; otherwise the minutes before ':' in videoLength are shown
        if (course?.videoTime != null) {
            // A non-negative videoTime is treated as milliseconds; for example, 150000 gives
            // 150000/1000/60 = 2 minutes, and the same text goes to all three total-time views.
            if ((course?.videoTime?.toInt() ?: 0) >= 0) {
                course?.videoTime?.let {
                    var minute = it.toInt() / 1000 / 60
                    if (minute < 0) minute = 0
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time).text = if (minute > 999) "999+" else minute.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time2).text = if (minute > 999) "999+" else minute.toString()
                    requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time3).text = if (minute > 999) "999+" else minute.toString()
                }
            } else {
                // A negative videoTime falls back to the text form in videoLength.
                course?.videoLength?.let { getMinute(it) }
            }
        } else {
            course?.videoLength?.let { getMinute(it) }
        }
        // INVISIBLE rather than GONE keeps the hidden panels' space in the layout.
        if (isSingle){
            requireView().findViewById<ConstraintLayout>(R.id.main_study_record_cl3)?.visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.main_study_record_cl2)?.visibility = View.INVISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.main_study_record_tv1)?.text = "学习记录"
        }
        // The third panel shows watchProgress/watchTime only for multi-panel dialogs whose
        // oldDataStatus is "1". Otherwise it shows the r-prefixed values. The hint is shown only
        // for type 1 courses that have a lectureId.
        if (!isSingle && course?.oldDataStatus == "1"){
            if (course?.type == 1 && course?.lectureId != null) {
                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_hint).visibility =
                    View.VISIBLE
            }
            course?.let {
                it.watchProgress?.let { it1 -> setIsOldDataProgress(it1) }
            }
            course?.let {
                it.watchTime?.let { it1 -> setIsOldDataWatch(it1) }
            }
        }else {
            course?.let {
                it.rWatchPercentage?.let { it1 -> setIsOldDataProgress(it1) }
            }
            course?.let {
                it.rWatchTime?.let { it1 -> setIsOldDataWatch(it1) }
            }
        }
        // The first panel always uses watchProgress and watchTime. A progress string that
        // ToolUtils.checkString rejects sets the bar to 0.
        course?.let {
            it.watchProgress?.let { it1 ->
                requireView().findViewById<ProgressBar>(R.id.main_study_record_progress).progress = if (ToolUtils.checkString(it1)) it1.toInt() else 0
            }
        }
        course?.let {
            it.watchTime?.let { it1 ->
                var num = it1.toInt() / 1000 / 60
                if (num < 0) num = 0
                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_look_time).text = if (num > 999) "999+" else num.toString()
            }
        }
        // The second panel uses the l-prefixed percentage and watch time, with the same 0 fallback
        // and minute conversion as the first.
        course?.let {
            it.lWatchPercentage?.let { it1 ->
                requireView().findViewById<ProgressBar>(R.id.main_study_record_progress2).progress = if (ToolUtils.checkString(it1)) it1.toInt() else 0
            }
        }
        course?.let {
            it.lWatchTime?.let { it1 ->
                var num = it1.toInt() / 1000 / 60
                if (num < 0) num = 0
                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_look_time2).text = if (num > 999) "999+" else num.toString()
            }
        }
    }



    /**
     * Takes the text before the first ':' as minutes. For example, "45:30" shows 45, "1200:00"
     * shows "999+", and an empty or null value shows 0. The value is written to the same three
     * total-time views as the millisecond path.
     */
    private fun getMinute(videoLength:String?){



        val txt =  if (TextUtils.isEmpty(videoLength)) "0" else videoLength?.substringBefore(":").toString()
                                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time).text = if (txt.toInt()>999) "999+" else txt.toInt().toString()
                                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time2).text = if (txt.toInt()>999) "999+" else txt.toInt().toString()
                                requireView().findViewById<AppCompatTextView>(R.id.main_study_record_totle_time3).text = if (txt.toInt()>999) "999+" else txt.toInt().toString()
    }

    private fun setIsOldDataProgress(progress:String){
        requireView().findViewById<ProgressBar>(R.id.main_study_record_progress3).progress = if (ToolUtils.checkString(progress)) progress.toInt() else 0
    }

    private fun setIsOldDataWatch(watchTime:String){
        // Integer division truncates toward zero, so -5000 becomes 0 directly and -120000 becomes
        // -2, which the chain then turns into 0. A value of 60000000 ms is 1000 minutes and shows
        // as "999+".
        val num:Int = watchTime.toInt().div(1000).div(60).let { it }.let { if (it<0) -1 else it }.let { if (it<0) 0 else it }
        requireView().findViewById<AppCompatTextView>(R.id.main_study_record_look_time3).text = if (num>999) "999+" else num.let {it.toString()  }
    }

    /**
     * Stores the course and flag before show, so they are in place when onActivityCreated reads
     * them. s is passed on as the fragment tag.
     */
    fun showDialog(course:CourseBean,isSingle:Boolean,fragmentManager: FragmentManager, s:String){
        this.course = course
        this.isSingle = isSingle
        this.show(fragmentManager,s)
    }
    private fun <T> T.toLog(){
        val stackTraceElement = Thread.currentThread().stackTrace[2]
        Log.e("MainStudyRecordDialog", "(toStr:${stackTraceElement.lineNumber}) $this")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
