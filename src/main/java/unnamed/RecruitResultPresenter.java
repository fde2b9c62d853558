/*
 * Connects the search result screen to RecruitListModel and to locally cached option lists.
 * getListByNet passes the filters straight through and shows either the returned rows or the
 * no-data state. getDemandList builds the two selector lists from EduDataCache and hands them to
 * the view.
 */
package unnamed;

import com.evdanix.recruit.entity.MapJsonEntity;
import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.ui.result.view.SearchResultView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class RecruitResultPresenter {
    SearchResultView view;
    RecruitListModel model;

    public RecruitResultPresenter(SearchResultView v) {
        this.view = v;
        this.model = new RecruitListModel();
    }

    /**
     * 数据请求
     */
    public void getListByNet(long bigCategory, long categoryPariId, long categoryId, int high, int sal, int index, String searchValue) {
        model.getListByNet(bigCategory, categoryPariId, categoryId, high, sal, index, searchValue, new MVPModelCallbacks<RecruitListEntity>() {
            @Override
            public void onSuccess(RecruitListEntity listEntity) {
                // A null entity, a list rejected by ToolUtils.checkList, an exception and a
                // network error all end in noData. The view gets no separate error state.
                if (listEntity != null && ToolUtils.checkList(listEntity.getData())) {
                    view.resetList(listEntity.getData());
                } else {
                    view.noData();
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.noData();
            }

            @Override
            public void onError(Throwable e) {
                view.noData();
            }
        });
    }

    /**
     * 获取两组可选项数据
     */
    public void getDemandList() {
        List<MapJsonEntity.Bean> highLevel = EduDataCache.getInstance().getDateList(12035);
        List<MapJsonEntity.Bean> highLabel = EduDataCache.getInstance().getDateList(12034);

        List<SelectorDemandEntity> listFir = new ArrayList<>();
        List<SelectorDemandEntity> listSec = new ArrayList<>();
        // Both cached lists must be present and non-empty. If either is missing, neither is filled
        // and each selector offers only the leading entry.
        if (highLevel != null && highLabel != null) {
            if (!highLevel.isEmpty() && !highLabel.isEmpty()) {
                // Each bean's code becomes the entry id and its content the label.
                for (MapJsonEntity.Bean bean : highLevel) {
                    SelectorDemandEntity entity = new SelectorDemandEntity();
                    entity.setId(bean.getCode());
                    entity.setContent(bean.getContent());
                    listFir.add(entity);
                }

                for (MapJsonEntity.Bean bean1 : highLabel) {
                    SelectorDemandEntity entity = new SelectorDemandEntity();
                    entity.setId(bean1.getCode());
                    entity.setContent(bean1.getContent());
                    listSec.add(entity);
                }
            }
        }
        // Each list gets an entry with id -1 at index 0. That is the value changeSrcDate treats as
        // unset for its high and sal filters.
        listFir.add(0, new SelectorDemandEntity(-1, "全部", true));
        listSec.add(0, new SelectorDemandEntity(-1, "全部", true));
        view.showDemandSelector(listFir, listSec);
    }

}
