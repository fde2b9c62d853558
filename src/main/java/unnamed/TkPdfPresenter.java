/*
 * Shows every TextDownBean row of one down type to a CacheEditView, highest ID first.
 */
package unnamed;

import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.ClassId;
import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.DownType;
import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.Id;
import static com.evdanix.textdown.dao.TextDownBeanDao.Properties.SkuId;

import com.evdanix.duia_offline.ui.offlinecache.view.CacheEditView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class TkPdfPresenter  {
    CacheEditView view;
    TextDownBeanDao dao;
    public TkPdfPresenter(CacheEditView view) {
        this.view = view;
    }

    public void getTkPdfData(int downtype, int itemID) {
        if (dao == null) {
            dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        }
        final QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
        // Down type 4 filters by SkuId and any other type by ClassId. For example, downtype 4 with
        // itemID 10 matches SkuId 10 and DownType 4.
        queryBuilder.where(downtype == 4 ? SkuId.eq(itemID) : ClassId.eq(itemID), DownType.eq(downtype));
        // Ordering by descending Id lists the newest inserted rows first.
        queryBuilder.orderDesc(Id);
        view.setDataToList(queryBuilder.list());
    }
}
