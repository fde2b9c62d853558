/*
 * Bottom dialog that shows a training report for one course. A caller takes an instance from
 * getInstance, then calls one of the public showDialog overloads, which store the title, aiState
 * and data in fields before showing. onActivityCreated reads those fields and chooses one of three
 * views: an accuracy summary when reportPopEntity is set, or a no-record text otherwise. When
 * aiState is 1 and data exists, it also fills a ViewPager2 with WorkReportAdapter pages and a page
 * counter. A swipe guide animation runs only while a stored boolean flag is still false, and the
 * first start of that animation sets the flag.
 */
package com.evdanix.ai_class.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.ai_class.R
import com.evdanix.ai_class.ui.aiclass.adapter.WorkReportAdapter
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity
import com.evdanix.tool_core.base.BaseListeners
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import kotlin.math.roundToInt
import unnamed.SpHelper

/**
 * @Description: 专项训练报告弹窗
 */
class WorkReportDialog:BaseDialogHelper() {
    /**
     * These three fields are written by the showDialog overloads and read only in
     * onActivityCreated, so they must be set before the dialog is shown.
     */
    var courseName:String?=null
    var reportPopEntity: ReportPopEntity?=null
    private var aiInfoList:List<AiInfoEntity>?=null
    var aiState:Int?=null
    /**
     * The running guide animation is kept here so onDestroy can drop the reference.
     */
    var animator:ObjectAnimator?=null
    /**
     * This store name and key hold the flag that stops the guide animation from playing again once
     * it has started.
     */
    private val spName = "spname_openbook"
    private val guideShownKey = "isShowChapterReportGuide"
    override fun createView(
        context: Context?,
        layoutInflater: LayoutInflater?,
        container: ViewGroup?
    ): View? {
        return layoutInflater?.inflate(R.layout.ai_dialog_work_report,container,false)
    }

    /**
     * Runs after createView, so requireView() is safe here. Every view change below depends on
     * which data field the chosen showDialog overload filled.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        BindingClickHelper.clicks(requireView().findViewById(R.id.work_report_close),object :BaseListeners.ClickCallback{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        requireView().findViewById<AppCompatTextView>(R.id.work_report_title)?.text = courseName
        // A non-null reportPopEntity takes priority; aiInfoList is looked at only when it is null.
        if(reportPopEntity != null){
            requireView().findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility=View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility=View.VISIBLE
            // correct goes through mathAccuracy, so for example 0.3 shows as 1 and 99.2 shows as
            // 99.
            requireView().findViewById<AppCompatTextView>(R.id.work_report_item_right_num)?.text = reportPopEntity?.let { mathAccuracy(it.correct) }
            requireView().findViewById<AppCompatTextView>(R.id.work_report_item_total_topic)?.text = "共"+reportPopEntity?.count+"道试题，答对"
            requireView().findViewById<AppCompatTextView>(R.id.work_report_item_total_right)?.text = "${reportPopEntity?.rightCount}"
            // Any aiState other than 1, including null, hides the page counter and leaves the
            // pager without an adapter.
            if(aiState == null || aiState!=1){
                requireView().findViewById<AppCompatTextView>(R.id.work_report_page_num)?.visibility=View.GONE
            }else{
                // The swipe guide is only useful when there is more than one page to swipe to.
                if(reportPopEntity!!.pointInfos.size>1){
                    //只看1次
                    var guideIv =requireView().findViewById<AppCompatImageView>(R.id.work_report_guide)
                    startAnim(guideIv)
                }
                requireView().findViewById<ViewPager2>(R.id.work_report_vp)?.run {
                    registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
                        override fun onPageSelected(position: Int) {
                            // The counter shows position+1 over the page count; on the second of
                            // three pages it reads 2/3.
                            requireView().findViewById<AppCompatTextView>(R.id.work_report_page_num)?.text = "${position+1}/${reportPopEntity?.pointInfos?.size}"
                        }
                    })
                    adapter = WorkReportAdapter(reportPopEntity?.pointInfos,aiInfoList)
                }

            }
        }else{
            // Only aiInfoList was provided, so the summary block is hidden and the no-record text
            // is shown.
            if(aiInfoList !=null){
                //暂无本次训练的相关记录
                requireView().findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility=View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility=View.GONE

                if(aiState == null || aiState!=1){
                    requireView().findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility=View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility=View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.work_report_page_num)?.visibility=View.GONE
                }else{
                    requireView().findViewById<ViewPager2>(R.id.work_report_vp)?.run {
                        registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
                            override fun onPageSelected(position: Int) {
                                requireView().findViewById<AppCompatTextView>(R.id.work_report_page_num)?.text = "${position+1}/${aiInfoList?.size}"
                            }
                        })
                        // reportPopEntity is null on this path, so the adapter gets null
                        // pointInfos together with aiInfoList.
                        adapter = WorkReportAdapter(reportPopEntity?.pointInfos,aiInfoList)
                    }

                    try {
                        // aiInfoList was already checked as non-null above; the guide plays only
                        // for two or more entries.
                        if(aiInfoList!!.size>1){
                            //只看1次
                            var needShowView =requireView().findViewById<AppCompatImageView>(R.id.work_report_guide)
                            startAnim(needShowView)
                        }
                    }catch (e:Exception){

                    }

                }

            }else{
                //暂无本次训练的相关记录
                requireView().findViewById<AppCompatTextView>(R.id.work_report_item_no_topic_tv)?.visibility=View.VISIBLE
                // Neither data set was provided, so only the no-record text is shown and the
                // counter is hidden.
                requireView().findViewById<ConstraintLayout>(R.id.work_report_item_no_topic_cl)?.visibility=View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.work_report_page_num)?.visibility=View.GONE
            }
        }

    }

    /**
     * Clears the animator reference; nothing here cancels an animation that is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        animator=null
    }

    /**
     * Reads the guide flag and does nothing if it is already true. Otherwise it slides the view
     * and shows it for the run, hiding it when the run ends. The flag is written when the
     * animation reports its start, so even an interrupted run counts as shown.
     */
    private fun startAnim(b: View) {
        var sp = SpHelper(activity,spName)
        if(!sp.getBoolean(guideShownKey,false)){
            // translationX moves 0 to -200 and back to 0, then holds at 0 for the last keyframe.
            // With repeatCount 1 the 2000 ms cycle plays twice, after a 500 ms start delay.
            animator = ObjectAnimator.ofFloat(b, "translationX", 0f, -200f, 0f, 0f)
            animator?.duration = 2000
            animator?.repeatCount = 1
            animator?.setStartDelay(500)
            animator?.start()
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    b.visibility = View.VISIBLE
                    sp.putBoolean(guideShownKey,true)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    b.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
        }
    }

    /**
     * 正确率显示
     */
    private fun mathAccuracy(accuracy: Double): String {
        // The percentage is mapped to a whole-number string, and the edges are clamped. Values of
        // 0 or below give "0", anything up to 1.5 gives "1", and 1.5 up to 98.5 rounds (42.6 gives
        // "43", 1.5 gives "2"). Anything from 98.5 to below 100 is fixed at "99", so the result
        // never shows 100 unless accuracy reaches 100.
        var accuracyStr = ""
        if (accuracy <= 0) {
            accuracyStr = "0"
        } else if (accuracy > 0 && accuracy < 1.5) {
            //大于0小于1.5显示1
            accuracyStr = "1"
        } else if (accuracy >= 1.5 && accuracy < 98.5) {
            accuracyStr = accuracy.roundToInt().toString()
        } else if (accuracy >= 98.5 && accuracy < 100) {
            //大于等于98.5 小于100 固定显示99
            accuracyStr = "99"
        } else if (accuracy >= 100) {
            accuracyStr = "100"
        }
        return accuracyStr
    }
    companion object{
        /**
         * Sets up the dialog to close on back press or outside touch, sit at the bottom at full
         * screen width, and use its own enter and exit animation style.
         */
        fun getInstance():WorkReportDialog{
            val workReportDialog = WorkReportDialog()
            workReportDialog.setCanceledBack(true)    // 设置在返回键点击的时候自动取消dialog
            workReportDialog.setCanceledOnTouchOutside(true)   // 设置在触摸dialog以外的地方取消dialog
            workReportDialog.setGravity(Gravity.BOTTOM)    // 设置dialog在屏幕底部
            workReportDialog.setWidth(1.0f)  // 设置dialog 在横向的位置（1.0f为屏幕宽度）
            workReportDialog.setAnimations(R.style.al_work_report_progressDialogAnim)    // 设置dialog动画
            return workReportDialog
        }
    }
    /**
     * Fields persist on the instance, so calling a different overload on the same dialog can leave
     * data from an earlier call in place.
     */
    fun showDialog(courseName:String,reportPopEntity: ReportPopEntity,aistate:Int,fragmentManager: FragmentManager,tag:String){
        this.courseName =courseName
        this.aiState =aistate
        this.reportPopEntity = reportPopEntity
        showDialog(fragmentManager,tag)
    }
    fun showDialog(courseName:String,aiInfoList: List<AiInfoEntity>?,aiState: Int,fragmentManager: FragmentManager,tag:String){
        this.courseName =courseName
        this.aiState =aiState
        this.aiInfoList = aiInfoList
        showDialog(fragmentManager,tag)
    }

    /**
     * This overload sets no data field, so on a fresh instance the dialog shows only the no-record
     * text.
     */
    fun showDialog(courseName:String,aiState: Int,fragmentManager: FragmentManager,tag:String){
        this.courseName =courseName
        this.aiState =aiState
        showDialog(fragmentManager,tag)
    }

    private fun showDialog(fragmentManager: FragmentManager, tag: String){
        show(fragmentManager,tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
