/*
 * Source of in-progress class download entries for ClassDownPresenter.
 */
package unnamed;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.List;

public interface ClassDownRepository {
    List<ClassDowningBean> getDownData();
}
