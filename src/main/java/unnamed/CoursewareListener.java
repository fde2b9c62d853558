/*
 * Told to load a course's courseware with a nonce and a clean flag, and handed canvas elements or
 * courseware items.
 */
package unnamed;

import com.bokecc.sskt.base.bean.CanvasElement;
import com.bokecc.sskt.base.bean.CoursewareItem;

public interface CoursewareListener {

    void loadCourseware(String courseId, String nonce, boolean clean);

    void receiveCoursewareItem(CanvasElement item);

    void receiveCoursewareItem(CoursewareItem item);
}
