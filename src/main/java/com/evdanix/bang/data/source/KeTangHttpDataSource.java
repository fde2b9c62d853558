package com.evdanix.bang.data.source;

import com.evdanix.bang.entity.bean.MockState;
import com.evdanix.bangcore.http.BaseResponse;

import io.reactivex.Observable;

/**
 * The course (ketang) server's data the bang module reads.
 */
public interface KeTangHttpDataSource {

    /** The mock-exam state of the current SKU. */
    Observable<BaseResponse<MockState>> getMockState();
}
