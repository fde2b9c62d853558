/*
 * Data access behind CacheDownPresenter: cache list, download count, class files by ID, merge of a
 * finished courseware or textbook task, and text record deletion.
 */
package unnamed;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

public interface CacheRepository {
    List<CacheDownBean> getCacheDownData();

    int getDownCount();

    List<ClassDownedBean> getClassDownData(String classId);

    List<CacheDownBean> cWareTBookOnFinish(TextDownTaskInfo downTaskInfo, List<CacheDownBean> list);

    void delTextData(List<CacheDownBean> list);
}
