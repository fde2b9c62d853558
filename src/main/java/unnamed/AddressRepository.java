/*
 * Supplies address data in two ways: a locally built placeholder entry, and a network request for
 * the address list whose outcome goes to an MVPModelCallbacks. The request goes through
 * ServiceGenerator and the shared RxSchedulers transformer. A BaseObserver turns its events into
 * the callback's success, exception and error methods.
 */
package unnamed;

import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

public class AddressRepository {
    /**
     * 获取自定义数据
     * @return 自定义数据
     */
    public SelectorAddressEntity getCustomData(){
        // Builds a placeholder whose top entry and its single nested city both use id and parent
        // id -1 and the same name.
        SelectorAddressEntity data = new SelectorAddressEntity();
        data.setId(-1);
        data.setParentId(-1);
        data.setName("全国");
        SelectorAddressEntity.CityEntity city = data.new CityEntity();
        city.setId(-1);
        city.setParentId(-1);
        city.setName("全国");
        List<SelectorAddressEntity.CityEntity> cityList = new ArrayList<>();
        cityList.add(city);
        data.setData(cityList);
        return data;
    }

    /**
     * 请求地址数据
     * @param callbacks 回调
     */
    public void getAddressData(MVPModelCallbacks<List<SelectorAddressEntity>> callbacks){
        ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(),RestRecruitApi.class)
                .getRecruitAddressList()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The observer receives an untyped object and casts it to the list type
                        // without a check, so a payload of another type raises ClassCastException
                        // here.
                        handleSuccess((List<SelectorAddressEntity>) o);
                    }

                    protected void handleSuccess(List<SelectorAddressEntity> entityList){
                        callbacks.onSuccess(entityList);
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base observer's own handling runs first, then the caller's callback
                        // gets the same model.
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

}
