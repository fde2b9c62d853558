/*
 * Builds the two repository singletons, each from a Retrofit service wrapped in an HTTP data
 * source plus a local data source.
 */
package com.evdanix.bang.app;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.data.KeTangRepository;
import com.evdanix.bang.data.source.http.BangHttpDataSourceImpl;
import com.evdanix.bang.data.source.http.KeTangDataSourceImpl;
import com.evdanix.bang.data.source.http.service.BangApiService;
import com.evdanix.bang.data.source.http.service.KeTangApiService;
import com.evdanix.bang.data.source.local.BangLocalDataSourceImpl;
import com.evdanix.bang.data.source.local.KeTangLocalDataSourceImpl;

import unnamed.RetrofitManager;

public class Injection {

    public static BangRepository provideBangRepository() {
        // Arguments are evaluated on every call, so a Retrofit service is created each time, even
        // though the repository keeps its first-built sources and ignores these once it exists.
        return BangRepository.getInstance(
                BangHttpDataSourceImpl.getInstance(RetrofitManager.getInstance().create(BangApiService.class)),
                BangLocalDataSourceImpl.getInstance()
        );
    }

    public static KeTangRepository provideKeTangRepository() {
        return KeTangRepository.getInstance(
                KeTangDataSourceImpl.getInstance(RetrofitManager.getInstance().create(KeTangApiService.class)),
                KeTangLocalDataSourceImpl.getInstance());
    }
}
