package unnamed;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

public class CourseWareDownRepository {
    /**
     * Reads from the static TextDownManager.coursewareManager for the given class type.
     */
    public List<TextDownTaskInfo> getDownData(TextDownManager downStore,int classtype) {
       return TextDownManager.coursewareManager.getCourseWareDownInfos(classtype);
    }
}
