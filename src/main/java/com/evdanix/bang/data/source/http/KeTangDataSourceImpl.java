/*
 * Implements KeTangHttpDataSource over KeTangApiService with the same lazily created, destroyable
 * shared instance as BangHttpDataSourceImpl. getMockState fills in the current sku id from
 * SkuInfoHelper, read when it is called.
 */
package com.evdanix.bang.data.source.http;

import com.evdanix.bang.data.source.KeTangHttpDataSource;
import com.evdanix.bang.data.source.http.service.KeTangApiService;
import com.evdanix.bang.entity.bean.MockState;
import com.evdanix.bangcore.http.BaseResponse;
import com.evdanix.frame.SkuInfoHelper;

import io.reactivex.Observable;

import unnamed.AppContext2;

public class KeTangDataSourceImpl implements KeTangHttpDataSource{
    private static volatile KeTangDataSourceImpl INSTANCE;
    private KeTangApiService mApiService;

    public static KeTangDataSourceImpl getInstance(KeTangApiService apiService) {
        if (INSTANCE == null) {
            // Locks on BangHttpDataSourceImpl.class, not this class, so this creation is
            // serialized against that class's getInstance as well.
            synchronized (BangHttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KeTangDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }

    public KeTangDataSourceImpl(KeTangApiService mApiService) {
        this.mApiService = mApiService;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public Observable<BaseResponse<MockState>> getMockState() {
        return mApiService.getMockState(SkuInfoHelper.getSkuId(AppContext2.getContext()));
    }
}
