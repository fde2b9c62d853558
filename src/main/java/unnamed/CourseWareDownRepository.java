package unnamed;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

public class CourseWareDownRepository {
    /**
     * Reads from the static DownStore.coursewareManager for the given class type.
     */
    public List<TextDownTaskInfo> getDownData(DownStore downStore,int classtype) {
       return DownStore.coursewareManager.getCourseWareDownInfos(classtype);
    }
}
