/*
 * Builds the list of finished downloads for one class from DownDataManager's global task maps.
 * Each matching task is copied into a ClassDownedBean, and the list is sorted by chapter and then
 * by course for display.
 */
package unnamed;

import android.text.TextUtils;

import com.evdanix.duiadown.DownDataManager;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DownTaskDataSource implements CourseDownDataSource {

    @Override
    public List<ClassDownedBean> getDownData(String classId) {
        // Returned as is when either global map is missing or empty, so callers always get a
        // non-null list.
        final List<ClassDownedBean> list = new ArrayList<>();
        final Map<String, List<String>> classTasks = DownDataManager.getClassTasks();
        final Collection<DownTaskEntity> downTaskEntities = DownDataManager.getDownTasks().values();
        if (classTasks == null || classTasks.isEmpty() || downTaskEntities == null || downTaskEntities.isEmpty()) {
            return list;
        }
        for (DownTaskEntity task : downTaskEntities) {
            // classId must be non-null. Null tasks and tasks of other classes are skipped.
            if (task == null || !classId.equals(task.getClassID())) {
                continue;
            }
            final int status = task.getStatus();
            // Only tasks whose status is 400 or 12 become beans; every other status is left out.
            if (status == 400 || status == 12) {
                ClassDownedBean bean = new ClassDownedBean();

                // skuId is text on the task but an int on the bean. An empty value leaves the
                // bean's default, and non-empty text must parse as an integer.
                if (!TextUtils.isEmpty(task.getSkuId())) {
                    bean.setSkuId(Integer.parseInt(task.getSkuId()));
                }
                bean.setSkuName(task.getSkuName());
                bean.setClassID(task.getClassID());
                bean.setClassName(task.getClassName());
                bean.setClassArg1(task.getClassArg1());
                bean.setRoomId(task.getRoomId());
                bean.setVideoId(task.getVideoId());
                bean.setDownType(task.getDownType());
                bean.setStatus(task.getStatus());
                bean.setChapterId(task.getChapterId());
                bean.setChapterName(task.getChapterName());
                bean.setChapterOrder(task.getChapterOrder());
                bean.setCourseId(task.getCourseId());
                bean.setCourseName(task.getCourseName());
                bean.setCourseOrder(task.getCourseOrder());
                bean.setFileName(task.getFileName());
                bean.setFilePath(task.getFilePath());
                bean.setDownUrl(task.getDownUrl());
                bean.setVideo_length(task.getVideo_videoLength());
                bean.setVideo_playertype(task.getVideo_player_type());
                // The teacher name is carried in the task's column1 field.
                bean.setTeacherName(task.getColumn1());

                // customJson is copied only when checkString accepts it; otherwise the bean keeps
                // its default.
                if (ToolUtils.checkString(task.getCustomJson())) {
                    bean.setCustomJson(task.getCustomJson());
                }

                list.add(bean);
            }
        }

        // Sorts by chapterId ascending. Inside one chapter, chapter 0 orders by courseId and any
        // other chapter by courseOrder. For example, (chapter 2, order 5), (chapter 1, order 9)
        // and (chapter 2, order 3) sort as chapter 1 first, then chapter 2 with orders 3 and 5.
        Collections.sort(list, new Comparator<ClassDownedBean>() {
            @Override
            public int compare(ClassDownedBean o1, ClassDownedBean o2) {

                if (o1.getChapterId() == o2.getChapterId()) {
                    return o1.getChapterId() == 0 ? Long.compare(o1.getCourseId(), o2.getCourseId()) : Long.compare(o1.getCourseOrder(), o2.getCourseOrder());
                } else {
                    return Long.compare(o1.getChapterId(), o2.getChapterId());
                }
            }
        });
        return list;
    }
}
