/*
 * Implements the data service that the question-bank module calls. It posts home-page state
 * changes as sticky events on the default EventBus, and it fetches subject lists and user info
 * over the network. Requests run on the io scheduler and results are delivered on the Android main
 * thread. Each result is converted from the network bean type to the transfer bean type by a Gson
 * round trip before it reaches QbankCallback.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.bean.home.HomeUserInfoEntity;
import com.evdanix.qbank.net.ApiClientHolder;
import com.evdanix.qbank.net.ApiResponse;
import com.evdanix.qbank.net.ResponseCallback;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankDataService;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.HomeUserInfoTransferVo;
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：壳提供给题库的数据
 */

public class QbankTransferImpl implements QbankDataService {
    @Override
    public void changeHomePageState(QbankHomePageStateChangeEventVo state) {
        // Sticky, so a subscriber that registers later still receives the latest state.
        EventBus.getDefault().postSticky(state);
    }

    @Override
    public void getSubjectDataOnLine(final long skuId, final QbankCallback<ArrayList<HomeSubjectEntity>> qbankCallback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("skuId", skuId);
        ApiClientHolder.INSTANCE.getService()
                .getHomeSubjectList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<ArrayList<com.evdanix.qbank.bean.home.HomeSubjectEntity>>() {
                    @Override
                    public void onResponse(ApiResponse<ArrayList<com.evdanix.qbank.bean.home.HomeSubjectEntity>> response) {
                        // Status 1 leads to onSuccess and 0 to onError; any other status calls
                        // neither callback method.
                        switch (response.getStatus()) {
                            case 1:
                                // Serialises the network beans and parses the JSON as the transfer
                                // types, which copies fields whose JSON names match. Fields
                                // present on only one side keep their defaults.
                                String json = new Gson().toJson(response.getData());
                                ArrayList<HomeSubjectEntity> homeSubjectEntities = new Gson().fromJson(json, new TypeToken<ArrayList<HomeSubjectEntity>>() {
                                }.getType());
                                qbankCallback.onSuccess(homeSubjectEntities);
                                // Runs after the callback and caches the raw network data as JSON
                                // in the qbank-setting preferences under a per-sku key. For
                                // example, skuId 3 gives the key qbank_transfer_subject_data_3.
                                SPUtils.getInstance("qbank-setting").put("qbank_transfer_subject_data_" + skuId, new Gson().toJson(response.getData()));
                                break;
                            case 0:
                                qbankCallback.onError();
                                break;
                        }

                    }

                });
    }

    @Override
    public void qbankUserInfoRequest(long skuId, long subId, final QbankCallback<HomeUserInfoTransferVo> qbankCallback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("skuId", skuId);
        paramMap.put("subId", subId);
        ApiClientHolder.INSTANCE.getService()
                .getUserInfo(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<HomeUserInfoEntity>() {

                    @Override
                    public void onResponse(ApiResponse<HomeUserInfoEntity> response) {
                        switch (response.getStatus()) {
                            case 1:
                                String json = new Gson().toJson(response.getData());
                                HomeUserInfoTransferVo homeUserInfoTransferVo = new Gson().fromJson(json, new TypeToken<HomeUserInfoTransferVo>() {
                                }.getType());
                                qbankCallback.onSuccess(homeUserInfoTransferVo);
                                break;
                            case 0:
                                qbankCallback.onError();
                                break;
                        }

                    }

                });
    }
}
