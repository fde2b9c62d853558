/*
 * Renders a chapter list in which only the chapter whose id equals currentChapterId is expanded.
 * That chapter shows its courses in a nested RecyclerView driven by the inner ClassCourseAdapter.
 * Items are held as Any and cast to ClassChapterBeam when bound. The outer state is shared with
 * the nested adapters: export picks the course row icons, and course clicks are forwarded to
 * onRvClickListener. currentChapterId and currentIndex are read only while binding, so changes
 * show after the rows are rebound.
 */
package com.evdanix.ai_class.ui_new.list.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassChapterBeam

/**
 * Describe: 章节信息
 */
class ClassChapterAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ai_class_chapter_item) {

    //是否是导出模式
    private var export = false
    /**
     * This is the layout position that keeps its connector line even when it is the last row. The
     * value -1 matches no row.
     */
    var currentIndex = -1
    /**
     * With -1, no chapter is expanded unless a chapter actually has that id.
     */
    var currentChapterId = -1
    private var onRvClickListener: OnRvClickListener? = null

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Any item that is not a ClassChapterBeam makes this cast throw. A null item binds with no
        // name and in the collapsed state.
        bindChapter(holder,item as ClassChapterBeam?)
    }

    fun setExport(isExport: Boolean) {
        export = isExport
    }

    protected fun bindChapter(helper: BaseViewHolder, beam: ClassChapterBeam?) {
        helper.setText(R.id.class_qbank_list_chapter_name, beam?.chapterName)
                .setVisible(R.id.class_qbank_list_chapter_num, false)
                .setGone(R.id.textview1, false)
                .setGone(R.id.class_qbank_list_right_img,false)

        val chapterId = currentChapterId
        if (beam != null && chapterId == beam.chapterId) {
            helper.setVisible(R.id.class_qbank_list_chapter_course, true)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, true)
                    .setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.class_qbank_list_minus)
                    .setVisible(R.id.class_qbank_list_chapter_line, true)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, true)

            // A new layout manager and course adapter are created on every bind of the expanded
            // row, so nothing carries over from a recycled holder.
            val view = helper.getView<RecyclerView>(R.id.class_qbank_list_chapter_course)
            view.layoutManager = LinearLayoutManager(mContext)
            val adapter = ClassCourseAdapter( )
            view.adapter = adapter

            // Forwards the nested adapter and its position. The position counts within this
            // chapter's course list, not the chapter list.
            adapter.setOnItemClickListener { _, view, i -> if (onRvClickListener != null) { onRvClickListener?.onRvClick(adapter, view, i) } }
            adapter.setNewData(beam.courseList)
        } else {
            helper.setGone(R.id.class_qbank_list_chapter_course, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
                    .setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.class_qbank_list_add)
                    .setVisible(R.id.class_qbank_list_chapter_line, true)
        }

        // Example: with 5 chapters, the row at position 4 hides its line and vertical bar unless
        // currentIndex is 4.
        if (data.size == helper.layoutPosition + 1&&currentIndex != helper.layoutPosition) {
            helper.setVisible(R.id.class_qbank_list_chapter_line, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
        }
    }


    /**
     * This class is inner so it can read the outer export flag and listener. It reuses the chapter
     * row layout, filling the same view ids with course values.
     */
    inner class ClassCourseAdapter : BaseQuickAdapter<ClassChapterBeam.CourseListBean, BaseViewHolder> (R.layout.ai_class_chapter_item) {

        override fun convert(holder: BaseViewHolder, item: ClassChapterBeam.CourseListBean?) {
            bindCourse(holder,item)
        }

        protected fun bindCourse(helper: BaseViewHolder, bean: ClassChapterBeam.CourseListBean?) {
            helper.setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.ai_shape_course_dot)
                    .setText(R.id.class_qbank_list_chapter_name, bean?.courseName)
                    .setText(R.id.class_qbank_list_chapter_num, bean?.workNumber.toString()+"")
                    .setVisible(R.id.class_qbank_list_chapter_vertical1, true)

            // In export mode the icon reflects each course's isCheck state. Otherwise every course
            // gets the more icon.
            if (export) {
                if (bean!!.isCheck) {
                    helper.setImageResource(R.id.class_qbank_list_right_img, R.drawable.class_qbank_list_check)
                } else {
                    helper.setImageResource(R.id.class_qbank_list_right_img, R.drawable.class_qbank_list_nocheck)
                }
            } else {
                helper.setImageResource(R.id.class_qbank_list_right_img, R.drawable.class_qbank_list_more)
            }
            // data here is the nested course list, so only the last course in each chapter hides
            // its line and bar.
            if (data.size == helper.layoutPosition + 1) {
                helper.setVisible(R.id.class_qbank_list_chapter_line, false)
                        .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
            }
        }
    }

    /**
     * The listener can be set before or after binding, because the nested click lambdas read this
     * field only when a click happens.
     */
    fun setOnRvClickListener(onRvClickListener: OnRvClickListener?) {
        this.onRvClickListener = onRvClickListener
    }

    interface OnRvClickListener {
        fun onRvClick(adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, position: Int)
    }
}
