/*
 * Declares what a host supplies to the question bank: a user-info request and an online subject
 * fetch, both answered asynchronously through QbankCallback, plus a one-way home-page state
 * change.
 */
package com.evdanix.qbank_transfer;

import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.HomeUserInfoTransferVo;
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo;

import java.util.ArrayList;

public interface QbankDataService {

    void qbankUserInfoRequest(long userId, long skuId, QbankCallback<HomeUserInfoTransferVo> callback);

    void getSubjectDataOnLine(long skuId, QbankCallback<ArrayList<HomeSubjectEntity>> callback);

    void changeHomePageState(QbankHomePageStateChangeEventVo entity);
}
