/*
 * Contract for loading the downloaded items of one class by its id.
 */
package unnamed;

import com.evdanix.offline.frame.ClassDownedBean;

import java.util.List;

public interface CourseDownDataSource {
    List<ClassDownedBean> getDownData(String classId);
}
