/*
 * Runs when subscribed: it reads the class's stored download records of type 6 from the local
 * database, marks the matching dialogues in place, and then completes without emitting any value.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.tool_core.utils.ToolUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import unnamed.DaoManager

/**
 * Sets each dialogue's PDF state from the locally stored download records of the class.
 */
class PdfStateSubscriber(private val classId: Int, private val teacherList: List<TeacherDialogueBean>) :
    ObservableOnSubscribe<Boolean> {

    /**
     * The result is written into the beans of teacherList, so callers read it from that list once
     * the observable completes; onNext is never called.
     */
    override fun subscribe(e: ObservableEmitter<Boolean>) {
        val list: List<TextDownBean> = DaoManager.getInstance().getDaoSession().textDownBeanDao
            .queryBuilder()
            .where(
                TextDownBeanDao.Properties.ClassId.eq(classId),
                TextDownBeanDao.Properties.DownType.eq(
                    6
                )
            ).build()
            .list()
        // An empty query result skips the marking, but the observable still completes.
        list.takeIf { ToolUtils.checkList(it) }?.let {
            teacherList.forEach { teacherDialogueBean ->
                list.find { it.courseId.toInt() == teacherDialogueBean.id }?.let {
                    // Only the first record whose courseId equals the dialogue id counts. A
                    // downState of 1 gives statePdf 2, any other downState gives 1, and a dialogue
                    // with no matching record keeps its current statePdf.
                    teacherDialogueBean.statePdf =
                        if (it.downState == 1) {
                            2
                        } else {
                            1
                        }
                }
            }
            e.onComplete()
        } ?: e.onComplete()
    }

}
