/*
 * Presents downloaded textbook-download records from TextDownRepository to a TbookCacheView.
 * Chapter data and mock courseware go to setDataToList, while exchange PDF and textbook data go to
 * setTbookDataToList.
 */
package unnamed;

import com.evdanix.duia_offline.ui.offlinecache.view.TbookCacheView;
import com.evdanix.textdown.TextDownBean;

import java.util.List;

public class TextDownPresenter {
    TbookCacheView view;
    TextDownRepository repository;

    public TextDownPresenter(TbookCacheView view) {
        this.view = view;
        repository = new TextDownRepository();
    }

    public void getClassDownData(String classId) {
        List<TextDownBean> data = repository.getDownData(classId);
        view.setDataToList(data);
    }

    /**
     * Uses the down-type-2 rows, which are not filtered by class.
     */
    public void getMockCWareData() {
        final List<TextDownBean> mockCware = repository.getMockCWare();
        view.setDataToList(mockCware);
    }

    //获取兑换PDF信息
    public void getExchangePdf(String mClassId) {
        List<TextDownBean> data = repository.getExchangePdf(mClassId);
        view.setTbookDataToList(data);
    }

    public void getTBookData(int classtype) {
        List<TextDownBean> tbookItems = repository.getTBookDownData(classtype);
        view.setTbookDataToList(tbookItems);
    }

    /**
     * The repository appends textDownBean to the given list and returns that same list. A null
     * list reaches the view as null.
     */
    public void finishTBookData(List<TextDownBean> mTbookDeleteList, TextDownBean textDownBean) {

        List<TextDownBean> tbookItems = repository.finishTBookData(mTbookDeleteList, textDownBean);
        view.setTbookDataToList(tbookItems);
    }
}
