/*
 * Lists the download tasks held in DownDataManager's memory as ClassDowningBean rows, leaving out
 * the three down type and status pairs that DownCacheManager counts toward a class's video total.
 * The beans are new objects filled field by field, and the list order follows the iteration order
 * of the task map's values, with no sorting.
 */
package unnamed;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ClassDowningLoader implements ClassDownRepository {
    @Override
    public List<ClassDowningBean> getDownData() {
        List<ClassDowningBean> classDowningBeans = new ArrayList<>();
        //获取缓存中的数据
        Map<String, List<String>> stringListMap = DownDataManager.getClassTasks();
        Collection<DownTaskEntity> values = DownDataManager.getDownTasks().values();
        // The class-task map is only checked for emptiness here and never read; if it or the task
        // collection is null or empty, the method returns an empty list.
        if (stringListMap != null && !stringListMap.isEmpty() && values != null && !values.isEmpty()) {
            for (DownTaskEntity taskEntity : values) {
                // Tasks are skipped only on exact pairs: (type 10, status 400), (type 20, status
                // 12) or (type 99, status 400). For example, a type-20 task with status 400 is
                // kept, because 400 excludes only types 10 and 99.
                if (
                        (taskEntity.getDownType() == 10 && taskEntity.getStatus() == 400) ||
                                (taskEntity.getDownType() == 20 && taskEntity.getStatus() == 12) ||
                                (taskEntity.getDownType() == 99 && taskEntity.getStatus() == 400)) {
                    continue;
                } else {
                    //正在下载的数据
                    ClassDowningBean classDowningBean = new ClassDowningBean();
                    // Copies names, orders, file name, start, end and status; unlike
                    // getClassDownData, the file path and download URL are not carried over.
                    classDowningBean.setDownType(taskEntity.getDownType());
                    classDowningBean.setChapterName(taskEntity.getChapterName());
                    classDowningBean.setChapterOrder(taskEntity.getChapterOrder());
                    classDowningBean.setCourseName(taskEntity.getCourseName());
                    classDowningBean.setCourseOrder(taskEntity.getCourseOrder());
                    classDowningBean.setFileName(taskEntity.getFileName());
                    classDowningBean.setStart(taskEntity.getStart());
                    classDowningBean.setEnd(taskEntity.getEnd());
                    classDowningBean.setStatus(taskEntity.getStatus());
                    classDowningBeans.add(classDowningBean);
                }

            }
        }
        return classDowningBeans;
    }
}
