/*
 * Fetches courseware download tasks for one class type through CourseWareDownRepository and shows
 * them in a DownloadTaskView.
 */
package unnamed;

import com.evdanix.duia_offline.ui.offlinecache.view.DownloadTaskView;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

public class CourseWareDownPresenter {
    private DownloadTaskView view;
    private CourseWareDownRepository repository;

    public CourseWareDownPresenter(DownloadTaskView view) {
        this.view = view;
        repository = new CourseWareDownRepository();
    }

    /**
     * Both arguments are passed straight to the repository, and its result goes to the view
     * unchanged.
     */
    public void getClassDownData(TextDownManager downStore,int classtype) {
        List<TextDownTaskInfo> downData = repository.getDownData(downStore,classtype);
        view.setDataToList(downData);
    }
}
