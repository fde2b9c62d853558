/*
 * Loads the downloaded files of one class from a CourseDownDataSource, fixed to DownTaskDataSource
 * in the constructor, and passes them to an OfflineAddView.
 */
package unnamed;

import com.evdanix.duia_offline.ui.cet4.offlinecache.view.OfflineAddView;
import com.evdanix.offline.frame.ClassDownedBean;

import java.util.List;

public class ClassDownListPresenter {
    OfflineAddView view;
    CourseDownDataSource dataSource;

    public ClassDownListPresenter(OfflineAddView view) {
        this.view = view;
        dataSource = new DownTaskDataSource();
    }

    /**
     * The list goes to the view exactly as the data source returns it.
     */
    public void getClassDownData(String classId) {
        List<ClassDownedBean> data = dataSource.getDownData(classId);
        view.setDataToList(data);
    }
}
