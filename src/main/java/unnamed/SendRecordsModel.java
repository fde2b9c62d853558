/*
 * Fetches the user's send records from the recruit API and updates a record's status.
 * getRecordsByNet picks one of four endpoints from the state and sid filters, then passes the list
 * or failure to the caller's callbacks. updateStatus is fire-and-forget.
 */
package unnamed;

import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.util.List;

public class SendRecordsModel {


    public void updateStatus(long recruitId) {
        // Only onSuccess is overridden, and it just logs. Failures get BaseObserver's default
        // handling, and no caller hears the outcome.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class)
                .updateResumeStatus(recruitId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        Log.i("SendRecordsModel", "-----update success");
                    }
                });
    }

    public void getRecordsByNet(long userId, int sta, int index, int sid, final MVPModelCallbacks<List<SendRecordsEntity>> callbacks) {

        Observable<BaseModel<List<SendRecordsEntity>>> observable;
        RestRecruitApi restRecruitApi = ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class);
        // For both sta and sid, 0 means no filter. sta 0 with sid 0 uses getSendRecords(userId,
        // index), and sta 0 with sid 5 uses getSendRecordsMore. sta 2 with sid 0 uses
        // getSendRecordsByState, and sta 2 with sid 5 uses the four-argument getSendRecords.
        if (sta == 0) {
            //全部
            if (sid == 0) {
                observable = restRecruitApi.getSendRecords(userId, index);
            } else {
                observable = restRecruitApi.getSendRecordsMore(userId, index, sid);
            }
        } else {
            //筛选状态
            if (sid == 0) {
                observable = restRecruitApi.getSendRecordsByState(userId, sta, index);
            } else {
                observable = restRecruitApi.getSendRecords(userId, sta, index, sid);
            }
        }
        // The observable carries BaseModel of a list, while onSuccess receives the list itself, so
        // BaseObserver does the unwrapping. No disposable is kept.
        observable.compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<SendRecordsEntity>>() {
                    @Override
                    protected void onSuccess(List<SendRecordsEntity> list) {
                        callbacks.onSuccess(list);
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


}
