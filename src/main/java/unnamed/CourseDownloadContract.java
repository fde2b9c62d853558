/*
 * Declares the download view: it receives the filtered course list and is asked to start a
 * download once a course's extra info arrives.
 */
package unnamed;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;

import java.util.List;

public interface CourseDownloadContract {
    interface CourseDownloadView {

        void setChapterList(List<CourseBean> courseDatas);

        void downLoad(CourseBean courseBean, CourseExtraInfoBean extraInfoBean);
    }
}
