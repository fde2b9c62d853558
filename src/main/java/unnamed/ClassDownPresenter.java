/*
 * Loads the in-progress class download list from a ClassDownRepository, fixed to
 * ClassDowningLoader, and hands it to a ClassDownloadView in one synchronous call.
 */
package unnamed;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.ClassDownloadView;

import java.util.List;

public class ClassDownPresenter {
    private ClassDownloadView view;
    private ClassDownRepository repository;

    public ClassDownPresenter(ClassDownloadView view) {
        this.view = view;
        repository = new ClassDowningLoader();
    }

    public void getClassDownData() {
        List<ClassDowningBean> data = repository.getDownData();
        view.setDataToList(data);
    }
}
