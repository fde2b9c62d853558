/*
 * Wraps two requests on AiClassApiService obtained from ServiceGenerator, each yielding a
 * BaseModel-wrapped result. Both apply RxSchedulers.compose() first and then the caller's
 * lifecycle transformer before subscribing the caller's observer, so the subscription is cut off
 * when the bound lifecycle ends.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.trello.rxlifecycle2.LifecycleTransformer
import io.reactivex.Observer
import java.util.HashMap

class ChapterRepository {

    /**
     * The parameter map is handed to the service as given; the presenter decides its keys.
     */
    fun getWrokCollect(
        lifecycleTransformer: LifecycleTransformer<BaseModel<List<ClassChapterBeam>>>,
        map: HashMap<String,Any>,
        observer: Observer<BaseModel<List<ClassChapterBeam>>>
    ) {
        ServiceGenerator
            .getService(AiClassApiService::class.java)
            .getWrokCollect(map)
            .compose(RxSchedulers.compose())
            .compose(lifecycleTransformer)
            .subscribe(observer)
    }

    /**
     * The three ids are passed to the service in the order received.
     */
    fun getCourseExtraInfo(
        lifecycleTransformer: LifecycleTransformer<BaseModel<CourseExtraInfoBean>>,
        courseId: Int,
        classStudentId: Int,
        classTypeId: Int,
        observer: Observer<BaseModel<CourseExtraInfoBean>>
    ) {
        ServiceGenerator
            .getService(AiClassApiService::class.java)
            .getCourseExtraInfo(
                courseId,
                classStudentId,
                classTypeId
            )
            .compose(RxSchedulers.compose())
            .compose(lifecycleTransformer)
            .subscribe(observer)
    }
}
