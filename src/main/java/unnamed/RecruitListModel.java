/*
 * Requests one page of recruitment listings from the recruit API, turning the category filters,
 * two numeric filters and the search text into a query map. Only one request is live at a time.
 * Each new call disposes the previous subscription before starting, so results from an older
 * search never reach the callbacks.
 */
package unnamed;

import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RecruitListModel {
    /**
     * Subscription of the latest request. It is set in onSubscribe and disposed by the next call.
     */
    private Disposable disposable;

    public void getListByNet(long bigCategory, long categoryPariId, long categoryId, int high, int sal, int index, String searchValue, final MVPModelCallbacks<RecruitListEntity> callbacks) {
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class)
                .getRecruitJobListNormal(changeSrcDate(bigCategory, categoryPariId, categoryId, high, sal, index, searchValue))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RecruitListEntity>() {
                    @Override
                    protected void onSuccess(RecruitListEntity o) {
                        callbacks.onSuccess(o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }


                });
    }

    private Map<String, String> changeSrcDate(long bigCategory, long categoryPariId, long categoryId, int high, int sal, int index, String searchValue) {
        Map<String, String> map = new HashMap<>();
        // Page length is fixed at 20, and idx carries the caller's index as text. A value of -1 in
        // any id or filter argument means not selected, and that key is left out.
        map.put("len", "20");
        map.put("idx", index + "");
        // Category keys nest: s is only sent together with sc, and cid is added whenever
        // bigCategory is set. With bigCategory -1 and categoryPariId -1, no category key is sent
        // even if categoryId is set. Example: (3, 5, 7) gives cid=3, sc=5, s=7, while (3, -1, 7)
        // gives only cid=3.
        if (bigCategory == -1) {
            if (categoryPariId != -1) {
                if (categoryId == -1) {
                    map.put("sc", categoryPariId + "");
                } else {
                    map.put("sc", categoryPariId + "");
                    map.put("s", categoryId + "");
                }
            }
        } else {
            //选择了大类
            if (categoryPariId == -1) {
                //没选择职位
                map.put("cid", bigCategory + "");
            } else {
                //选择职位
                if (categoryId == -1) {
                    map.put("cid", bigCategory + "");
                    map.put("sc", categoryPariId + "");

                } else {
                    map.put("cid", bigCategory + "");
                    map.put("sc", categoryPariId + "");
                    map.put("s", categoryId + "");

                }
            }
        }

        if (high != -1) {
            map.put("coms", high + "");
        }

        if (sal != -1) {
            map.put("sal", sal + "");
        }

        // Search text is added as sv only when ToolUtils.checkString accepts it.
        if (ToolUtils.checkString(searchValue)) {
            map.put("sv", searchValue);
        }

        return map;
    }

}
