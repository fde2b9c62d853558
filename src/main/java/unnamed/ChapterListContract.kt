/*
 * Declares the callbacks a chapter list screen implements so its presenter can report loaded,
 * empty or failed data, selection state, question bank navigation, export completion and closing.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassChapterBeam
import java.util.HashMap

interface ChapterListContract {
    interface View {
        fun getSuccess(list: List<ClassChapterBeam>, filter: Boolean)
        fun getDataEmpty(isFilter: Boolean)
        fun getDataError(isFilter: Boolean)
        fun refreshState(noCheck: Boolean, allCheck: Boolean)
        fun toQbank(
            isAi: Boolean,
            course: ClassChapterBeam.CourseListBean,
            classInfo: HashMap<String, Any?>?
        )

        fun exportFinish()
        fun thisFinish()
    }
}
